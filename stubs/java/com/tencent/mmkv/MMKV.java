// Stand-in for Tencent MMKV (com.tencent:mmkv), whose native library cannot load on this JVM: the
// default instance keeps its values in the app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences store;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** Binds the default instance to this app; gives the storage folder. */
    public static String initialize(Context context) {
        store = context.getApplicationContext().getSharedPreferences("mmkv_default", Context.MODE_PRIVATE);
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        // Before initialize this gives an instance with no store that fails only when used,
        // whereas MMKV itself throws here.
        return new MMKV(store);
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }
}
