/*
 * Pairs the presenter and view for the settings screen. The presenter base adds a cache-size query
 * and a cache clear, both package-private, so only this package implements or calls them. The view
 * receives a formatted size string and a record list.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;

import com.brarefen.wordone.model.entity.VideoModel;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface MineFragmentContract {

    abstract class  Presenter extends BasePresenter<View>{
        public Presenter(Context context) {
            super(context);
        }

        abstract void getCacheFileSize();

        abstract void clearCacheFileSize();
    }
    interface View extends BaseView {

        void showCacheFileSize(String fileSize);

        void showRecordInfo(List<VideoModel> videoList);

    }
}
