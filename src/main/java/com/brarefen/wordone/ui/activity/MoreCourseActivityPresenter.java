/*
 * Builds a fixed, in-memory list of course entries and hands it to the view as soon as takeView is
 * called. There is no loading or network step. Each entry's image is replaced with a randomly
 * chosen thumbnail. The other lifecycle hooks are empty.
 */
package com.brarefen.wordone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.JiaoChengModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MoreCourseActivityPresenter extends MoreCourseActivityContract.Presenter {

    /**
     * Set only in takeView and stays null until then.
     */
    private MoreCourseActivityContract.View mView;

    public MoreCourseActivityPresenter(Context context) {
        super(context);
    }

    @Override
    public void takeView(MoreCourseActivityContract.View v, Bundle savedState) {
        mView = v;
        // Runs synchronously on every takeView, so each call rebuilds the list and sends it again.
        init();
    }

    private void init() {
        List<JiaoChengModel> list = new ArrayList<>();
        // The first argument is the pid the activity later sends to VideoPlayActivity; the image
        // given here is overwritten below.
        list.add(new JiaoChengModel("iqy_a_19rrgjdlb5", "新手自学", R.mipmap.aa_tu_4));
        list.add(new JiaoChengModel("iqy_a_19rrgjbbrp", "文字基本格式", R.mipmap.aa_tu_5));
        list.add(new JiaoChengModel("iqy_playlist487183702", "Word小白系列课程", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgjd6ex", "word07文档中图片的设置 office教程", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgieffh", "Word操作技巧", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgjdaol", "word07设置文档中目录索引 office教程", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrha0781", "office办公软件word excel ppt制作教程", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgjed6t", "word07文档中各种符号 office教程", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgi80k9", "oeasy教你玩转Word2007", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_playlist549515102", "Word 基础教学（26集） 从入门到精通", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgjd6md", "计算机二级WPS Office考点精讲", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgi8h4x", "word排版技巧", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrgj9bnl", "Word自学教程从小白到高手", R.mipmap.aa_tu_6));
        list.add(new JiaoChengModel("iqy_a_19rrh5ma3d", "Word 入门教程", R.mipmap.aa_tu_6));

        // Seven thumbnails; nextInt(7) returns 0 to 6, so every index is valid.
        int[] arr = {R.mipmap.aa_tu_4, R.mipmap.aa_tu_5, R.mipmap.aa_tu_6,
                R.mipmap.aa_tu_7, R.mipmap.aa_tu_8, R.mipmap.aa_tu_9,
                R.mipmap.aa_tu_10,};
        for (JiaoChengModel model : list) {
            // The draw happens per entry and per call, so thumbnails can repeat within the list
            // and change each time the screen opens.
            model.image = arr[new Random().nextInt(7)];
        }

        // Skips delivery if takeView was given a null view.
        if (mView != null) {
            mView.showJiaoChengVideo(list);
        }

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
