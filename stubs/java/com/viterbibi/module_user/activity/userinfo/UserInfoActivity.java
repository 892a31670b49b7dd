// Stand-in for the maker's shared user module (com.viterbibi.module_user), which is not served.
package com.viterbibi.module_user.activity.userinfo;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.viterbibi.module_common.activity.BaseActivity;
import com.viterbibi.module_common.utils.ScreenViews;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

/**
 * The signed-in user's names and a logout button; logging out returns RESULT_OK.
 */
public class UserInfoActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = ScreenViews.column(this, "个人信息");
        UserInfoEntity userInfoEntity = UserInfoUtils.getInstance().getUserInfoEntity();
        String nickName = userInfoEntity.getUserInfo().getNick_name();
        ScreenViews.text(column, "用户名：" + userInfoEntity.getUserInfo().getUser_name(), 16);
        ScreenViews.text(column, "昵称：" + (nickName == null || nickName.isEmpty() ? "未设置" : nickName), 16);
        ScreenViews.button(column, "退出登录", v -> {
            UserInfoUtils.getInstance().setUserInfoEntity(null);
            setResult(RESULT_OK);
            finish();
        });
    }
}
