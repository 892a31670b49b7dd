/*
 * Defines the view and presenter pair for the template screen, plus the callback that reports the
 * result of a single template download.
 */
package com.brarefen.wordone.ui.fragment.template;

import android.content.Context;

import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.brarefen.wordone.util.ShareType;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface TemplateFileFragmentContract {

    /**
     * showMuban receives only the templates of the screen's own category.
     */
    interface View extends BaseView {

        public void showMuban( List<TemplateFileModel> mubanList );
    }

    /**
     * Its abstract methods are package-private, so only code in this package can call or implement
     * them.
     */
    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context) {
            super( context );
        }

        abstract void shareFileToOtherAPP(ShareType type, TemplateFileModel model);

        abstract void editLocalTemplateFile(String localFilePath);

        abstract void downloadFile(String localFilePath, String urlPath, DownloadFileCallBack downloadFileCallBack);
    }



    /**
     * Reports where the downloaded file was saved, or that the download did not complete.
     */
    public interface DownloadFileCallBack{

        public void onDownloadSuccess(String localFilePath);

        public void onDownloadFailed();
    }
}
