/*
 * Prepares a document for preview from the remote path and file name in the launch extras. init
 * looks for the file in the download directory and, if it is present, passes its local path to the
 * view. Otherwise it shows a loading dialog and downloads the file, posting success or failure
 * back through the activity's runOnUiThread before touching the view. The favourite flag lives
 * only in the in-memory templateFileModel.
 */
package com.brarefen.wordone.ui.activity.yulan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.brarefen.wordone.util.FileManager;
import com.brarefen.wordone.util.HttpRequestBase;

import java.io.File;

public class YulanActivityPresenter extends YulanActivityContract.Presenter {

    private static final String TAG =YulanActivityPresenter.class.getSimpleName();
    private YulanActivityContract.View mView;
    /**
     * Kept so download callbacks can be run on the UI thread before they reach the view.
     */
    private Activity mActivity;

    private String path;
    private String filename;

    /**
     * Stays null until the first favourite tap, which creates it.
     */
    private TemplateFileModel templateFileModel;

    public YulanActivityPresenter(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
    }

    @Override
    public void takeView(YulanActivityContract.View view, Bundle extras) {
        mView = view;
        if(extras != null) {
            path = extras.getString("path");
            filename = extras.getString("fileName");
        }
        init();
    }

    @Override
    public void dropView() {
        mView = null;
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void resumeView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    void changeShoucang() {
        // Each tap flips the shown template's favourite flag.
        if (templateFileModel == null)
            templateFileModel = new TemplateFileModel();
        // A value of 1 becomes 0 and any other value becomes 1.
        templateFileModel.shoucang = templateFileModel.shoucang == 1 ? 0 : 1;
        mView.showTemplateInfo(templateFileModel);
    }

    private void init() {
        // Without a remote path, nothing is loaded or shown.
        if(TextUtils.isEmpty(path))return;

        // The file name is appended directly to the download directory, and Java string
        // concatenation writes a null name as "null".
        String localFilePath = FileManager.getInstance(context).getWps_down_load_path() + filename;
        File tf = new File(localFilePath);
        if(tf.exists()){
            if(mView != null)
                mView.showTemplateInfo(localFilePath);
        }else{
            if(mView != null)
                mView.showLoading("正在下载文件");
            downloadFileToShare(localFilePath,path);
        }
    }

    //下载要分享的文件到本地
    private void downloadFileToShare(String localFilePath, String urlPath) {

        // Names without a Word extension get ".docx" appended: "a.doc" is kept, "report" becomes
        // "report.docx", and "a.pdf" becomes "a.pdf.docx".
        if(!localFilePath.endsWith(".docx") && !localFilePath.endsWith(".doc")){
            localFilePath = localFilePath + ".docx";
        }
        Log.d(TAG,"shareFileToOtherAPP download:"+ urlPath + " localFilePath:" + localFilePath);
        // An effectively final copy is needed because the anonymous listener reads the possibly
        // reassigned path.
        String finalLocalFilePath = localFilePath;
        HttpRequestBase.download(urlPath, localFilePath, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.dissmiss();
                                // Opens the extension-adjusted path computed above, not the path
                                // argument given to this callback.
                                mView.showTemplateInfo(finalLocalFilePath);
                            }
                        }
                    });
                }

            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.dissmiss();
                                mView.showMessage("加载模板失败");
                            }
                        }
                    });
                }
            }

        });
    }

}
