/*
 * Fills in a missing app id and installs the given Config as the one WpsClient hands to every
 * request.
 */
package com.dradara.excel_lib_rary.util;

import android.app.Application;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.net.WpsClient;

/**
 * Sets the library up once from Application.onCreate. The config is kept by reference, so values
 * the app sets on it later (the download path, a new token) are seen by the library.
 */
public class WpsInitUtil {
    public static void init(Config config, Application app) {
        // Without an app id of its own the app is known by its package name.
        if (config.getAppid() == null) {
            config.setAppid(app.getPackageName());
        }
        // Requests read this Config when they are made, so it must be installed before the first
        // one.
        WpsClient.setAppConfig(config);
    }
}
