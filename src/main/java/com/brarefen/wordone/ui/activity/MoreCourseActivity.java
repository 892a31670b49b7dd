/*
 * Shows a list of video courses and opens the chosen one in VideoPlayActivity, with banner and
 * interstitial ads unless review mode is on. onCreate binds views, creates the presenter and calls
 * initView. initView builds the adapter and then calls presenter.takeView, which pushes the list
 * back through showJiaoChengVideo. The banner key "MoreCourseActivityBanner" and the interstitial
 * key from TAG are used for loading and again for release in onDestroy.
 */
package com.brarefen.wordone.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenghuajueli.lib_ad.AdShowUtils;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.JiaoChengModel;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.ui.adapter.HomeViewAdapter;
import com.viterbibi.module_common.activity.BaseActivity;
import com.viterbibi.module_common.utils.Share;

import java.util.List;

public class MoreCourseActivity extends BaseActivity implements MoreCourseActivityContract.View {

    private MoreCourseActivityContract.Presenter presenter;

    private String TAG = MoreCourseActivity.class.getSimpleName();

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Must be set before presenter.takeView, because showJiaoChengVideo writes into it.
     */
    private HomeViewAdapter adapter;
    @BindView(R.id.ig_back)
    ImageView ig_back;
    @BindView(R.id.layout_ad)
    FrameLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_course);
        ButterKnife.bind(this);
        // Created before initView, which calls takeView on it.
        presenter = new MoreCourseActivityPresenter(this);
        initView(null);

        // Ads load only outside review mode; the interstitial key is looked up by this activity's
        // class name.
        if (!Share.getInstance().isReview) {
            AdShowUtils.getInstance().loadBannerAd(this, "MoreCourseActivityBanner", layout_ad);
            String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
            AdShowUtils.getInstance().loadChapinAD(this, chapinAdKey);
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeViewAdapter(this, new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int p, JiaoChengModel obj) {
                // Only even positions (0, 2, 4, ...) show a full-screen Chapin ad first, and then
                // only when not in review. In that case the course opens from onAdClose, or from
                // onAdLoadError when no ad loads. Odd positions and review mode open it at once.
                if (p % 2 == 0) {
                    if (!Share.getInstance().isReview) {
                        String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                        Log.d(TAG, "HomeViewAdapter onClickItem Ad_key:" + chapinAdKey);
                        AdShowUtils.getInstance().loadChapinFull(MoreCourseActivity.this, chapinAdKey, new AdShowUtils.ChapinFullListener() {
                            @Override
                            public void onAdLoadError() {
                                // A load failure goes through the close path, so the course still
                                // opens when no ad is available.
                                onAdClose();
                            }

                            @Override
                            public void onAdShow() {

                            }

                            @Override
                            public void onAdClose() {
                                // The item's pid is captured from the click and passed on
                                // unchanged.
                                showKeCheng(obj.pid);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                    } else {
                        showKeCheng(obj.pid);
                    }
                } else {
                    showKeCheng(obj.pid);
                }
            }
        });

        recyclerView.setAdapter(adapter);
        // Runs after setAdapter, so the list the presenter delivers during takeView has an adapter
        // to land in.
        presenter.takeView(this, getIntent().getExtras());
    }

    private void showKeCheng(String pid) {
        Intent intent = new Intent(MoreCourseActivity.this,
                VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        // Every launch from this screen passes position 0 with the chosen pid.
        intent.putExtra("position", 0);
        startActivity(intent);
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> list) {
        adapter.setData(list);
    }

    @OnClick({R.id.ig_back})
    public void onClickView(View view) {
        if (view.getId() == R.id.ig_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // These keys match the ones used when loading, so each ad loaded in onCreate is released.
        AdShowUtils.getInstance().destroyBanner("MoreCourseActivityBanner");
        AdShowUtils.getInstance().destoryChapinAd(TAG);
    }
}
