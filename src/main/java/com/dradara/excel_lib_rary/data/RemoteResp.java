/*
 * Runs getUserFileList on the io scheduler with the token, app id, environment and platform of the
 * shared Config, and delivers the answer on the main thread. The answer is translated for a
 * LoadDataListener: onStart on subscribe, then onSuccess with the data for code 0. Otherwise
 * onError receives the service's message, or the exception message on a network or parse failure.
 */
package com.dradara.excel_lib_rary.data;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.listener.LoadDataListener;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Requests of the document service whose answers go to a LoadDataListener on the main thread.
 */
public class RemoteResp {

    /**
     * The files of the user whose token is in the config, oldest first.
     */
    public static void getPersonFile(LoadDataListener<List<WpsFileModel>> listener) {
        // The config is read when the call is made, so a token set after init is used.
        Config config = WpsClient.getAppConfig();
        WpsClient.getInstance().wpsService()
                .getUserFileList(config.getToken(), config.getAppid(), config.get_w_env(), config.get_w_platform())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<WpsFileModel>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        listener.onStart();
                    }

                    @Override
                    public void onNext(Result<List<WpsFileModel>> result) {
                        if (result.getCode() == 0) {
                            // The data is passed on unchanged, so it is null for code 0 if the
                            // answer has no data field.
                            listener.onSuccess(result.getData());
                        } else {
                            listener.onError(result.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
