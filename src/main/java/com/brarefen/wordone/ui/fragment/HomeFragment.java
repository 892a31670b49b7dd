/*
 * Home screen that lists course entries under a header view and opens a video player when one is
 * tapped, sometimes after a full-screen ad. onCreateView builds the presenter, then initView,
 * which attaches the presenter last so its immediate showJiaoChengVideo call finds the adapter
 * ready. Banner and interstitial ads load only when Share's isReview flag is false, and both are
 * released in onDestroyView.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fenghuajueli.lib_ad.AdShowUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.JiaoChengModel;
import com.brarefen.wordone.ui.activity.MoreCourseActivity;
import com.brarefen.wordone.ui.activity.course.TextCourseActivity;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.ui.adapter.HomeViewAdapter;
import com.brarefen.wordone.ui.view.HomeHeadView;
import com.viterbibi.module_common.BaseFragment;
import com.viterbibi.module_common.utils.Share;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeFragmentContract.View {
    private String TAG = HomeFragment.class.getSimpleName();
    private HomeFragmentContract.Presenter presenter;
    public XRecyclerView recyclerView;
    private HomeViewAdapter adapter;
    FrameLayout layoutAd;
    private List<String> chapinAD = new ArrayList<>();
    private int ad_key_index = 0;
    private String baseKey = "HomeFragment_chapin_";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The presenter must exist before initView, because initView ends by calling takeView on
        // it.
        presenter = new HomeFragmentPresenter(getContext());
        initView(view);
        // In review mode no ads are loaded, and showKeChengAd also opens courses directly.
        if (!Share.getInstance().isReview) {
            // layoutAd was assigned inside initView just above, so the banner receives a real
            // container.
            AdShowUtils.getInstance().loadBannerAd(getActivity(), "HomeFragmentBanner", layoutAd);
            String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
            AdShowUtils.getInstance().loadChapinAD(getActivity(),chapinAdKey);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner under the same name it was loaded with, and the interstitial keyed
        // by this fragment's TAG.
        AdShowUtils.getInstance().destroyBanner("HomeFragmentBanner");
        AdShowUtils.getInstance().destoryChapinAd(TAG);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        recyclerView =rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //xrecycleView的分页刷新和展示等加载效果
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Pull-to-refresh and load-more only end the spinner at once; the list is not reloaded,
        // because the presenter pushes a fixed list.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                recyclerView.refreshComplete();
            }
            @Override
            public void onLoadMore() {
                recyclerView.refreshComplete();
            }
        });

        HomeHeadView view =new HomeHeadView(getActivity());
        view.setOnItemListener(new HomeHeadView.HomeHeadViewListener() {
            @Override
            public void onItemClick(String pid) {
                String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                Log.d(TAG, "homeView onItemClick Ad_key:" +chapinAdKey);
                showKeChengAd(chapinAdKey,pid);
            }

            @Override
            public void onOtherClick() {
              startActivity(new Intent(getActivity(), TextCourseActivity.class));
            }

            @Override
            public void onClickMore() {
                startActivity(new Intent(getActivity(), MoreCourseActivity.class));
            }
        });
        recyclerView.addHeaderView(view);
        adapter =new HomeViewAdapter(getContext(), new HomeViewAdapter.HomeViewAdapterListener() {
            @Override
            public void onClickItem(int position, JiaoChengModel obj) {
                // Even positions go through the ad path and odd ones open the course directly; for
                // example taps at 0 and 2 may show an ad first, while 1 never does.
                if (position%2 == 0){
                    String chapinAdKey = AdShowUtils.getInstance().getChapinAdKey(TAG);
                    Log.d(TAG, "HomeViewAdapter onClickItem Ad_key:" +chapinAdKey);
                    showKeChengAd(chapinAdKey,obj.pid);
                }else {
                    showKeCheng(obj.pid);
                }
            }
        });
        layoutAd = rootView.findViewById(R.id.layout_ad);
        recyclerView.setAdapter(adapter);
        // Attaching the presenter last means its immediate data push reaches an adapter that is
        // already set on the list.
        presenter.takeView(this,getArguments());
    }

    @Override
    public void showJiaoChengVideo(List<JiaoChengModel> items) {
        Log.d("HomeFragment","showJiaoChengVideo size:"+items.size());
        adapter.setData(items);
    }

    private void showKeChengAd(String key,String pid){
        if (Share.getInstance().isReview) {
            showKeCheng(pid);
            return;
        }
        // The course opens when the ad closes, and onAdLoadError forwards to onAdClose, so the
        // video is reached whether or not an ad appears.
        AdShowUtils.getInstance().loadChapinFull(getActivity(), key, new AdShowUtils.ChapinFullListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdLoadError() {
                onAdClose();
            }

            @Override
            public void onAdClose() {
                showKeCheng(pid);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /**
     * Opens the video player for the given pid, always starting at position 0.
     */
    private void showKeCheng(String pid){
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("pid", pid);
        intent.putExtra("position", 0);
        startActivity(intent);
    }

}
