// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common;

import android.view.View;

/**
 * What every screen offers its presenter: a loading dialog and short messages.
 */
public interface BaseView {
    void initView(View rootView);

    void showLoading(String message);

    void dissmiss();

    void showMessage(String message);
}
