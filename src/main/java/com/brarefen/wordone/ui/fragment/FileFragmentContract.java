/*
 * Defines how the file list screen and its presenter talk. The view gets the whole list, one added
 * model or one deleted model. The presenter builds on WpsFilePresenter and must add deletion and
 * sharing.
 */
package com.brarefen.wordone.ui.fragment;

import android.content.Context;

import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.brarefen.wordone.ui.WpsFilePresenter;
import com.brarefen.wordone.util.ShareType;
import com.viterbibi.module_common.BaseView;

import java.util.List;

public interface FileFragmentContract {
    interface View extends BaseView {

        void showWpsFileInfo(List<WpsFileModel> models);

        void deleteFileFromDBSuccess(WpsFileModel stringWpsFileModel);

        void updateFileInfo(WpsFileModel wpsFileModel);
    }

    abstract static class Presenter extends WpsFilePresenter<View> {

        public Presenter(Context context) {
            super(context);
        }

        /**
         * These abstract methods are package-private, so an implementation such as
         * FileFragmentPresenter has to live in this package for FileFragment to call them.
         */
        abstract void deleteFile(WpsFileModel fileModel);

        abstract void shareFileToOtherAPP(ShareType shareType,WpsFileModel fileModel);
    }
}
