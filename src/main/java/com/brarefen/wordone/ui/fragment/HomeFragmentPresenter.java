/*
 * Supplies the home screen's fixed course list. takeView stores the view and at once builds three
 * entries, each holding an id, a title and a mipmap image, then pushes them through
 * showJiaoChengVideo. No network or storage is used, and the other lifecycle hooks do nothing.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPresenter extends HomeFragmentContract.Presenter {

    private HomeFragmentContract.View mView;
    private String TAG = HomeFragmentPresenter.class.getSimpleName();
    public HomeFragmentPresenter(Context context) {
        super(context);
    }

    @Override
    public void dropView() {

    }

    @Override
    public void takeView(HomeFragmentContract.View view, Bundle state) {
        this.mView = view;
        init();
    }

    private void init(){
        List<JiaoChengModel> list = new ArrayList<>();
        // The order of these adds is the display order; each first argument is the pid that
        // HomeFragment passes on to the video player.
        list.add(new JiaoChengModel("iqy_a_19rrgjdlb5","新手自学", R.mipmap.aa_tu_4));
        list.add(new JiaoChengModel("iqy_a_19rrgjbbrp","文字基本格式",R.mipmap.aa_tu_5));
        list.add(new JiaoChengModel("iqy_playlist487183702","Word小白系列课程",R.mipmap.aa_tu_6));
        if(mView != null)mView.showJiaoChengVideo(list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }
}
