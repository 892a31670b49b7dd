/*
 * Pairs the document preview view, which opens a local path or shows a template's favourite state,
 * with a presenter that adds changeShoucang to BasePresenter's lifecycle methods.
 */
package com.brarefen.wordone.ui.activity.yulan;

import android.content.Context;

import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.viterbibi.module_common.BasePresenter;
import com.viterbibi.module_common.BaseView;

public interface YulanActivityContract {

    interface View extends BaseView {
        void showDoc(String path);
        void showTemplateInfo(TemplateFileModel info);
        void showTemplateInfo(String localFilePath);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context mContext) {
            super(mContext);
        }

        abstract void changeShoucang();
    }
}
