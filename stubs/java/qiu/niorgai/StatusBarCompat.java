// Stand-in for niorgai's StatusBarCompat (qiu.niorgai), which is not served.
package qiu.niorgai;

import android.app.Activity;

/**
 * Colours the status bar of a screen.
 */
public class StatusBarCompat {
    /**
     * Only calls Window.setStatusBarColor, which exists from API 21 on, and changes no window
     * flags. The library's version also clears translucent status, turns on system bar backgrounds
     * and adds a coloured bar on KitKat.
     */
    public static void setStatusBarColor(Activity activity, int statusColor) {
        activity.getWindow().setStatusBarColor(statusColor);
    }
}
