/*
 * Pairs the course list screen's view and presenter: the view takes the course list, and the
 * presenter is a BasePresenter bound to that view type.
 */
package com.brarefen.wordone.ui.activity;

import android.content.Context;

import com.brarefen.wordone.model.entity.JiaoChengModel;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface MoreCourseActivityContract {

    interface View extends BaseView {
        /**
         * Called by the presenter with the full list to display.
         */
        void showJiaoChengVideo(List<JiaoChengModel> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
    }
}
