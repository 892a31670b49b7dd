// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

/**
 * Base of every tab: a loading dialog and toasts on the hosting activity.
 */
public class BaseFragment extends Fragment implements BaseView {
    private QMUITipDialog loadingDialog;

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void showLoading(String message) {
        dissmiss();
        loadingDialog = new QMUITipDialog.Builder(getActivity())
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
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
