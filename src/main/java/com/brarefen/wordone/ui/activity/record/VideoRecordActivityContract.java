/*
 * Declares the record screen's callbacks for a loaded list and for a finished delete, and an
 * abstract presenter base. At construction the base fetches the video DAO from the DatabaseManager
 * instance for the given context, so subclasses can read and write through videoModelDao.
 */
package com.brarefen.wordone.ui.activity.record;

import android.content.Context;

import com.brarefen.wordone.model.dao.VideoModelDao;
import com.brarefen.wordone.model.database.DatabaseManager;
import com.brarefen.wordone.model.entity.VideoModel;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface VideoRecordActivityContract {
  interface View extends BaseView {
    void showData(List<VideoModel> list);

    void showDataWithDeleteModels(List<VideoModel> deleteModels);
  }

  abstract class Presenter extends BasePresenter<View> {
    protected VideoModelDao videoModelDao;

    public Presenter(Context context) {
      super(context);
      DatabaseManager databaseManager = DatabaseManager.getInstance(context);
      videoModelDao = databaseManager.getVideoModelDao();
    }

    abstract void deleteVideoModel(List<VideoModel> deleteModels);
  }
}
