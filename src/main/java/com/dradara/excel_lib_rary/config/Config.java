/*
 * A mutable holder of the values each document request sends. One instance is shared through
 * WpsClient, so setters called after init reach later requests.
 */
package com.dradara.excel_lib_rary.config;

/**
 * What the library sends with every document request: the user's token, the app id, the
 * environment (_w_env 1) and platform (_w_platform 2), and where downloads are kept.
 */
public class Config {
    private String token;
    /**
     * WpsInitUtil.init fills this with the package name when it is left null.
     */
    private String appid;
    private String downloadPath;
    /**
     * _w_env and _w_platform have no setters, so they stay 1 and 2 for every request.
     */
    private int _w_env = 1;
    private int _w_platform = 2;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    /**
     * The download folder, ending with a separator.
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public int get_w_env() {
        return _w_env;
    }

    public int get_w_platform() {
        return _w_platform;
    }
}
