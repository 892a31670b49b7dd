/*
 * Shows a document file inside an embedded TbsReaderView, with back and favourite buttons.
 * onCreate binds the views and hands the intent extras to the presenter, and the other lifecycle
 * and result callbacks are forwarded to it. The presenter calls back with a local file path to
 * open or a template model whose favourite flag sets the icon.
 */
package com.brarefen.wordone.ui.activity.yulan;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.smtt.sdk.TbsReaderView;
import com.brarefen.wordone.R;
import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.viterbibi.module_common.activity.BaseActivity;

import java.io.File;

public class YulanActivity extends BaseActivity implements YulanActivityContract.View {

    @BindView(R.id.layout_content)
    FrameLayout layoutContent;
    @BindView(R.id.iv_shoucang)
    ImageView iv_shoucang;
    private YulanActivityContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yulan);
        ButterKnife.bind(this);

        // Created only after ButterKnife.bind, because takeView can call back immediately with a
        // local file to open when it is already on disk.
        presenter = new YulanActivityPresenter(this);
        presenter.takeView(this,getIntent().getExtras());
    }

    @Override
    protected void onDestroy() {
        // dropView comes first, so later download callbacks skip the view; the reader is stopped
        // only if one was created.
        presenter.dropView();
        if(tbsReaderView != null)
            tbsReaderView.onStop();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resumeView();
    }

    @Override
    protected void onPause() {
        presenter.pauseView();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void showDoc(String path) {
        openFile(path);
    }

    @Override
    public void showTemplateInfo(TemplateFileModel info) {
        // The success message appears only when the flag turns on; the icon is set in both states.
        if(info.shoucang == 1)
            showMessage("收藏成功");
        iv_shoucang.setImageResource(info.shoucang == 1 ? R.mipmap.aa_icon_shouchang_1 : R.mipmap.aa_icon_shouchang_01);
    }

    @Override
    public void showTemplateInfo(String localFilePath) {
        openFile(localFilePath);
    }

    /**
     * Holds the latest reader only; each openFile call creates and adds a new one, and onDestroy
     * stops the one held here.
     */
    private TbsReaderView tbsReaderView;
    private void openFile(String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("filePath", filePath);
        // The reader is given the app's external cache directory as its temporary path.
        bundle.putString("tempPath", getExternalCacheDir().getPath());

        tbsReaderView = new TbsReaderView(this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        });
        boolean b = false;
        File f = new File(filePath);
        // Whether the file exists is only logged; the open is attempted either way.
        if (!f.exists()) {
            Log.d("TbsReaderView", " file not exist");
        }else{
            Log.d("TbsReaderView"," filePath:" + filePath);
        }
        // preOpen is given the file extension, and when it returns false TBSDebugWebActivity is
        // started instead of showing the reader.
        b = tbsReaderView.preOpen(getFileType(filePath), false);
        if (b) {
            tbsReaderView.openFile(bundle);
            layoutContent.addView(tbsReaderView);
        } else {
            startActivity(new Intent(this, TBSDebugWebActivity.class));
        }
    }

    /**
     * Returns the text after the last dot, or "" for an empty path or a path with no dot. For
     * example, "a/b.docx" gives "docx", "x." gives "", and "a.b/c" gives "b/c".
     */
    private String getFileType(String filePath) {
        String str = "";

        if (TextUtils.isEmpty(filePath)) {
            return str;
        }
        int i = filePath.lastIndexOf('.');
        if (i <= -1) {
            return str;
        }

        str = filePath.substring(i + 1);
        return str;
    }

    /**
     * The back button returns through onBackPressed; the favourite button leaves the state change
     * to the presenter.
     */
    @OnClick({R.id.iv_back, R.id.iv_shoucang})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_shoucang:
                presenter.changeShoucang();
                break;
        }
    }
}
