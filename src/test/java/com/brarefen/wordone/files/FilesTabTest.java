/*
 * Runs the files tab inside MainActivity, where the list comes from the server and is also written
 * to a Room database. Helpers log a user in by setting the user entity directly, find the tab's
 * fragment and list after each idle, read database rows on a worker thread, and work row menus
 * through the shadow popup. runEditor and leaveEditor play the editor and hand its result back,
 * because Robolectric does not chain activities. Each test empties the database first and uses a
 * fresh token, so server and database start from the samples.
 */
package com.brarefen.wordone.files;

import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.ui.activity.main.MainActivity;
import com.brarefen.wordone.ui.fragment.FileFragment;
import com.brarefen.wordone.util.FileManager;
import com.dradara.excel_lib_rary.Dao.WpsFileModelDao;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.database.WpsFileModelDatabase;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.fenghuajueli.lib_ad.AdShowUtils;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The files tab run from MainActivity against the stub document server. A new user
 * starts with the server's samples 欢迎使用.docx and 月度预算.xlsx.
 */
@RunWith(StubServerRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FilesTabTest {
    /**
     * These are set by openTab and set again by findTab after the activity is rebuilt.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private FileFragment tab;
    private RecyclerView list;

    /**
     * Logging in stores the user through UserInfoUtils, skipping the login screen; an empty
     * UserInfo is attached so the user entity is complete. The token is returned so a caller can
     * pass it to the server.
     */
    static String login(String token) {
        UserInfoEntity user = new UserInfoEntity();
        user.setToken(token);
        user.setUserInfo(new UserInfoEntity.UserInfo());
        UserInfoUtils.getInstance().setUserInfoEntity(user);
        return token;
    }

    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // rb_second is the second bottom tab, which pages to the files tab.
        main.findViewById(R.id.rb_second).performClick();
        findTab();
    }

    private void findTab() {
        // Idle lets the pager commit its fragments. If several FileFragment instances are listed,
        // the last one wins; with none, tab stays null and the next line throws.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FileFragment) tab = (FileFragment) f;
        }
        list = tab.getView().findViewById(R.id.rv_context);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.id_file_name)).getText().toString();
    }

    private static WpsFileModelDao dao() {
        return WpsFileModelDatabase.getInstance(RuntimeEnvironment.getApplication()).wpsFileModelDao();
    }

    /** The database rows, read off the main thread as Room requires. */
    static List<WpsFileModel> rows() {
        try {
            // get() blocks until the query is done and wraps checked exceptions as unchecked, so
            // rows() can be called inside the BooleanSupplier lambdas that waitFor takes.
            return Executors.newSingleThreadExecutor().submit(dao()::queryAll).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The database outlives one test's App; each test starts with no rows. */
    @Before
    public void emptyDatabase() throws Exception {
        WpsFileModelDatabase db = WpsFileModelDatabase.getInstance(RuntimeEnvironment.getApplication());
        // clearAllTables is also refused on the main thread, so it runs on a worker, and get()
        // makes the test wait for it.
        Executors.newSingleThreadExecutor().submit(db::clearAllTables).get();
    }

    private void menu(int position, int item) {
        // The more icon shows a PopupMenu. The item is then handed straight to the menu's click
        // listener through the shadow, so the popup's own layout is never touched.
        row(position).findViewById(R.id.img_more).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Runs the editor the tab started and hands its result to the tab. */
    private EditActivity runEditor(Intent started, String newName) throws Exception {
        EditActivity edit = leaveEditor(started, newName);
        // receiveResult matches the started intent to its request code and delivers the editor's
        // result code and data to main's onActivityResult.
        shadowOf(main).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        return edit;
    }

    /**
     * Runs the editor until it is left with back, saving newName through its page when given.
     */
    private EditActivity leaveEditor(Intent started, String newName) throws Exception {
        // The editor either finishes on its own (for example when the server refuses it) or loads
        // its page, so both count as done.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, started).setup().get();
        WebView page = edit.findViewById(R.id.web_view);
        waitFor(() -> edit.isFinishing() || shadowOf(page).getLastLoadedUrl() != null);
        if (newName != null) {
            // The WebView runs no page script here, so the test sends the page's save itself: a
            // URL-encoded name field posted to the loaded page's URL, which must answer 200.
            HttpURLConnection save = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
            save.setDoOutput(true);
            save.getOutputStream().write(("name=" + URLEncoder.encode(newName, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            assertEquals(200, save.getResponseCode());
        }
        // Back is pressed only on an editor that has not already finished itself; pressing back is
        // what sets its result.
        if (!edit.isFinishing()) edit.onBackPressed();
        return edit;
    }

    @Test
    public void loggedOutShowsPlaceholderAndAddOpensLogin() {
        openTab();
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.ig_placeholder).getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_placeholder).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
        tab.getView().findViewById(R.id.ig_add).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInListsOnlyWordFilesFromServerAndSavesThem() throws Exception {
        login("c-list-" + UUID.randomUUID());
        openTab();
        // The server holds a docx and an xlsx sample for the new user, so a single row shows that
        // only word files are listed.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("欢迎使用.docx", name(0));
        // Rows reach the database asynchronously after the list shows them, so this is polled on
        // its own.
        waitFor(() -> rows().size() == 1);
        assertEquals("欢迎使用.docx", rows().get(0).getName());

        // The first row waits for an ad; one that fails to load opens the file all the same.
        AdShowUtils.getInstance().failToLoad = true;
        row(0).performClick();
        // The fileId the row passes to the editor must be the id stored in the database row.
        assertEquals(rows().get(0).getId(), shadowOf(main).getNextStartedActivityForResult().intent.getStringExtra("fileId"));
    }

    @Test
    public void newDocumentIsAddedOnceAndOpeningARowEditsIt() throws Exception {
        login("c-new-" + UUID.randomUUID());
        openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tab.getView().findViewById(R.id.ig_add).performClick();
        Intent create = shadowOf(main).getNextStartedActivity();
        // The create intent carries a mode of 35 and a fileType of "w"; the 0 default makes a
        // missing mode fail.
        assertEquals(35, create.getIntExtra("mode", 0));
        assertEquals("w", create.getStringExtra("fileType"));
        // The editor's result carries the created model as a Serializable extra; its id is checked
        // later against the row that opens it.
        WpsFileModel created = (WpsFileModel) shadowOf(runEditor(create, null)).getResultIntent().getSerializableExtra("wpsFileModel");
        // The new document is appended after the server sample, at position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(name(1).startsWith("新建文档"));
        waitFor(() -> rows().size() == 2);

        // A row opens the editor on that file; coming back refreshes the row instead of adding one.
        row(1).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EditActivity.class.getName(), open.intent.getComponent().getClassName());
        assertEquals(created.getId(), open.intent.getStringExtra("fileId"));
        // The user renames the file in the editor page (the WebView does not run pages here).
        EditActivity edit = leaveEditor(open.intent, "周报.docx");

        // The phone was turned meanwhile: MainActivity is made anew from its saved state, and
        // Android hands it the editor's result before it resumes and lays out its pages.
        Bundle state = new Bundle();
        // The order pause, stop, saveInstanceState, destroy follows the lifecycle Android uses
        // when an activity is rebuilt after a rotation.
        controller.pause().stop().saveInstanceState(state).destroy();
        // The new instance is created and restored from the saved bundle but not resumed, so the
        // result can reach it first, as it would on a device.
        controller = Robolectric.buildActivity(MainActivity.class).create(state).start().restoreInstanceState(state).postCreate(state);
        main = controller.get();
        findTab();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The request code comes from the first instance's call; the new instance must still route
        // it to the files tab.
        main.onActivityResult(open.requestCode, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        controller.resume().visible();
        // The renamed row must replace the old one in place: same position and still two items.
        waitFor(() -> "周报.docx".equals(name(1)));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void editorCodeOtherThanZeroLogsOut() throws Exception {
        // With an empty token the server refuses the list, which the tab reports in the toast
        // awaited below.
        login("");
        openTab();
        waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        tab.getView().findViewById(R.id.ig_add).performClick();
        EditActivity edit = runEditor(shadowOf(main).getNextStartedActivity(), null);
        assertTrue(edit.isFinishing());
        // The editor finishes with code 1 in its result, and handing that result to main must
        // clear the stored user.
        assertEquals(1, shadowOf(edit).getResultIntent().getIntExtra("code", 0));
        assertNull(UserInfoUtils.getInstance().getUserInfoEntity());
    }

    /** The user goes on to the Mine tab before the refused list answer comes back: no crash. */
    @Test
    public void refusedListAfterTheTabsViewIsGoneIsIgnored() throws Exception {
        login("");
        // The background work runs on one thread, held until the tab's view is gone.
        ExecutorService io = Executors.newSingleThreadExecutor();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(io));
        // What Rx hands to the main thread's uncaught handler, which ends the app on a phone.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Errors with nowhere else to go reach this handler instead of the thread's uncaught
        // handler, so a crash shows up as a non-null value.
        RxJavaPlugins.setErrorHandler(crash::set);
        try {
            CountDownLatch gone = new CountDownLatch(1);
            // This task blocks the only io thread until the latch opens.
            io.submit(() -> { gone.await(); return null; });
            openTab();
            // Page by page, so the pager drops the files tab's view at once (not after a long scroll).
            main.findViewById(R.id.rb_thrid).performClick();
            main.findViewById(R.id.rb_mine).performClick();
            // The tab's view has to be gone before any io result arrives, or the test would not
            // cover the late answer.
            assertNull(tab.getView());
            gone.countDown();
            // The empty database sends the presenter to the server, which refuses the empty token.
            io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(crash.get());
            assertNull(ShadowToast.getLatestToast());
        } finally {
            // RxJavaPlugins is static, so it is reset even on failure, or later tests in the
            // sandbox would keep the held scheduler and the capturing handler.
            RxJavaPlugins.reset();
            io.shutdown();
        }
    }

    @Test
    public void deleteRemovesFromServerThenDatabaseThenList() throws Exception {
        String token = login("c-del-" + UUID.randomUUID());
        openTab();
        // Both counts are awaited, because a menu delete before the database row exists would be
        // tested against a half-loaded state.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && rows().size() == 1);
        menu(0, R.id.menu_delete_excel_file);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, rows().size());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_placeholder).getVisibility());
        // The server still holds the xlsx sample, which the tab never listed, so exactly that one
        // file must remain there.
        List<WpsFileModel> server = WpsClient.getInstance().wpsService()
                .getUserFileList(token, "com.brarefen.wordone", 1, 2).blockingFirst().getData();
        assertEquals(1, server.size());
        assertEquals("月度预算.xlsx", server.get(0).getName());

        // A new document on the empty tab takes the placeholder's place, though its ad fails to load.
        AdShowUtils.getInstance().failToLoad = true;
        tab.getView().findViewById(R.id.ig_add).performClick();
        // After the result comes back, the tab must hide both placeholder views once it has one
        // row again.
        runEditor(shadowOf(main).getNextStartedActivity(), null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.ig_placeholder).getVisibility());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_placeholder).getVisibility());
    }

    @Test
    public void deleteRefusedByServerKeepsTheRow() throws Exception {
        login("c-keep-" + UUID.randomUUID());
        // This row is put only in the database, with an id the server does not have, so the server
        // refuses the delete and the row must remain in both list and database.
        WpsFileModel gone = new WpsFileModel();
        gone.id = "no-such-file";
        gone.name = "已不在服务器.docx";
        gone.download_url = "http://127.0.0.1/none.docx";
        Executors.newSingleThreadExecutor().submit(() -> dao().insert(gone)).get();
        openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        menu(0, R.id.menu_delete_excel_file);
        waitFor(() -> "删除文件出错，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已不在服务器.docx", name(0));
        assertEquals(1, rows().size());
    }

    @Test
    public void shareDownloadsAndHandsFileToInstalledAppOnly() throws Exception {
        login("c-share-" + UUID.randomUUID());
        // Starting an activity must now resolve against the package manager, so sharing to an app
        // that is not installed starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(qq);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("*/*");
        // A single share target is registered: one component that accepts ACTION_SEND with the
        // default category for any MIME type.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(qq, filter);
        openTab();
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // The first share item targets an app that was not registered, so it must only show a
        // toast.
        menu(0, R.id.menu_shared_wechat);
        waitFor(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());

        AdShowUtils.getInstance().failToLoad = true;
        menu(0, R.id.menu_shared_qq);
        // The share starts only after an asynchronous download, so the intent is peeked without
        // being consumed until it appears.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's FileProvider authority, and its path
        // must end in the download folder and file name.
        assertEquals("com.brarefen.wordone.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/wps_download/欢迎使用.docx"));
        // The downloaded file's length must equal the size recorded in the database row, so the
        // download is checked as complete.
        assertEquals(rows().get(0).getSize(), new File(FileManager.getInstance(main).getWps_down_load_path() + "欢迎使用.docx").length());
    }
}
