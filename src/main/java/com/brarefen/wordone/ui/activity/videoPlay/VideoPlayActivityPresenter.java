/*
 * Drives a video playback screen from an album id, list position and optional video id read out of
 * the launch extras. init requests a randomly chosen recommended album and the current album
 * through VideoFileService, running each on the io scheduler and delivering results on the main
 * thread. From the current album's parsed list it picks the video to play, by video id when one is
 * given and otherwise by position. play turns that video's stream URL into a media-cache proxy URL
 * for the view. showVideo merges the stored favourite state and saves a history entry, and
 * changeShoucang flips the favourite flag and saves it. The fields video, videos and mView are
 * shared by these callbacks, and mView is set to null by dropView.
 */
package com.brarefen.wordone.ui.activity.videoPlay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.net.VideoFileService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class VideoPlayActivityPresenter extends VideoPlayActivityContract.Presenter {

    private static final String TAG = VideoPlayActivityPresenter.class.getSimpleName();
    /**
     * Set in takeView and cleared in dropView; most async callbacks check it for null because a
     * response can arrive after the view is dropped.
     */
    private VideoPlayActivityContract.View mView;

    /**
     * The current selection, set by the album response or by selectVideo; play, showVideo and
     * changeShoucang return at once while it is null.
     */
    private VideoModel video;
    //爱奇艺视频专辑id
    private String mPid;
    //点击的视频列表的序号
    private int mPosition;
    /**
     * Empty means the video is chosen by mPosition alone; non-empty means it is looked up by id
     * first.
     */
    private String mVid = "";
    //同一个专辑中的合集
    private List<VideoModel> videos = new ArrayList<>();

    public VideoPlayActivityPresenter(Context mContext) {
        super(mContext);
    }


    @Override
    public void takeView(VideoPlayActivityContract.View view, Bundle extras) {
        mView = view;
        if(extras != null) {
            mPid = extras.getString("pid");
            mPosition = extras.getInt("position",0);
            mVid = extras.getString("vid","");
        }
        init();
    }

    @Override
    public void dropView() {
        mView = null;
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

    /**
     * Picks one fixed album id uniformly at random, stepping to the next id (wrapping to index 0)
     * if the pick equals the current album. Because the ids are distinct, the result never equals
     * mPid. For example, with 13 ids, if nextInt gives 12 and that id is mPid, the index becomes
     * 13, wraps to 0, and the first id is returned.
     */
    private String getTuijianPID(){
        //推荐的专辑
        List<String> pids = new ArrayList<>();
        pids.add("iqy_a_19rrh8nkvx");
        pids.add("iqy_a_19rrgjdlb5");
        pids.add("iqy_a_19rrh9sfpx");
        pids.add("iqy_a_19rrgi60od");
        pids.add("iqy_a_19rrgieffh");
        pids.add("iqy_a_19rrgjdaol");
        pids.add("iqy_a_19rrgi8h4x");
        pids.add("iqy_a_19rrh5ma3d");
        pids.add("iqy_a_19rrha0781");
        pids.add("iqy_a_19rrgjed6t");
        pids.add("iqy_a_19rrgi80k9");
        pids.add("iqy_playlist549515102");
        pids.add("iqy_a_19rrgjd6md");
        Random rand = new Random();
        int index = rand.nextInt(pids.size());
        String tuijianpid = pids.get(index);
        // equals is called on the list entry, so a null mPid simply never matches.
        if(tuijianpid.equals(mPid)){
            index += 1;
            if(index >= pids.size()){
                index = 0;
            }
            tuijianpid = pids.get(index);
        }
        return tuijianpid;
    }

    /**
     * The two requests run independently, so the recommendation and album responses may arrive in
     * either order.
     */
    private void init(){
        VideoFileService fileService = videoRetrofit.create(VideoFileService.class);
        Observable<JsonObject> getTuijianList = fileService.getVideoList(getTuijianPID(),1,999);
        getTuijianList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs when this request is subscribed, which happens before the album
                        // request below is issued, so any previous episode list is emptied first.
                        videos.clear();
                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (mView != null) {
                            List<VideoModel> list = parseVideoResponeJsonData(jsonObject);
                            mView.showTuijian(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

        // With no album id there is no episode list to show and nothing to play.
        if (mPid == null) return;
        Observable<JsonObject> getVideos = fileService.getVideoList(mPid,1,999);
        getVideos.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        List<VideoModel> list = parseVideoResponeJsonData(jsonObject);
                        videos.clear();
                        videos.addAll(list);
                        // An out-of-range position leaves video unchanged, so play and showVideo
                        // then act on any earlier selection, or do nothing if there is none.
                        if (mPosition >= 0 && mPosition < videos.size()) {
                            // With mVid set, the list is searched for a matching vid and falls
                            // back to the position if none matches. For example, with mVid empty
                            // and mPosition 2, the third entry is chosen.
                            if(mVid == null || mVid.length()<=0) {
                                video = videos.get(mPosition);
                            }else{
                                video = null;
                                for(VideoModel vm:videos){
                                    if(mVid.equals(vm.vid)){
                                        video = vm;
                                        break;
                                    }
                                }
                                if(video == null){
                                    video = videos.get(mPosition);
                                }

                            }
                        }
                        // The view gets the original position even when the vid match sits at a
                        // different index.
                        if (mView != null)
                            mView.showXuanji(videos,mPosition);
                        // Both calls start their own requests and return immediately when no video
                        // was chosen.
                        play();
                        showVideo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.showMessage("加载视频失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Asks the service for the selected video's stream. On code 200 it reads data as a URL string
     * and passes it through the media cache server's proxy, so the player loads it via the local
     * cache; any other code reaches the view with nothing.
     */
    private void play() {
        if(video == null)return;
        VideoFileService fileService = videoRetrofit.create(VideoFileService.class);
        Observable<JsonObject> getVideoUrl = fileService.getVideo(video.vid);
        getVideoUrl.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JsonObject jsonObject) {
                        if (jsonObject.get("code").getAsInt() == 200) {
                            //播放视频
                            String url = jsonObject.get("data").getAsString();
                            String proxyPath = mediaCacheManager.getServer().getProxyUrl(url);
                            if (mView != null)
                                mView.playVideo(proxyPath);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null)
                            mView.showMessage("加载视频失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void selectVideo(VideoModel video) {
        this.video = video;
        play();
        showVideo();
    }

    @Override
    public void changeShoucang() {
        // A value of 1 becomes 0; any other value becomes 1 and stamps shouTime with the current
        // time, while clearing keeps the old shouTime.
        if(video == null)return;
        // The io step writes this video even if another is selected meanwhile.
        VideoModel selected = video;
        if(video.isShou == 1)
            video.isShou = 0;
        else {
            video.isShou = 1;
            video.shouTime = Calendar.getInstance().getTimeInMillis();
        }

        Log.d(TAG,"changeShoucang status:" + video.isShou);
        // just(1) only carries the work, so the DAO insert runs on the io scheduler and the view
        // refresh follows on the main thread.
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        videoModelDao.insert(selected);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mView != null)
                            mView.showVideoInfo(video);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    void changeVideoInfo(VideoModel video,int position) {
        this.mPid = video.pid;
        this.mPosition = position;
        init();
    }


    /**
     * 获取视频的最新收藏状态
     */
    private void showVideo() {
        if(video == null)return;
        // Captured so that the io step reads and writes the video selected at call time.
        VideoModel selected = video;
        Observable.just(1)
                .doOnNext(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The stored favourite fields are copied in before the insert below so
                        // that saving the history entry does not overwrite them; when no row
                        // exists, the in-memory values are saved as they are.
                        VideoModel ret = videoModelDao.query(selected.vid);
                        if(ret != null) {
                            selected.isShou = ret.isShou;
                            selected.shouTime = ret.shouTime;
                        }
                        // Every call marks the video as watched history with the current time,
                        // including replays of the same video.
                        selected.isLishi = 1;
                        selected.lishiTime = Calendar.getInstance().getTimeInMillis();
                        videoModelDao.insert(selected);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        if (mView != null)
                            mView.showVideoInfo(video);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns an empty list unless code is 200; otherwise each entry of data.search_lists becomes
     * one VideoModel, in array order.
     */
    private List<VideoModel> parseVideoResponeJsonData(JsonObject responseData) {
        List<VideoModel> videos = new ArrayList<>();
        if (responseData.get("code").getAsInt() == 200) {
            JsonObject jsonObject = responseData.get("data").getAsJsonObject();
            JsonArray search_lists = jsonObject.get("search_lists").getAsJsonArray();
            for (int i = 0; i < search_lists.size(); i++) {
                JsonObject data = search_lists.get(i).getAsJsonObject();
                VideoModel video = new VideoModel();
                video.vid = data.get("vid").getAsString();
                video.pid = data.get("pid").getAsString();
                // desc is used as the title, and title is used when desc is empty; the title
                // string is also stored in index below.
                video.title = data.get("desc").getAsString();
                if(TextUtils.isEmpty(video.title))
                    video.title = data.get("title").getAsString();
                video.image = data.get("img").getAsString();
                video.index = data.get("title").getAsString();
                video.duration = data.get("badge").getAsString();
                // position is the entry's index in the response array, starting at 0.
                video.position = i;
                // nextInt(5000) gives 0 to 4999, so watched falls between 3000 and 7999 and
                // changes on every parse.
                video.watched = new Random().nextInt(5000) + 3000;
                videos.add(video);
            }
        }
        return videos;
    }

}
