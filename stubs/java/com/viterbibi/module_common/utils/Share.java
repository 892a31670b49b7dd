// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.utils;

import android.util.Log;

import com.google.gson.JsonObject;
import com.viterbibi.module_common.net.RetrofitUtils;

import io.reactivex.schedulers.Schedulers;

/**
 * The app-wide settings the server decides, fetched once at start.
 */
public class Share {
    private static final String TAG = "Share";
    private static final Share instance = new Share();

    /**
     * True while this version of the app is under store review: no ads are shown then.
     */
    public volatile boolean isReview = false;

    public static Share getInstance() {
        return instance;
    }

    /**
     * Asks the common server, off the main thread, whether this package, channel and version are
     * under review. A failure keeps the values as they are.
     */
    public void getAppConfigData() {
        RetrofitUtils.create(RetrofitUtils.CommonService.class)
                .getConfig(AppConfigInfo.APPLICATION_ID, AppConfigInfo.CHANNEL, AppConfigInfo.VERSION)
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.get("code").getAsInt() == 0) {
                        JsonObject data = result.getAsJsonObject("data");
                        isReview = data.get("isReview").getAsBoolean();
                    }
                }, error -> Log.w(TAG, "getAppConfigData failed: " + error));
    }
}
