/*
 * Resolves and creates the app's document download folder under the external files directory, or
 * under the internal files directory when external storage is unavailable, and keeps its path for
 * later lookups. createExternalWpsDownloadPath must run before getWps_down_load_path, which
 * returns null until then.
 */
package com.brarefen.wordone.util;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps the documents it downloads: a folder under the app's external files
 * directory. The stored path ends with a separator, so a file name can be appended to it.
 */
public class FileManager {
    private static FileManager instance;
    private final Context context;
    private String wps_down_load_path;

    private FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FileManager(context);
        }
        return instance;
    }

    public void createExternalWpsDownloadPath() {
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so internal
        // storage is used instead.
        if (root == null) {
            root = context.getFilesDir();
        }
        File folder = new File(root, "wps_download");
        folder.mkdirs();
        wps_down_load_path = folder.getAbsolutePath() + File.separator;
    }

    public String getWps_down_load_path() {
        return wps_down_load_path;
    }
}
