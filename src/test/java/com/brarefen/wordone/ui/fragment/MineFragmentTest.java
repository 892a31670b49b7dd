/*
 * Drives the Mine tab of MainActivity under Robolectric against the stub server named by the
 * wordone.server system property. It checks the name row across sign-in and sign-out, the cache
 * row, the navigation rows, feedback submission and restoring the saved user at start. Every test
 * first builds MainActivity and switches to the tab through openMineTab. Screens the tab starts
 * are caught as Intents with getNextStartedActivity, built by hand, and their result code is
 * handed back to MainActivity with receiveResult. The signed-in user lives in the UserInfoUtils
 * singleton, which tests read and set directly, and restartApp empties it by reflection to act as
 * a fresh process.
 */
package com.brarefen.wordone.ui.fragment;

import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brarefen.wordone.App;
import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.ui.activity.main.MainActivity;
import com.brarefen.wordone.ui.activity.record.VideoRecordActivity;
import com.brarefen.wordone.util.cache.MediaCacheManager;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.viterbibi.module_common.activity.AboutActivity;
import com.viterbibi.module_common.activity.FeedbackActivity;
import com.viterbibi.module_common.activity.UserPrivacyOrAgreementActivity;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.activity.userinfo.UserInfoActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/**
 * The Mine tab as MainActivity hosts it: sign-in and out, the cache row, the other rows, feedback,
 * and the saved user at start.
 */
@RunWith(StubServerRunner.class)
public class MineFragmentTest {

    @Test
    public void loginAndLogoutRefreshTheName() {
        // The test expects no user to be stored at this point, so the name row must hold the
        // sign-in prompt.
        MainActivity main = openMineTab();
        assertEquals("请点击登录", name(main));

        // While signed out, the name row starts LoginActivity; the test builds that screen from
        // the caught Intent and logs in through it.
        main.findViewById(R.id.user_login).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Activity loginScreen = logIn(login, "mine-login");
        // Only the result code is passed back, with no data Intent, so the name shown afterwards
        // has to come from the user stored during logIn.
        shadowOf(main).receiveResult(login, shadowOf(loginScreen).getResultCode(), null);
        assertEquals("mine-login", name(main));

        // Once signed in, the head image opens UserInfoActivity, whose first Button is clicked as
        // the sign-out control; its result must bring back the prompt and leave UserInfoUtils with
        // no user.
        main.findViewById(R.id.head_image).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        UserInfoActivity infoScreen = Robolectric.buildActivity(UserInfoActivity.class, info).setup().get();
        assertTrue(texts(infoScreen).contains("mine-login"));
        first(infoScreen, Button.class).performClick();
        shadowOf(main).receiveResult(info, shadowOf(infoScreen).getResultCode(), null);
        assertEquals("请点击登录", name(main));
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
    }

    @Test
    public void nicknameWinsOverUserName() {
        // Gson accepts this lenient single-quoted JSON and builds a user that has both user_name
        // and nick_name; the tab must show nick_name.
        UserInfoUtils.getInstance().setUserInfoEntity(new Gson().fromJson(
                "{token:'mine-nick-token',userInfo:{user_name:'mine-wang',nick_name:'小王'}}", UserInfoEntity.class));
        assertEquals("小王", name(openMineTab()));
    }

    @Test
    public void cacheRowShowsSizeAndClears() throws Exception {
        MediaCacheManager cache = MediaCacheManager.getInstance(RuntimeEnvironment.getApplication());
        // The video URL lies on the stub server, so the cache can fill from it.
        String video = System.getProperty("wordone.server") + "/video/files/iqy_a_19rrgi60od_1.mp4";
        // getProxyUrl is polled until it answers with a file: URL, which the test takes to mean
        // the video is held in the cache, so the size label cannot read 0 KB.
        waitFor(() -> cache.getServer().getProxyUrl(video).startsWith("file:"));
        MainActivity main = openMineTab();
        TextView size = main.findViewById(R.id.tv_cache_size);
        assertNotEquals("0 KB", size.getText().toString());

        // The click must show the 正在清理 loading dialog and zero both the label and
        // MediaCacheManager straight away, before any looper idling.
        main.findViewById(R.id.layout_huancun).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(texts(loading.getWindow().getDecorView()).contains("正在清理"));
        assertEquals("0 KB", size.getText().toString());
        assertEquals(0, cache.getCacheSize());
        // The dialog is expected to stay open until 1.6 s of main-looper time has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertFalse(loading.isShowing());
    }

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = openMineTab();
        // Both record rows open VideoRecordActivity and differ only in the type extra, 1 for
        // layout_shoucang and 0 for layout_record; because the default passed is also 0, a missing
        // extra would pass for layout_record.
        for (int row : new int[]{R.id.layout_record, R.id.layout_shoucang}) {
            main.findViewById(row).performClick();
            Intent records = shadowOf(main).getNextStartedActivity();
            assertEquals(VideoRecordActivity.class.getName(), records.getComponent().getClassName());
            assertEquals(row == R.id.layout_shoucang ? 1 : 0, records.getIntExtra("type", 0));
        }

