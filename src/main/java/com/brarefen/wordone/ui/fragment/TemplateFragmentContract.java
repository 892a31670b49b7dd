/*
 * Binds the template screen's view to a presenter that takes all its behaviour from
 * WpsFilePresenter. Neither side adds methods of its own.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;

import com.brarefen.wordone.ui.WpsFilePresenter;
import com.viterbibi.module_common.BaseView;

public interface TemplateFragmentContract {

    abstract class Presenter extends WpsFilePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

    }
    interface View extends BaseView {

    }
}
