// Stand-in for the maker's shared user module (com.viterbibi.module_user), which is not served.
package com.viterbibi.module_user.activity.login;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.viterbibi.module_common.activity.BaseActivity;
import com.viterbibi.module_common.utils.ScreenViews;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import java.util.UUID;

/**
 * Plain sign-in: a user name; the user is stored with a fresh token and RESULT_OK returned.
 */
public class LoginActivity extends BaseActivity {
    private EditText et_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout column = ScreenViews.column(this, "登录");
        et_user_name = ScreenViews.field(column, "请输入用户名");
        ScreenViews.button(column, "登录", v -> login());
    }

    private void login() {
        String name = et_user_name.getText().toString().trim();
        if (name.isEmpty()) {
            showMessage("请输入用户名");
            return;
        }
        UserInfoEntity.UserInfo userInfo = new UserInfoEntity.UserInfo();
        userInfo.setUser_name(name);
        UserInfoEntity userInfoEntity = new UserInfoEntity();
        userInfoEntity.setToken(UUID.randomUUID().toString().replace("-", ""));
        userInfoEntity.setUserInfo(userInfo);
        UserInfoUtils.getInstance().setUserInfoEntity(userInfoEntity);
        setResult(RESULT_OK);
        finish();
    }
}
