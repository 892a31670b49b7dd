/*
 * Presenter for the main screen that only keeps the view passed to takeView; it ignores the
 * bundle, and its lifecycle and activity-result callbacks have empty bodies.
 */
package com.brarefen.wordone.ui.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MainActivityPresenter extends MainActivityContract.Presenter {
  private MainActivityContract.View view;
  private String TAG = MainActivityPresenter.class.getSimpleName();

  public MainActivityPresenter(Context context) {
    super(context);

  }

  @Override
  public void takeView(MainActivityContract.View view, Bundle data) {
    // Replaces any earlier view, so the last activity to call takeView is the one kept.
    this.view = view;
  }

  @Override
  public void dropView() {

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
