/*
 * Loads and deletes video records on an IO thread with RxJava and hands the results to the view on
 * the main thread. Each delivery checks the view for null, because dropView clears it. The type
 * fixed at construction picks the data: 1 queries queryShoucang and any other value queries
 * queryLishi. Deletion clears isLishi when type is 0 and isShou for any other value.
 */
package com.brarefen.wordone.ui.activity.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.brarefen.wordone.model.entity.VideoModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class VideoRecordActivityPresenter extends VideoRecordActivityContract.Presenter {
  private static String TAG = VideoRecordActivityPresenter.class.getSimpleName();
  private VideoRecordActivityContract.View view;
  private int type = 0;

  public VideoRecordActivityPresenter(Context context, int type) {
    super(context);
    this.type = type;
  }

  @Override
  public void takeView(VideoRecordActivityContract.View view, Bundle data) {
    this.view = view;
    // Loading starts as soon as a view is attached, and each call to takeView runs a new query.
    loadDataFromDB();
  }

  @Override
  public void dropView() {
    this.view = null;
  }




  private void loadDataFromDB() {
    // The value 1 only triggers the chain; the query inside map runs on an IO thread because of
    // subscribeOn.
    Observable.just(1).subscribeOn(Schedulers.io()).map(new Function<Integer, List<VideoModel>>() {
      @Override
      public List<VideoModel> apply(Integer integer) throws Exception {
        Log.i(TAG, Thread.currentThread().getName());
        if (type == 1) {
          return videoModelDao.queryShoucang();
        }
        return videoModelDao.queryLishi();
      }
    }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<VideoModel>>() {
      @Override
      public void onSubscribe(Disposable d) {

      }

      @Override
      public void onNext(List<VideoModel> videoModels) {
        // The activity may have been destroyed, and dropView called, before the query finishes.
        if (view!=null)
          view.showData(videoModels);
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {
        Log.i(TAG, "onComplete");
      }
    });
  }

  @Override
  public void deleteVideoModel(List<VideoModel> deleteModels) {
    // Nothing is removed here: each selected model has its flag cleared and the list is written
    // back through videoModelDao.insert. This step runs on the IO thread because subscribeOn
    // applies to the whole upstream.
    Observable.just(1).doOnNext(new Consumer<Integer>() {
      @Override
      public void accept(Integer integer) throws Exception {
          for (VideoModel videoModel: deleteModels){
            if (type == 0) {
              videoModel.isLishi = 0;
            } else {
              videoModel.isShou = 0;
            }
          }
        videoModelDao.insert(deleteModels);

      }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
      @Override
      public void onSubscribe(Disposable d) {
        // onSubscribe runs on the subscribing thread before the write, so the loading message
        // appears first.
        if (view!=null)
          view.showLoading("正在删除");
      }

      @Override
      public void onNext(Integer integer) {
        if (view!=null)
        {
          // Passes back the same list that was written, so the view removes exactly the models
          // whose flags were cleared.
          view.showDataWithDeleteModels(deleteModels);
        }
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {
        if (view!=null)
        {
          // Called after onNext has updated the list.
          view.dissmiss();
        }
      }
    });
  }

  @Override
  public void pauseView() {
  }

  @Override
  public void resumeView() {
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }
}
