// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.net;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The client of the module's own calls (config, feedback): the server setting as address, the
 * app's headers on every request.
 */
public class RetrofitUtils {
    private static Retrofit retrofit;

    public static void init(Context context, BuildHeadersListener listener) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : listener.buildHeaders().entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("wordone.server", "https://templates.example") + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * The common server's calls; replies are {code, message, data} with code 0 on success.
     */
    public interface CommonService {
        @GET("common/config")
        Observable<JsonObject> getConfig(@Query("package") String packageName, @Query("channel") String channel,
                                         @Query("version") String version);

        @FormUrlEncoded
        @POST("common/feedback")
        Observable<JsonObject> feedback(@Field("content") String content);
    }
}
