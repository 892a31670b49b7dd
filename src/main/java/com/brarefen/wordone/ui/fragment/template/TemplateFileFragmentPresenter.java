/*
 * Loads the template catalogue over HTTP, keeps the entries of one category, and drives download,
 * edit and share of single templates for the fragment. takeView stores the view and starts the
 * load; dropView clears it, and every UI-facing callback checks for a null view before touching
 * it. Network callbacks arrive off the UI thread and are posted back through the activity. Each
 * local file path is checked by isInDownloadFolder before it is downloaded, edited or shared.
 */
package com.brarefen.wordone.ui.fragment.template;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.brarefen.wordone.ui.dialog.FileNameInputDialog;
import com.brarefen.wordone.util.FileManager;
import com.brarefen.wordone.util.HttpRequestBase;
import com.brarefen.wordone.util.ShareFileUtil;
import com.brarefen.wordone.util.ShareType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class TemplateFileFragmentPresenter extends TemplateFileFragmentContract.Presenter {

    private String TAG=TemplateFileFragmentPresenter.class.getSimpleName();
    private TemplateFileFragment.TemplateFileType type;
    private TemplateFileFragmentContract.View mView;
    private Activity mActivity;

    /**
     * Category label compared against each entry's classes field. It starts at the Contract label,
     * and the constructor overwrites it for every enum value.
     */
    private String typeString="合同";

    public TemplateFileFragmentPresenter(Activity context, TemplateFileFragment.TemplateFileType type) {
        super( context );
        this.type=type;
        mActivity=context;

        switch(this.type){
            case Contract:
                typeString="合同";
                break;
            case Report:
                typeString="报告";
                break;
            case Paper:
                typeString="手抄报";
                break;
            case Letter:
                typeString="书信函件";
                break;
            case Resume:
                typeString="简历";
                break;
            case XinZhi:
                typeString="信纸";
                break;
        }
    }



    @Override
    public void takeView( TemplateFileFragmentContract.View view,Bundle bundle) {
        this.mView=view;

        init();
    }

    private void init(){
        // The catalogue address comes from a system property, with a built-in fallback base when
        // the property is unset.
        String filePath = System.getProperty("wordone.server", "https://templates.example")+ "/moban"+"/word_data"+".json";
        HttpRequestBase http = new HttpRequestBase();
        http.httpGetRequest(filePath, new HttpRequestBase.HttpRequestListener() {
            @Override
            public void onFailure(IOException error) {
                Log.d(TAG, "onFailure error:"+error.getMessage());
                // Posted through the activity because this callback runs on the HTTP thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(mView!=null){
                            mView.showMessage("加载模板失败");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String body = response.body().string();
                Log.d(TAG, "String templateFilePath = FileManager.getInstance(context).getWps_down_load_path() + model.fileName;\n" +
                        "        File fileExist=new File(templateFilePath);\n" +
                        "\n" +
                        "        //如果文件不存在，copy文件到其它目录\n" +
                        "        if(!fileExist.exists())  {\n" +
                        "            if (!copyFile(model.filePath, templateFilePath)) {\n" +
                        "                if (view != null) {\n" +
                        "                    view.showLoading(\"处理文件失败\");\n" +
                        "                    return;\n" +
                        "                }\n" +
                        "            }\n" +
                        "        }\n" +
                        "\n" +
                        "        File shareFile = new File(templateFilePath);\n" +
                        "        switch (type) {\n" +
                        "            case SHARE_WECHAT:\n" +
                        "                ShareFileUtil.getInstance(mActivity).shareWechatFriend(shareFile, false);\n" +
                        "                break;\n" +
                        "            case SHARE_QQ:\n" +
                        "                ShareFileUtil.getInstance(mActivity).shareImageToQQ(shareFile);\n" +
                        "                break;\n" +
                        "            case SHARE_DINGTLAK:\n" +
                        "                break;\n" +
                        "        } body:" +body);
                // The HTTP callback runs off the UI thread. Parsing and filtering happen here, and
                // only the final list is posted to the UI thread. An empty body counts as a failure.
                TemplateFileModel[] allTemplate = (new Gson()).fromJson(body, TemplateFileModel[].class);
                // Gson returns null for an empty body; routing it to onFailure shows the same
                // load-failure message.
                if (allTemplate == null) {
                    onFailure(new IOException("empty body"));
                    return;
                }

                List<TemplateFileModel> list=new ArrayList<>();
                for(TemplateFileModel model:allTemplate){
                    if(model.classes.equals(typeString))
                    {
                        // The displayed counts are random: see_num falls in 1..10000 and share_num
                        // in 1..9999. For example, Math.random() of 0.5 gives 5001 and 5000.
                        model.see_num=(int)(Math.random()*10000+1);
                        model.share_num=(int)(Math.random()*9999+1);
                        list.add(model);
                    }
                }
                // The list is complete before it is posted and is not touched afterwards, so the
                // UI thread reads a finished list.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //刷新UI
                        if(mView!=null){
                            mView.showMuban(list);
                        }
                    }
                });



            }
        });
    }

    @Override
    public void dropView() {
        mView=null;
    }

    @Override
    public void resumeView() {
        // Returning to the screen reloads and refilters the whole catalogue.
        init();
    }

    @Override
    public void pauseView() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    @Override
    void downloadFile(String localFilePath, String urlPath, TemplateFileFragmentContract.DownloadFileCallBack callBack) {
            // Paths without a .docx or .doc ending get .docx appended, so /dl/Plan becomes
            // /dl/Plan.docx while /dl/Plan.doc is kept; the success callback receives the extended
            // path.
            if (!localFilePath.endsWith(".docx")&&!localFilePath.endsWith(".doc")) {
                localFilePath += ".docx";
            }
            Log.d(TAG, "shareFileToOtherAPP download:" + urlPath + " localFilePath:" + localFilePath);
            String finalLocalFilePath = localFilePath;
            // The path check runs after the extension is added. A rejected path fails at once on
            // the caller's thread, unlike the posted results below.
            if (!isInDownloadFolder(localFilePath)) {
                if(callBack!=null) {
                    callBack.onDownloadFailed();
                }
                return;
            }
            HttpRequestBase.download(urlPath, localFilePath, new HttpRequestBase.DownloadListener() {
            @Override
            public void onDownloadSuccess(String url) {
                // If mActivity is null, neither result reaches the callback.
                if(mActivity!=null)
                    mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null) {
                            callBack.onDownloadSuccess(finalLocalFilePath);
                        }
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                if(mActivity!=null)
                    mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(callBack!=null) {
                            callBack.onDownloadFailed();
                        }
                    }
                });
            }
        });
    }

        //分享文件
    @Override
    void shareFileToOtherAPP( ShareType type, TemplateFileModel model) {
        //如果本地文件不存在就去先下载
        String templateFilePath = FileManager.getInstance(context).getWps_down_load_path() + model.name;
        // A rejected path shows the load-failure message, and nothing is downloaded or shared.
        if (!isInDownloadFolder(templateFilePath)) {
            if(mView!=null) {
                mView.showMessage("加载模板失败");
            }
            return;
        }
        File fileExist = new File(templateFilePath);
        if(!fileExist.exists()) {
            downloadFile(templateFilePath, model.url, new TemplateFileFragmentContract.DownloadFileCallBack() {
                @Override
                public void onDownloadSuccess(String localFilePath) {

                    // The loading state is dismissed and the share goes ahead only while the view
                    // is still attached.
                    if(mView!=null) {
                        mView.dissmiss();
                        shareToOtherApp(type,localFilePath);
                    }
                }

                @Override
                public void onDownloadFailed() {

                    if(mView!=null) {
                        mView.dissmiss();
                        mView.showMessage("加载模板失败");
                    }
                }
            });
        }else{
            // An existing file is shared straight away, without a download.
            shareToOtherApp(type,templateFilePath);
        }


    }

    @Override
    void editLocalTemplateFile(String localFilePath) {
        if (!isInDownloadFolder(localFilePath)) {
            if(mView!=null) {
                mView.showMessage("加载模板失败");
            }
            return;
        }
        // Editing waits for the user to enter a file name, and cancelling does nothing. The editor
        // is started from the activity with EditActivity's request code, so the result is
        // delivered to that activity.
        FileNameInputDialog dialog=new FileNameInputDialog(mActivity, new FileNameInputDialog.Callback() {
            @Override
            public void onYes(String inputFileName) {
                Log.i(TAG, "initView onSelectFileToEdit filePath:" + localFilePath);
                Intent intent = new Intent(mActivity, EditActivity.class);
                intent.putExtra("filePath",localFilePath);
                intent.putExtra("mode", EditActivity.MODE_UPLOAD);
                intent.putExtra("fileName",inputFileName);
                intent.putExtra("fileType","w");
                mActivity.startActivityForResult(intent,EditActivity.EDIT_WPS_FILE_TYPE_REQUEST);
            }

            @Override
            public void onNo() {

            }
        });
        dialog.show();


    }

    /**
     * Resolves both paths canonically, so .. segments and symbolic links are followed, then walks
     * up the target's ancestors looking for the download directory. With base /dl, /dl/a.docx
     * passes, /dl/../x.docx resolves to /x.docx and fails, and /dl itself fails because only
     * ancestors are compared. An IOException while resolving counts as outside.
     */
    private boolean isInDownloadFolder(String filePath) {
        try {
            File base = new File(FileManager.getInstance(context).getWps_down_load_path()).getCanonicalFile();
            File target = new File(filePath).getCanonicalFile();
            for (File f = target.getParentFile(); f != null; f = f.getParentFile()) {
                if (f.equals(base)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    private void shareToOtherApp(ShareType type,String shareFilePath){
        File shareFile = new File(shareFilePath);

        // Only SHARE_WECHAT and SHARE_QQ send the file; any other type returns without doing
        // anything.
        switch (type) {
            case SHARE_WECHAT:
                ShareFileUtil.getInstance(mActivity).shareWechatFriend(shareFile, false);
                break;
            case SHARE_QQ:
                ShareFileUtil.getInstance(mActivity).shareImageToQQ(shareFile);
                break;
            default:
                break;
        }
    }


}
