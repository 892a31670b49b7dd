// Stand-in for the ad module (com.fenghuajueli.lib_ad), which is not served: it shows no ads; a
// full-screen ad counts as shown and closed at once, so the action waiting on it runs.
package com.fenghuajueli.lib_ad;

import android.app.Activity;
import android.view.ViewGroup;

public class AdShowUtils {
    private static final AdShowUtils instance = new AdShowUtils();

    public static AdShowUtils getInstance() {
        return instance;
    }

    /** No banner is shown; the container stays as it is. */
    public void loadBannerAd(Activity activity, String bannerKey, ViewGroup container) {
    }

    /** The ad key of a screen, e.g. "HomeFragment" gives "HomeFragment_chapin". */
    public String getChapinAdKey(String tag) {
        return tag + "_chapin";
    }

    /** Preloading: nothing to load. */
    public void loadChapinAD(Activity activity, String adKey) {
    }

    /** Set by a test alone: full-screen ads then fail to load, as with no network or no fill. */
    public boolean failToLoad;

    public void loadChapinFull(Activity activity, String adKey, ChapinFullListener listener) {
        if (failToLoad) {
            listener.onAdLoadError();
            return;
        }
        listener.onAdShow();
        listener.onAdClose();
    }

    public void destroyBanner(String bannerKey) {
    }

    public void destoryChapinAd(String adKey) {
    }

    public interface ChapinFullListener {
        void onAdShow();

        void onAdLoadError();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
