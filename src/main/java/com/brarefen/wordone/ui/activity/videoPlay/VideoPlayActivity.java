/*
 * Plays album videos under a presenter that owns the data. onCreate builds the views and adapters,
 * then hands the intent extras to presenter.takeView; the presenter calls back showXuanji,
 * showTuijian, showVideoInfo and playVideo to fill the screen. Taps go the other way: the
 * favourite icon calls changeShoucang, an episode row calls selectVideo, and a recommended row
 * calls changeVideoInfo with its position.
 */
package com.brarefen.wordone.ui.activity.videoPlay;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.ui.adapter.VideoAdapter;
import com.viterbibi.module_common.activity.BaseActivity;

import java.util.List;

/**
 * Plays a video of an album. Extras: "pid" the album, "position" the video in it, and optionally
 * "vid" the video to prefer. Lists the album's videos (选集) and a recommended album below.
 */
public class VideoPlayActivity extends BaseActivity implements VideoPlayActivityContract.View {

    private VideoPlayActivityContract.Presenter presenter;
    private VideoView videoView;
    private TextView tvTitle;
    private ImageView ivShoucang;
    private RecyclerView rvXuanji;
    private VideoAdapter xuanjiAdapter;
    private VideoAdapter tuijianAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        // takeView is called last, so every adapter and view exists before the presenter is handed
        // the extras.
        presenter = new VideoPlayActivityPresenter(this);

        videoView = findViewById(R.id.video_view);
        // The MediaController gives the VideoView its play, pause and seek controls.
        videoView.setMediaController(new MediaController(this));
        tvTitle = findViewById(R.id.tv_title);
        ivShoucang = findViewById(R.id.iv_shoucang);
        ivShoucang.setOnClickListener(v -> presenter.changeShoucang());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        rvXuanji = findViewById(R.id.rv_xuanji);
        rvXuanji.setLayoutManager(new LinearLayoutManager(this));
        xuanjiAdapter = new VideoAdapter(this, (position, model) -> presenter.selectVideo(model));
        rvXuanji.setAdapter(xuanjiAdapter);

        RecyclerView rvTuijian = findViewById(R.id.rv_tuijian);
        rvTuijian.setLayoutManager(new LinearLayoutManager(this));
        // Unlike the episode list, a recommended row passes its position as well, since it
        // switches to another album and plays the video at that position.
        tuijianAdapter = new VideoAdapter(this, (position, model) -> presenter.changeVideoInfo(model, position));
        rvTuijian.setAdapter(tuijianAdapter);

        presenter.takeView(this, getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // dropView runs before stopPlayback and super.onDestroy, while the views still exist.
        presenter.dropView();
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void showTuijian(List<VideoModel> list) {
        tuijianAdapter.setData(list);
    }

    @Override
    public void showXuanji(List<VideoModel> list, int position) {
        xuanjiAdapter.setData(list);
        // The list is set before the scroll so that the position exists; the scroll brings the
        // chosen video into view.
        rvXuanji.scrollToPosition(position);
    }

    @Override
    public void playVideo(String path) {
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    public void showVideoInfo(VideoModel video) {
        tvTitle.setText(video.title);
        // An isShou of 1 picks the aa_icon_shouchang_1 icon; any other value picks the _01 one.
        ivShoucang.setImageResource(video.isShou == 1 ? R.mipmap.aa_icon_shouchang_1 : R.mipmap.aa_icon_shouchang_01);
    }
}
