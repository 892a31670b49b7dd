/*
 * Sets up process-wide state when the application starts. It keeps static handles to the
 * application and its context, initializes MMKV, restores the locally saved login, and then puts
 * the saved user's token into the WPS library config before initializing that library. It also
 * prepares the external WPS download directory and registers a Retrofit header builder. Finally it
 * copies build constants into AppConfigInfo and requests the app config data. localLogin runs
 * before the user entity is read, so the token comes from the restored login.
 */
package com.brarefen.wordone;

import android.app.Application;
import android.content.Context;

import com.dradara.excel_lib_rary.config.Config;
import com.dradara.excel_lib_rary.util.WpsInitUtil;
import com.tencent.mmkv.MMKV;
import com.brarefen.wordone.util.FileManager;
import com.viterbibi.module_common.net.BuildHeadersListener;
import com.viterbibi.module_common.net.RetrofitUtils;
import com.viterbibi.module_common.utils.AppConfigInfo;
import com.viterbibi.module_common.utils.Share;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;

public class App extends Application {
    /**
     * Both statics are assigned only in onCreate and are null until then.
     */
    public static Application app;
    private static Context mContext;
    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = getApplicationContext();
        MMKV.initialize(this);
        UserInfoUtils.getInstance().localLogin();

        Config config = new Config();
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        // With no saved user, the config is passed to the library without a token.
        if (userInfoEntity != null){
            config.setToken(userInfoEntity.getToken());
        }
        WpsInitUtil.init(config, this);
        FileManager.getInstance(this).createExternalWpsDownloadPath();
        config.setDownloadPath(FileManager.getInstance(this).getWps_down_load_path());

        // Each call of the listener builds a new map whose only entry is the User-Agent.
        RetrofitUtils.init(this, new BuildHeadersListener() {
            @Override
            public Map<String, String> buildHeaders() {
              Map<String, String> headers = new HashMap<>();
                // For example "com.brarefen.wordone/1.1.0".
                headers.put("User-Agent", getPackageName() + "/" + getVersionName());
                return headers;
            }
        });
        initAppInfo();
        Share.getInstance().getAppConfigData();

    }

    /**
     * 获取VersionName
     */
    private String getVersionName() {
        // A failed package lookup returns a fixed placeholder, so the User-Agent header can still
        // be built.
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "unKnow Version";
        }
    }

    /**
     * Copies the BuildConfig values into AppConfigInfo statics; onCreate runs this before
     * getAppConfigData.
     */
    private void initAppInfo(){
        AppConfigInfo.APPLICATION_ID = BuildConfig.APPLICATION_ID;
        AppConfigInfo.APP_COMPANY = BuildConfig.COMPANY;
        AppConfigInfo.APP_DEBUG = BuildConfig.DEBUG;
        AppConfigInfo.APP_NAME = BuildConfig.APP_NAME;
        AppConfigInfo.CHANNEL = BuildConfig.FLAVOR;
        AppConfigInfo.VERSION_CODE = BuildConfig.VERSION_CODE;
        AppConfigInfo.VERSION = BuildConfig.VERSION_NAME;
        AppConfigInfo.app_icon = R.mipmap.aa_pic_icon_216;
    }


}
