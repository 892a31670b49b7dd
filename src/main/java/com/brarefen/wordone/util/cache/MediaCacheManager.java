/*
 * Keeps one proxy cache server per process, writing into a video-cache folder inside the app's
 * cache directory. It also measures, empties and formats the size of that folder. getCacheSize and
 * clear look only at the folder's direct entries, and getFormatSize turns a byte count into a
 * short label for display.
 */
package com.brarefen.wordone.util.cache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Owns the video cache: the proxy cache server videos are played through, and the folder it
 * fills, whose size the Mine tab shows and clears.
 */
public class MediaCacheManager {
    private static MediaCacheManager instance;

    private final File cacheDir;
    private final HttpProxyCacheServer server;

    private MediaCacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        server = new HttpProxyCacheServer.Builder(context).cacheDirectory(cacheDir).build();
    }

    public static synchronized MediaCacheManager getInstance(Context context) {
        if (instance == null) {
            // Only the application context reaches the constructor and the builder, so the
            // long-lived server holds no activity.
            instance = new MediaCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    public HttpProxyCacheServer getServer() {
        return server;
    }

    /**
     * Bytes of all files in the cache folder, those still being written included.
     */
    public long getCacheSize() {
        long size = 0;
        // listFiles returns null when the folder does not exist yet or cannot be read, and the
        // size is then 0.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Deletes every cached file.
     */
    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /**
     * A size in KB, MB or GB with at most two decimals, e.g. 0 gives "0 KB", 1536 gives "1.5 KB".
     */
    public static String getFormatSize(long size) {
        // Each step divides by 1024. For example, 1,000,000 bytes gives 976.5625 KB, shown as
        // 976.56 KB, and 1,572,864 bytes gives 1536 KB, shown as 1.5 MB.
        double kiloByte = size / 1024d;
        if (kiloByte < 1024) {
            return format(kiloByte) + " KB";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1024) {
            return format(megaByte) + " MB";
        }
        return format(megaByte / 1024) + " GB";
    }

    private static String format(double value) {
        // new BigDecimal(double) takes the exact binary value before HALF_UP rounding to two
        // places. stripTrailingZeros turns 1.50 into 1.5, and toPlainString avoids exponent
        // notation.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
