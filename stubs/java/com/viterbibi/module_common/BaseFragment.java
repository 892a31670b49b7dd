// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of every tab: the loading dialog and messages are those of the hosting BaseActivity.
 */
public class BaseFragment extends Fragment implements BaseView {

    @Override
    public void initView(View rootView) {
    }

    @Override
    public void showLoading(String message) {
        host().showLoading(message);
    }

    @Override
    public void dissmiss() {
        host().dissmiss();
    }

    @Override
    public void showMessage(String message) {
        host().showMessage(message);
    }

    private BaseView host() {
        return (BaseView) requireActivity();
    }
}
