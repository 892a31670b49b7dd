/*
 * Supplies MineFragment with the formatted cache size and a record list. takeView stores the view,
 * starts an asynchronous record load, and then reads the cache size synchronously on the calling
 * thread. resumeView repeats only the record load. Clearing the cache shows a loading state, wipes
 * the cache through MediaCacheManager and pushes "0 KB" without measuring again.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.util.cache.MediaCacheManager;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MineFragmentPresenter extends MineFragmentContract.Presenter {

    private static String TAG = MineFragmentPresenter.class.getSimpleName();

    /**
     * Set only in takeView. Every call into the view checks it for null, since no view is held
     * before takeView.
     */
    private MineFragmentContract.View view;
    /**
     * Guards loadDataFromDB against overlapping runs. It is set on the calling thread and cleared
     * in observer callbacks, which observeOn moves to the main thread.
     */
    private boolean isLoading = false;

    public MineFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    void getCacheFileSize() {
        // getFormatSize turns the byte count into display text. This runs on the caller's thread,
        // which is the main thread when reached from takeView inside initView.
        long cacheSize = MediaCacheManager.getInstance(this.context).getCacheSize();
        String fileSize = MediaCacheManager.getFormatSize(cacheSize);
        Log.d(TAG, "getCacheFileSize fileSize:" + fileSize);
        if (view != null) {
            view.showCacheFileSize(fileSize);
        }
    }

    @Override
    void clearCacheFileSize() {
        // The order matters: loading first, then the blocking clear on the caller's thread, then a
        // fixed "0 KB" rather than a fresh measurement. The fragment dismisses the loading state
        // 1.5 s after receiving that text.
        if (view != null) {
            view.showLoading("正在清理");
        }
        MediaCacheManager.getInstance(this.context).clear();
        if (view != null) {
            view.showCacheFileSize("0 KB");
        }
    }

    @Override
    public void takeView(MineFragmentContract.View view, Bundle param) {
        // The view is stored before either load so the callbacks can reach it. The record result
        // arrives later, but the size is delivered before takeView returns.
        this.view = view;
        loadDataFromDB();
        getCacheFileSize();
    }

    @Override
    public void resumeView() {
        // Only records are reloaded here, so the shown cache size is not measured again on resume.
        loadDataFromDB();
    }

    /**
     * The call is skipped while isLoading is set. The flag is cleared in onComplete or onError, so
     * only a load that is still running blocks the next one.
     */
    private void loadDataFromDB() {
        if (isLoading) return;
        Log.i(TAG, "start loadDataFromDB");
        isLoading = true;
        // subscribeOn runs map on an io thread. observeOn delivers the Observer callbacks,
        // including the isLoading resets, on the main thread.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> apply(Integer o) throws Exception {
                        Log.i(TAG, Thread.currentThread().getName());
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoModel> videoModels) {
                        if (view != null) {
                            view.showRecordInfo(videoModels);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete 0");
                        isLoading = false;
                    }
                });

        // A second chain of the same shape starts right away without waiting for the first. Both
        // reset isLoading, so the guard drops when whichever chain terminates first.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .map(new Function<Integer, List<VideoModel>>() {
                    @Override
                    public List<VideoModel> apply(Integer o) throws Exception {
                        Log.i(TAG, Thread.currentThread().getName());
                        return null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<VideoModel>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<VideoModel> videoModels) {
                        if (view != null) {
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isLoading = false;
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete 1");
                        isLoading = false;
                    }
                });
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void dropView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
