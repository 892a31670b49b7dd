// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.viterbibi.module_common.net.RetrofitUtils;
import com.viterbibi.module_common.utils.ScreenViews;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * "意见反馈": a text sent to the common server; the screen closes once the server took it.
 */
public class FeedbackActivity extends BaseActivity {
    private EditText et_content;
    private Disposable sending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = ScreenViews.column(this, "意见反馈");
        et_content = ScreenViews.field(column, "请输入您的意见或建议");
        et_content.setMinLines(4);
        ScreenViews.button(column, "提交", v -> submit());
    }

    private void submit() {
        String content = et_content.getText().toString().trim();
        if (content.isEmpty()) {
            showMessage("请输入反馈内容");
            return;
        }
        showLoading("正在提交");
        sending = RetrofitUtils.create(RetrofitUtils.CommonService.class)
                .feedback(content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    dissmiss();
                    showMessage("提交成功，感谢您的反馈");
                    finish();
                }, error -> {
                    dissmiss();
                    showMessage("提交失败，请检查网络");
                });
    }

    @Override
    protected void onDestroy() {
        if (sending != null) sending.dispose();
        dissmiss();
        super.onDestroy();
    }
}
