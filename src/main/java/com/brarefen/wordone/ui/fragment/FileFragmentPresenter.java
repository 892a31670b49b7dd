/*
 * Loads the signed-in user's document list and lets the view share or delete entries. takeView
 * starts the load: the local DAO is queried on an IO thread, and the server is asked only when
 * that query returns nothing. The server result is filtered to doc/docx download URLs, shown, and
 * then cached in the DAO. Sharing uses the stored local path when that file exists and otherwise
 * downloads it first through OssManager. Deleting calls the server and removes the DAO row only on
 * success. Every view call checks mView for null, and dropView clears it.
 */
package com.brarefen.wordone.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.oss.OssDownloadListener;
import com.dradara.excel_lib_rary.oss.OssManager;
import com.brarefen.wordone.util.FileManager;
import com.brarefen.wordone.util.ShareFileUtil;
import com.brarefen.wordone.util.ShareType;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileFragmentPresenter extends FileFragmentContract.Presenter {
    private String TAG = FileFragmentPresenter.class.getSimpleName();
    private FileFragmentContract.View mView;
    /**
     * Set to true just before the first DB query for a signed-in user and never cleared in this
     * class, so only the first loadWpsFile call on a presenter queries anything; later calls
     * return early.
     */
    private boolean isRequestServer = false;
    /**
     * Written by the DB query on an IO thread and read in onNext on the main thread; observeOn
     * delivers onNext after doOnNext has finished, so the read sees the query result.
     */
    private List<WpsFileModel> list;
    /**
     * Kept as an Activity rather than the base context so download callbacks can use runOnUiThread
     * and ShareFileUtil receives an Activity.
     */
    private Activity mActivity;
    public FileFragmentPresenter(Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void takeView(FileFragmentContract.View view, Bundle state) {
        this.mView = view;
        // Loading starts as soon as a view is attached, so the first results normally find mView
        // set.
        loadWpsFile();
    }

    @Override
    public void updateWpsFile(WpsFileModel model) {
        // The base implementation runs first and the view is refreshed with the same model
        // afterwards.
        super.updateWpsFile(model);
        if (mView != null) {
            mView.updateFileInfo(model);
        }
    }

    private void loadWpsFile() {
        Log.d(TAG, "load Wps File");
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        // With no signed-in user an empty list is shown and neither the DB nor the server is
        // touched; this return comes before isRequestServer is set, so a later takeView after
        // sign-in can still load.
        if (userInfoEntity == null ){
            if (mView != null ){
                mView.showWpsFileInfo(new ArrayList<>());
            }
            return;
        }
        if (isRequestServer) {
            return;
        }
        isRequestServer = true;
        Log.i(TAG, "loadWpsFile");
        // The emitted 1 is only a trigger: the DAO query runs in doOnNext on the io scheduler, and
        // onNext on the main thread decides between showing the cache and asking the server.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        list = wpsFileModelDao.queryAll();
                        Log.i(TAG, Thread.currentThread().getName());
                        Log.i(TAG, "search model from db finish:" +list.size());

                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d(TAG,"onSubscribe");
                    }
                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG, "loadWpsFile onNext:");
                        // A null or empty cache falls back to the server; a non-empty cache is
                        // shown as it is and the server is not called.
                        if (null == list || list.size() <= 0){
                            loadWpsFileFromServer();
                        }else {
                            if (mView != null){
                                mView.showWpsFileInfo(list);
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG,"onError Msg:" + e.getMessage());

                    }
                    @Override
                    public void onComplete() {
                        Log.d(TAG,"onComplete");

                    }
                });

    }

    @Override
    void shareFileToOtherAPP(ShareType type, WpsFileModel model) {
        // A null or empty path, or a path whose file no longer exists on disk, leads to a fresh
        // download; only an existing file is shared directly.
        if (null == model.local_file_path || model.local_file_path.isEmpty()) {
            downloadFileToShare(type, model);
        }else {
            File file = new File(model.local_file_path);
            if (!file.exists()) {
                downloadFileToShare(type, model);
            }else {
                shareFileToOtherApp(type,model.local_file_path);
            }
        }
    }

    private void downloadFileToShare(ShareType type, WpsFileModel model){
        // Target path is the download folder plus the model name with a .docx suffix added unless
        // it already ends in .doc or .docx; for example "report" becomes "report.docx", while
        // "notes.doc" is kept.
        String localFilePath = FileManager.getInstance(context).getWps_down_load_path() + model.name;
        if (mView != null) {
            mView.showLoading("正在加载文件");
        }
        if (!localFilePath.endsWith(".docx") && !localFilePath.endsWith(".doc")) {
            localFilePath += ".docx";
        }
        Log.d(TAG, "shareFileToOtherAPP download:" + model.download_url + " localFilePath:" +localFilePath );
        // Both listener callbacks post through runOnUiThread before touching the view or starting
        // the share, and each dismisses the loading dialog shown above.
        OssManager.getInstance().downloadWps(localFilePath, model.download_url, new OssDownloadListener() {
            @Override
            public void success(final String filePath) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.dissmiss();
                        }
                        // Shares the path the downloader reports back rather than the locally
                        // built localFilePath.
                        shareFileToOtherApp(type, filePath);
                    }
                });
            }
            @Override
            public void failure(Exception e) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView != null) {
                            mView.dissmiss();
                            mView.showMessage("加载文件失败");
                        }
                    }
                });

            }
        });
    }

    public void shareFileToOtherApp(ShareType type, String localFilePath){
        File file = new File(localFilePath);
        // Only SHARE_WECHAT and SHARE_QQ are handled here; any other ShareType value does nothing.
        switch (type) {
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(mActivity).shareWechatFriend(file,false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(mActivity).shareImageToQQ(file);
                break;
        }
    }



    private void loadWpsFileFromServer() {
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        Log.i(TAG, "loadWpsFileFromServer");
        // The loading dialog is shown in onSubscribe and dismissed in onNext or onError, so it is
        // cleared on either outcome.
        wpsService.getUserFileList(userInfoEntity.getToken(),WpsClient.getAppConfig().getAppid(), 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Result<List<WpsFileModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null) {
                            mView.showLoading("正在获取文件");
                        }
                    }

                    @Override
                    public void onNext(Result<List<WpsFileModel>> listResult) {
                        if (mView != null) {
                            mView.dissmiss();
                        }
                        // Code 0 counts as success; any other code shows the server's message and
                        // nothing is cached.
                        if (listResult.getCode() == 0) {
                            List<WpsFileModel> data = listResult.getData();
                            List<WpsFileModel> wpsFileModels = filterFileWithType(data);
                            if (mView != null){
                                Log.i(TAG,"loadWpsFileFromServer finish size:" + wpsFileModels.size());
                                mView.showWpsFileInfo(wpsFileModels);
                            }
                            // Caching happens after the list is shown, on an IO thread, so a later
                            // load on a new presenter finds a non-empty table and skips the
                            // server.
                            saveModelToDB(wpsFileModels);

                        }else {
                            if (mView != null) {
                                mView.showMessage(listResult.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            mView.dissmiss();
                            mView.showMessage(e.getMessage());
                            Log.i(TAG," loadWpsFileFromServer onError:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Keeps, in their original order, entries whose download_url ends in "docx" or "doc"; for
     * example ".../a.docx" and ".../b.doc" pass, while ".../c.pdf" is dropped. The check has no
     * leading dot, so any URL ending in those letters passes.
     */
    private List<WpsFileModel> filterFileWithType(List<WpsFileModel> sources){
        List<WpsFileModel> list = new ArrayList<>();
        for (WpsFileModel model : sources){
            if (model.download_url.endsWith("docx") || model.download_url.endsWith("doc")){
                list.add(model);
            }
        }
        return list;
    }
    /**
     * The insert runs on an IO thread; success is only logged and errors are ignored, so a failed
     * save leaves the screen unchanged.
     */
    private void saveModelToDB(final List<WpsFileModel> modelList) {
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        wpsFileModelDao.insert(modelList);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG,"saveModelToDB Success");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    void deleteFile(final WpsFileModel model) {
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        if (userInfoEntity == null) {
            return;
        }
        // The server delete runs first; the local row is removed only after the server answers
        // with code 0, so local and remote stay in step on failure.
        wpsService.delete(userInfoEntity.getToken(), model.getId(),WpsClient.getAppConfig().getAppid(), 1, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (mView != null ){
                            mView.showLoading("正在删除文件");
                        }
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (mView != null) mView.dissmiss();
                        // Reads "code" from the raw JSON response; a non-zero value shows a retry
                        // message and keeps the local row and list item.
                        int code = jsonObject.get("code").getAsInt();
                        if (code == 0) {
                            deleteFileFromDB(model);
                        } else {
                            if (mView != null) mView.showMessage("删除文件出错，请重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) mView.dissmiss();
                        if (mView != null) mView.showMessage("删除文件出错，请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Removes the row on an IO thread, then calls deleteFileFromDBSuccess on the main thread so
     * the view can drop the same model from its list.
     */
    private void deleteFileFromDB(final WpsFileModel model) {

        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        wpsFileModelDao.delete(model);
                        Log.i(TAG, "deleteFileFromDB finish id:" + model.getId());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Integer integer) {
                        Log.i(TAG, "loadWpsFile onNext:");
                        if (mView != null) {
                            mView.deleteFileFromDBSuccess(model);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete");
                    }
                });

    }
}
