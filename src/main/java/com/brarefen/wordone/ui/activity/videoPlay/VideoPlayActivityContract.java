/*
 * Contract between the video screen and its presenter: View lists the callbacks that fill the
 * screen, and the abstract Presenter builds what every implementation needs and declares the
 * actions the screen calls on taps.
 */
package com.brarefen.wordone.ui.activity.videoPlay;

import android.content.Context;

import com.brarefen.wordone.model.dao.VideoModelDao;
import com.brarefen.wordone.model.database.DatabaseManager;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.util.cache.MediaCacheManager;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public interface VideoPlayActivityContract {
    /**
     * Implemented by VideoPlayActivity; the presenter reaches the screen only through these four
     * calls.
     */
    interface View extends BaseView {
        /** The recommended album's videos. */
        void showTuijian(List<VideoModel> list);

        /** The current album's videos (选集) and the position chosen in it. */
        void showXuanji(List<VideoModel> list, int position);

        /**
         * The activity's version replaces whatever was playing and starts at once.
         */
        void playVideo(String path);

        /** Title and favourite state of the current video. */
        void showVideoInfo(VideoModel video);
    }

    /**
     * Builds the video API client on the server setting, and gets the media cache and the video DAO
     * at construction, so all three are ready before takeView starts loading.
     */
    abstract class Presenter extends BasePresenter<View> {
        protected Retrofit videoRetrofit;
        protected MediaCacheManager mediaCacheManager;
        protected VideoModelDao videoModelDao;

        public Presenter(Context context) {
            super(context);
            // The base URL is the wordone.server system property, else the default, with a slash
            // appended because Retrofit requires a base URL that ends in one before relative paths
            // such as video/list can resolve.
            videoRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("wordone.server", "https://templates.example") + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            mediaCacheManager = MediaCacheManager.getInstance(context);
            // The DAO comes from the single DatabaseManager instance, so all presenters read and
            // write the same video table.
            videoModelDao = DatabaseManager.getInstance(context).getVideoModelDao();
        }

        /** Plays another video of the lists shown. */
        public abstract void selectVideo(VideoModel video);

        /** Toggles the current video's favourite state. */
        public abstract void changeShoucang();

        /** Switches to the album of video and plays its video at position. */
        abstract void changeVideoInfo(VideoModel video, int position);
    }
}
