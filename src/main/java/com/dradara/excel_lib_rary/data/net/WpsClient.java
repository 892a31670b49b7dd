/*
 * Builds one Retrofit WpsService on first use, with Gson conversion and RxJava 2 call adapters,
 * and holds the process-wide Config that every request reads. The base URL comes from the system
 * property wordone.server, with a built-in default, and is fixed once the instance is first made.
 */
package com.dradara.excel_lib_rary.data.net;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.data.WpsService;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one client of the document service, on the server of the setting wordone.server.
 */
public class WpsClient {
    private static WpsClient instance;
    /**
     * Starts as an empty Config, so any call made before WpsInitUtil.init sends a null token and a
     * null app id.
     */
    private static Config appConfig = new Config();
    private final WpsService wpsService;

    private WpsClient() {
        wpsService = new Retrofit.Builder()
                .baseUrl(System.getProperty("wordone.server", "https://templates.example") + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WpsService.class);
    }

    public static synchronized WpsClient getInstance() {
        if (instance == null) {
            instance = new WpsClient();
        }
        return instance;
    }

    public WpsService wpsService() {
        return wpsService;
    }

    /**
     * The config given to WpsInitUtil.init.
     */
    public static Config getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(Config config) {
        appConfig = config;
    }

}
