/*
 * Keeps the view handed over in takeView and leaves every lifecycle hook empty. Anything it does
 * for the template screen, such as the updateModelInfo call from TemplateFragment, comes from
 * WpsFilePresenter.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class TemplateFragmentPresenter extends TemplateFragmentContract.Presenter {

    /**
     * Set only in takeView; no other member here reads it.
     */
    private TemplateFragmentContract.View view;


    public TemplateFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(TemplateFragmentContract.View view, Bundle param) {
        this.view = view;
        init();
    }

    private void init() {
    }

    @Override
    public void resumeView() {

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
