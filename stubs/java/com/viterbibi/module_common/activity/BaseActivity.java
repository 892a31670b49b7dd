// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.activity;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.viterbibi.module_common.BaseView;

/**
 * Base of every screen: a loading dialog and toasts.
 */
public class BaseActivity extends AppCompatActivity implements BaseView {
    private QMUITipDialog loadingDialog;

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void showLoading(String message) {
        dissmiss();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loadingDialog.show();
    }

    @Override
    public void dissmiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
