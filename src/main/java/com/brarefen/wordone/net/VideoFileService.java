/*
 * Retrofit interface for the video API, called through the presenter's Retrofit, which is built
 * with Gson and RxJava2 adapters; each call returns an Observable of the raw JSON, which callers
 * read field by field.
 */
package com.brarefen.wordone.net;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The video API. Both answers carry a code (200 on success); getVideoList gives the album's videos
 * in data.search_lists, getVideo gives the playable URL of one video in data.
 */
public interface VideoFileService {
    /**
     * One page (from 1) of the videos of album pid, size videos a page.
     */
    @GET("video/list")
    Observable<JsonObject> getVideoList(@Query("pid") String pid, @Query("page") int page, @Query("size") int size);

    @GET("video/play")
    Observable<JsonObject> getVideo(@Query("vid") String vid);
}