        // The About page is built from the caught Intent and checked by its collected text, which
        // is also the assert message so a failure shows what was found.
        main.findViewById(R.id.layout_about).performClick();
        String about = texts(Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertTrue(about, about.contains("word文档编辑手机版") && about.contains("1.1.0"));

        // Both legal rows open UserPrivacyOrAgreementActivity; they are told apart only by the
        // heading their text starts with.
        main.findViewById(R.id.layout_yinsi).performClick();
        String privacy = texts(Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertTrue(privacy, privacy.startsWith("隐私政策") && privacy.contains("示例企业"));

        main.findViewById(R.id.layout_tiaokuan).performClick();
        String agreement = texts(Robolectric.buildActivity(UserPrivacyOrAgreementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get());
        assertTrue(agreement, agreement.startsWith("用户协议") && agreement.contains("示例企业"));
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        MainActivity main = openMineTab();
        main.findViewById(R.id.layout_yijian).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // nanoTime makes the text unique, so feedback left by an earlier run cannot satisfy the
        // check.
        String text = "希望多一些表格模板 " + System.nanoTime();
        first(feedback, EditText.class).setText(text);
        first(feedback, Button.class).performClick();
        // The stub server is only asked for stored feedback once the feedback screen is finishing.
        waitFor(feedback::isFinishing);
        boolean received = false;
        // The stub lists received feedback under data; an entry counts only when both its content
        // and the user_agent the app sent match.
        try (InputStream in = new URL(System.getProperty("wordone.server") + "/common/feedback").openStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            for (JsonElement element : JsonParser.parseString(reply).getAsJsonObject().getAsJsonArray("data")) {
                JsonObject entry = element.getAsJsonObject();
                // The |= keeps any earlier match, so the order of entries does not matter.
                received |= entry.get("content").getAsString().equals(text)
                        && entry.get("user_agent").getAsString().equals("com.brarefen.wordone/1.1.0");
            }
        }
        assertTrue(received);
    }

    @Test
    public void appStartRestoresTheSavedUser() throws Exception {
        // Logging in with a null Intent still stores the user, whose token is kept to compare
        // after the restart.
        logIn(null, "mine-restart");
        String token = UserInfoUtils.getInstance().getUserInfoEntity().getToken();
        // After a simulated restart the tab must show the saved name, and WpsClient's config must
        // carry the same token.
        restartApp();
        assertEquals("mine-restart", name(openMineTab()));
        assertEquals(token, WpsClient.getAppConfig().getToken());

        // With the stored user cleared, a second restart must leave the tab signed out.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        restartApp();
        assertEquals("请点击登录", name(openMineTab()));
    }

    /** A new process: nothing in memory, then App.onCreate. */
    private static void restartApp() throws Exception {
        // UserInfoUtils keeps its singleton in a static field named instance; nulling it drops the
        // in-memory user, so only what survives outside memory can bring the user back.
        Field instance = UserInfoUtils.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ((App) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * Types the name into the first EditText, clicks the first Button and requires RESULT_OK; the
     * Intent may be null when no caller is involved.
     */
    private static Activity logIn(Intent intent, String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        first(login, EditText.class).setText(name);
        first(login, Button.class).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        return login;
    }

    private static MainActivity openMineTab() {
        // Idling the main looper after the tab click lets the fragment attach and fill its views
        // before tests read them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String name(Activity activity) {
        // This row shows either the sign-in prompt or the user's name.
        return ((TextView) activity.findViewById(R.id.user_nice_name)).getText().toString();
    }

    private static <T extends View> T first(Activity activity, Class<T> type) {
        // The search starts at android.R.id.content, so only the activity's own layout is
        // searched.
        return first(activity.findViewById(android.R.id.content), type);
    }

    /**
     * Depth-first in child index order, returning the view itself when it already matches and null
     * when nothing in the subtree has the type, so tests get the first match in layout order.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String texts(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    /**
     * Joins the text of every TextView depth-first, each followed by a newline; Buttons and
     * EditTexts extend TextView, so their text is included, and an empty ViewGroup adds nothing.
     */
    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
