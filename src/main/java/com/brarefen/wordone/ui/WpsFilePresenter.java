/*
 * Fetches the newest server copy of a WPS document for the signed-in user, stores it in the local
 * database and passes it to an overridable hook. updateModelInfo sends the request on an IO
 * thread. When the result code is 0, it calls updateFileToDB and then updateWpsFile on the main
 * thread. The insert runs on a separate IO chain, so the hook can run before the row is written.
 * Both chains use the service and DAO taken in the constructor, and neither reports errors to the
 * caller.
 */
package com.brarefen.wordone.ui;

import android.content.Context;
import android.util.Log;

import com.dradara.excel_lib_rary.Dao.WpsFileModelDao;
import com.dradara.excel_lib_rary.data.WpsService;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.database.WpsFileModelDatabase;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public abstract class WpsFilePresenter<T> extends BasePresenter<T> {

    /**
     * Tagged with the entity's simple name, so log lines from this presenter appear under
     * WpsFileModel.
     */
    private String TAG = WpsFileModel.class.getSimpleName();
    //访问数据库
    protected WpsFileModelDao wpsFileModelDao;
    protected WpsService wpsService;

    public WpsFilePresenter(Context context) {
        super(context);
        this.wpsService = WpsClient.getInstance().wpsService();
        // Both collaborators come from singletons once, at construction, and are shared with
        // subclasses through the protected fields.
        this.wpsFileModelDao = WpsFileModelDatabase.getInstance(context).wpsFileModelDao();
    }

    /**
     * @param model 向服务器请求最新的Wps文档
     */
    public void updateModelInfo(WpsFileModel model) {
        // Without a model, or below without a logged-in user, nothing is sent and the method
        // returns silently.
        if (model == null) return;
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity == null) return;
        //获取最新文件
        wpsService.getNewFile(userInfoEntity.getToken(), model.getId(),
                        WpsClient.getAppConfig().getAppid(), 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<WpsFileModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<WpsFileModel> wpsFileModelResult) {
                        // Only code 0 counts as success; any other code ends here with no
                        // callback.
                        if (wpsFileModelResult.getCode() == 0) {
                            WpsFileModel fileModel = wpsFileModelResult.getData();
                            //将文件存入数据库
                            updateFileToDB(fileModel);
                            // Called right after updateFileToDB is scheduled, not after it
                            // finishes, so subclasses must not assume the database already holds
                            // this model.
                            updateWpsFile(fileModel);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * @param model 最新的wps文件
     */
    public void updateWpsFile(WpsFileModel model) {
        // The default hook only logs; subclasses override it to react to the refreshed file.
        Log.d(TAG, "updateWpsFile");
    }

    /**
     * @desp 将文件存入数据库
     */
    private void updateFileToDB(WpsFileModel model) {
        // The single value 1 is ignored and only drives doOnNext, moving the DAO insert off the
        // main thread.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        //存入数据库
                        wpsFileModelDao.insert(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Reached only after the insert returned without throwing.
                        Log.d(TAG, "updateModelInfo finish");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
