package com.brarefen.wordone.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * Hands a file to WeChat or QQ through the app's FileProvider. When that app is not installed
 * it says so instead.
 */
public class ShareFileUtil {
    public static final String AUTHORITY = "com.brarefen.wordone.fileprovider";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    private final Context context;

    private ShareFileUtil(Context context) {
        this.context = context;
    }

    /**
     * A helper for this context; an Activity starts the share in its own task.
     */
    public static ShareFileUtil getInstance(Context context) {
        return new ShareFileUtil(context);
    }

    /**
     * Sends file to a WeChat chat; isImage sends it as a picture instead of a file.
     */
    public void shareWechatFriend(File file, boolean isImage) {
        share(file, PACKAGE_WECHAT, "微信", isImage ? "image/*" : null);
    }

    /**
     * Sends file to a QQ chat.
     */
    public void shareImageToQQ(File file) {
        share(file, PACKAGE_QQ, "QQ", null);
    }

    private void share(File file, String packageName, String appName, String type) {
        if (!file.exists()) {
            Toast.makeText(context, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
        intent.setType(type != null ? type : mimeType(file));
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started rather than looked up first: from Android 11 the package manager hides apps the
        // manifest does not list under <queries>.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "您还没有安装" + appName, Toast.LENGTH_SHORT).show();
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type != null ? type : "*/*";
    }
}
