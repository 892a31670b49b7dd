/*
 * Pairs the home screen view, which receives the course list through showJiaoChengVideo, with an
 * abstract presenter that passes its Context to BasePresenter.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;

import com.brarefen.wordone.model.entity.JiaoChengModel;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface HomeFragmentContract {

    interface View extends BaseView{
        void showJiaoChengVideo(List<JiaoChengModel> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context) {
            super(context);
        }
    }
}
