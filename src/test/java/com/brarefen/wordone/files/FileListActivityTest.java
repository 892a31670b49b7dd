/*
 * Drives the library's remote file list on its own, not through the app's tabs. open() gives each
 * test a new server user, lets a plain host activity catch the intent that showFile starts, and
 * then builds the real screen from that intent. The tests read rows through row() and name(),
 * which settle the looper first, and they find dialog buttons with withText. Because the stub
 * server keeps data per token, server-side checks use the same token that open() set.
 */
package com.brarefen.wordone.files;

import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.util.FileManager;
import com.dradara.excel_lib_rary.data.net.WpsClient;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.dradara.excel_lib_rary.ui.FileListActivity;
import com.dradara.excel_lib_rary.util.WpsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.UUID;

/**
 * The library's remote file list, started through FileListActivity.showFile.
 */
@RunWith(StubServerRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class FileListActivityTest {
    /**
     * These are set by open() and must not be used before it runs.
     */
    private ActivityController<FileListActivity> controller;
    private FileListActivity screen;
    private RecyclerView list;

    /**
     * The callback is static in WpsHelper and sandboxes are reused between tests, so if it stayed
     * set it would keep refusing downloads in later tests.
     */
    @After
    public void dropCallback() {
        WpsHelper.setBizCallBack(null);
    }

    private void open() {
        // A random token makes a new user on the stub server, so every test starts with that
        // server's two sample files and nothing left over from other tests.
        WpsClient.getAppConfig().setToken("c-remote-" + UUID.randomUUID());
        // A bare Activity is enough to catch the intent; building FileListActivity from the caught
        // intent keeps whatever extras showFile put on it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileListActivity.showFile(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(FileListActivity.class, started).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.rv_file);
    }

    private View row(int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idle first so that pending adapter changes are bound. findViewHolderForAdapterPosition
        // gives null for a row that is not laid out, which would throw here; the tall h1400dp
        // screen keeps both rows laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_file_name)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose whole text matches exactly, or null
     * when none does.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsNewestFirstOpensDeletesAndDownloads() throws Exception {
        open();
        // The list loads asynchronously; two items means both server samples have arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The order is checked as well as the count: the xlsx sample must come first.
        assertEquals("月度预算.xlsx", name(0));
        assertEquals("欢迎使用.docx", name(1));

        row(1).performClick();
        // A row click starts EditActivity for a result; the docx row has to carry the fileType
        // "w".
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("w", edit.getStringExtra("fileType"));

        // A long click opens a confirm dialog, and its confirm button is found by its label in the
        // newest dialog's window.
        row(0).performLongClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("欢迎使用.docx", name(0));
        // Asking the server directly for page 1 with size 2 shows that the delete reached the
        // server as well as the list.
        assertEquals(1, WpsClient.getInstance().wpsService().getUserFileList(WpsClient.getAppConfig().getToken(),
                WpsClient.getAppConfig().getAppid(), 1, 2).blockingFirst().getData().size());

        // The saved path is built by plain concatenation, so the test expects the download path to
        // end with a separator.
        File saved = new File(FileManager.getInstance(screen).getWps_down_load_path() + "欢迎使用.docx");
        // The user leaves before the download ends.
        row(0).findViewById(R.id.btn_download).performClick();
        // The activity is destroyed before the download ends, so the toast and the saved file show
        // that the download goes on after the screen is gone.
        controller.pause().stop().destroy();
        waitFor(() -> "已经下载到本地".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void downloadRefusedByBizCallbackDoesNothing() throws Exception {
        WpsHelper.setBizCallBack(() -> false);
        open();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        row(1).findViewById(R.id.btn_download).performClick();
        // There is no event to wait for, so a fixed 200 ms and an idle give a wrongly started
        // download time to show itself before the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new File(FileManager.getInstance(screen).getWps_down_load_path() + "欢迎使用.docx").exists());
    }
}
