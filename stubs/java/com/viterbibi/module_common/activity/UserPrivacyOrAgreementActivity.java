// Stand-in for the maker's shared common module (com.viterbibi.module_common), which is not served.
package com.viterbibi.module_common.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.viterbibi.module_common.utils.ScreenViews;

/**
 * The privacy policy or the user agreement, chosen by the extra "type" (a PRIVACY name), with the
 * extras "replayAppName" and "replayCompanyName" filled into the text.
 */
public class UserPrivacyOrAgreementActivity extends BaseActivity {

    public enum PRIVACY {
        privacy, agreement
    }

    private static final String PRIVACY_TEXT = "%1$s（以下简称“本应用”）由%2$s（以下简称“我们”）提供。我们重视您的个人信息保护：\n"
            + "1. 我们只收集提供文档编辑、模板下载与课程播放所必需的信息，例如您登录时填写的用户名。\n"
            + "2. 您的文档只用于为您提供存储与编辑服务，未经您同意不会提供给第三方。\n"
            + "3. 您可以随时在“我的”页面退出登录。\n"
            + "如有疑问，请通过“意见反馈”联系%2$s。";
    private static final String AGREEMENT_TEXT = "欢迎使用%1$s。本协议是您与%2$s之间关于使用本应用的约定。\n"
            + "1. 您应合法使用本应用提供的文档编辑、模板与教程服务。\n"
            + "2. 您上传与编辑的文档内容由您自行负责。\n"
            + "3. %2$s可在必要时更新本协议，更新后在应用内公布。\n"
            + "继续使用即表示您同意本协议。";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean agreement = PRIVACY.agreement.name().equals(getIntent().getStringExtra("type"));
        String appName = getIntent().getStringExtra("replayAppName");
        String company = getIntent().getStringExtra("replayCompanyName");
        LinearLayout column = ScreenViews.column(this, agreement ? "用户协议" : "隐私政策");
        ScreenViews.text(column, String.format(agreement ? AGREEMENT_TEXT : PRIVACY_TEXT, appName, company), 14);
    }
}
