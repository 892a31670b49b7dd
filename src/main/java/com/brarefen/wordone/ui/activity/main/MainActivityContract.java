/*
 * Pairs the main screen's view interface, which adds insertModelFinish to BaseView, with an
 * abstract presenter base that hands its Context to BasePresenter.
 */
package com.brarefen.wordone.ui.activity.main;

import android.content.Context;

import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface MainActivityContract {
  interface View extends BaseView {
    void insertModelFinish();
  }

  abstract class Presenter extends BasePresenter<View> {
    public Presenter(
            Context context) {
      super(context);
    }
  }
}
