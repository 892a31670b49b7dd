/*
 * A Retrofit interface that WpsClient turns into HTTP calls against its base URL. Each method
 * returns an RxJava Observable that emits once and completes, and nothing is sent until it is
 * subscribed. Gson maps the body into a Result, except for delete, which yields a raw JsonObject
 * whose code the caller must read itself. upload sends the file as the request body and the name
 * as a query parameter.
 */
package com.dradara.excel_lib_rary.data;

import com.dradara.excel_lib_rary.data.entity.Result;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The document service. Every call carries the user's token, the app id and the environment and
 * platform numbers of the config; answers have code 0 on success.
 */
public interface WpsService {
    /**
     * Relative paths resolve against the base URL, which WpsClient ends with a slash. Each
     * annotated parameter becomes a query string, for example _w_env=1&_w_platform=2 with the
     * default Config.
     */
    @GET("wps/list")
    Observable<Result<List<WpsFileModel>>> getUserFileList(@Query("token") String token, @Query("appid") String appid,
                                                           @Query("_w_env") int env, @Query("_w_platform") int platform);

    /**
     * The latest info of one file.
     */
    @GET("wps/info")
    Observable<Result<WpsFileModel>> getNewFile(@Query("token") String token, @Query("id") String id, @Query("appid") String appid,
                                                @Query("_w_env") int env, @Query("_w_platform") int platform);

    @POST("wps/delete")
    Observable<JsonObject> delete(@Query("token") String token, @Query("id") String id, @Query("appid") String appid,
                                  @Query("_w_env") int env, @Query("_w_platform") int platform);

    /**
     * A new empty document of fileType (w: text).
     */
    @POST("wps/create")
    Observable<Result<WpsFileModel>> create(@Query("token") String token, @Query("fileType") String fileType, @Query("appid") String appid,
                                            @Query("_w_env") int env, @Query("_w_platform") int platform);

    /**
     * A local file, stored under fileName (with its extension).
     */
    @POST("wps/upload")
    Observable<Result<WpsFileModel>> upload(@Query("token") String token, @Query("fileName") String fileName, @Query("appid") String appid,
                                            @Query("_w_env") int env, @Query("_w_platform") int platform, @Body RequestBody file);
}
