/*
 * Checks that MainActivity keeps its bottom radio buttons and its pager in step in both
 * directions, and that a login result passed to onActivityResult updates the name shown on the
 * Mine tab. pageView and the rb_ fields are reached directly, and the user is set through the same
 * UserInfoUtils singleton the screen reads.
 */
package com.brarefen.wordone.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;
import com.viterbibi.module_user.utils.UserRequestCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(StubServerRunner.class)
public class MainActivityTest {

    @Test
    public void tabsAndPagesStayInStepAndResultsReachTheCurrentTab() {
        // The user is cleared because the singleton keeps whatever an earlier test in the sandbox
        // set, and the name label must start logged out.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, activity.pageView.getCurrentItem());
        assertTrue(activity.rb_first.isChecked());

        activity.rb_thrid.performClick();
        assertEquals(2, activity.pageView.getCurrentItem());
        // The pager is moved directly here, so the radio button must follow it, the opposite of
        // the clicks above.
        activity.pageView.setCurrentItem(1);
        assertTrue(activity.rb_second.isChecked());
        activity.rb_mine.performClick();
        assertEquals(3, activity.pageView.getCurrentItem());

        TextView name = activity.findViewById(R.id.user_nice_name);
        assertEquals("请点击登录", name.getText().toString());
        UserInfoEntity user = new UserInfoEntity();
        user.setToken("main-tab-token");
        UserInfoEntity.UserInfo info = new UserInfoEntity.UserInfo();
        info.setUser_name("main-tab-user");
        user.setUserInfo(info);
        UserInfoUtils.getInstance().setUserInfoEntity(user);
        // The result is delivered by hand with a null data intent; the new name has to come from
        // the user set in UserInfoUtils just before.
        activity.onActivityResult(UserRequestCode.LOGIN_USER_REQUEST, Activity.RESULT_OK, null);
        assertEquals("main-tab-user", name.getText().toString());
    }
}
