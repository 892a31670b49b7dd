/*
 * Builds an ACTION_SEND intent aimed at one messaging app's package and attaches the file as a
 * content URI from the app's FileProvider, with read permission granted, then starts it. A missing
 * target app is caught and reported with a toast that names the app. Each getInstance call makes a
 * new instance bound to the given activity.
 */
package com.brarefen.wordone.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a file to WeChat or QQ through the app's FileProvider. When that app is not installed
 * it says so instead.
 */
public class ShareFileUtil {
    /**
     * Must match the authority the manifest declares for the FileProvider, or getUriForFile throws
     * IllegalArgumentException. The file must also lie under a path that the provider's
     * configuration exposes.
     */
    private static final String AUTHORITY = "com.brarefen.wordone.fileprovider";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    private static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private final Activity activity;

    private ShareFileUtil(Activity activity) {
        this.activity = activity;
    }

    public static ShareFileUtil getInstance(Activity activity) {
        return new ShareFileUtil(activity);
    }

    /**
     * Sends file to a WeChat chat; isImage sends it as a picture instead of a file.
     */
    public void shareWechatFriend(File file, boolean isImage) {
        share(file, PACKAGE_WECHAT, "微信", isImage ? "image/*" : "*/*");
    }

    /**
     * Sends file to a QQ chat.
     */
    public void shareImageToQQ(File file) {
        share(file, PACKAGE_QQ, "QQ", "*/*");
    }

    private void share(File file, String packageName, String appName, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, AUTHORITY, file));
        // Lets the receiving app read the content URI without holding any storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started rather than looked up first: from Android 11 the package manager hides apps the
        // manifest does not list under <queries>.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "您还没有安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }
}
