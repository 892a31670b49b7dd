/*
 * Exercises the templates tab of MainActivity against the stub server and uses
 * stubs/data/moban/word_data.json as the expected catalogue. It covers category filtering, preview
 * through YulanActivity with download-once and favourites, the name dialog before editing, sharing
 * to WeChat, failure toasts and the presenter's path checks. The @Before opens the tab and keeps
 * the download folder from FileManager, where files land as folder plus template name.
 * Asynchronous work is awaited with waitFor, and started screens are caught as Intents and built
 * by hand. The Config qualifier gives a tall screen so every card of a category can be laid out,
 * which list relies on.
 */
package com.brarefen.wordone.ui.fragment.template;

import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.model.entity.TemplateFileModel;
import com.brarefen.wordone.ui.activity.main.MainActivity;
import com.brarefen.wordone.ui.activity.yulan.TBSDebugWebActivity;
import com.brarefen.wordone.ui.activity.yulan.YulanActivity;
import com.brarefen.wordone.ui.dialog.FileNameInputDialog;
import com.brarefen.wordone.ui.fragment.TemplateFragment;
import com.brarefen.wordone.util.FileManager;
import com.brarefen.wordone.util.ShareFileUtil;
import com.brarefen.wordone.util.ShareType;
import com.dradara.excel_lib_rary.Dao.WpsFileModelDao;
import com.dradara.excel_lib_rary.data.entity.WpsFileModel;
import com.dradara.excel_lib_rary.database.WpsFileModelDatabase;
import com.dradara.excel_lib_rary.ui.EditActivity;
import com.fenghuajueli.lib_ad.AdShowUtils;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.TbsReaderView;
import com.viterbibi.module_user.activity.login.LoginActivity;
import com.viterbibi.module_user.entity.UserInfoEntity;
import com.viterbibi.module_user.utils.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The templates tab, run from MainActivity against the stub server's
 * catalogue in stubs/data/moban.
 */
@RunWith(StubServerRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TemplateTest {

    private MainActivity main;
    private String folder;
    private TemplateFileModel[] catalogue;
    /**
     * The base is read once, so tests that point wordone.server elsewhere can restore it.
     */
    private final String base = System.getProperty("wordone.server");

    @Before
    public void openTemplatesTab() throws Exception {
        // Read relative to the working directory; each entry's classes matches a category button's
        // text and its url is a path under stubs/data.
        catalogue = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/data/moban/word_data.json")),
                StandardCharsets.UTF_8), TemplateFileModel[].class);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tests append file names directly to this path, so it is expected to end with a
        // separator.
        folder = FileManager.getInstance(main).getWps_down_load_path();
        // rb_thrid selects the templates tab; idling lets the tab and its first category attach.
        main.findViewById(R.id.rb_thrid).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first fragment of the type among those the manager holds now, failing the test
     * instead of returning null.
     */
    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private TemplateFileFragment shownCategory() {
        // The category fragment sits in TemplateFragment's child manager, not the activity's.
        return find(find(main.getSupportFragmentManager(), TemplateFragment.class).getChildFragmentManager(),
                TemplateFileFragment.class);
    }

    /** The shown category's cards, once its catalogue has arrived. */
    private RecyclerView list() throws InterruptedException {
        RecyclerView rv = shownCategory().getView().findViewById(R.id.rv);
        // Waits until the adapter has items and every item is bound to a child view, so child
        // indexes equal adapter positions.
        waitFor(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() == rv.getAdapter().getItemCount());
        return rv;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private Intent next(Activity activity, Class<?> expected) {
        // Takes and checks the next started Intent; when nothing was started, getComponent on the
        // null Intent throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static YulanActivity preview(String path, String fileName) {
        // The same two extras the tab passes: path and fileName.
        Intent intent = new Intent().putExtra("path", path).putExtra("fileName", fileName);
        return Robolectric.buildActivity(YulanActivity.class, intent).setup().get();
    }

    /** The file name the reader shows, or null when no reader was added. */
    private static String reader(YulanActivity activity) {
        FrameLayout content = activity.findViewById(R.id.layout_content);
        if (content.getChildCount() == 0) return null;
        // The reader is the last child of layout_content, and its first child is taken to be the
        // TextView with the file name.
        TbsReaderView view = (TbsReaderView) content.getChildAt(content.getChildCount() - 1);
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void eachCategoryListsOnlyItsOwnTemplates() throws Exception {
        int[] buttons = {R.id.rb_work, R.id.rb_caiwu, R.id.rb_gante, R.id.rb_jiaoxue, R.id.rb_product, R.id.rb_xiangmu};
        // For each category, the expected names are the catalogue entries whose classes equals the
        // button text, in file order, and the cards must match them exactly and in that order.
        for (int id : buttons) {
            RadioButton button = main.findViewById(id);
            button.performClick();
            idle();
            List<String> expected = new ArrayList<>();
            for (TemplateFileModel m : catalogue) {
                if (m.classes.equals(button.getText().toString())) expected.add(m.name);
            }
            RecyclerView rv = list();
            List<String> shown = new ArrayList<>();
            for (int i = 0; i < rv.getChildCount(); i++) {
                shown.add(text(rv.getChildAt(i), R.id.tv_name));
                // Every card also shows a view count of the form 浏览 followed by digits.
                assertTrue(text(rv.getChildAt(i), R.id.tv_see_num).matches("浏览 \\d+"));
            }
            assertEquals(expected, shown);
        }
    }

    @Test
    public void previewDownloadsOnceShowsTheFileAndTogglesTheFavourite() throws Exception {
        TemplateFileModel model = catalogue[0];
        File local = new File(folder + model.name);
        // Deleting the local copy forces the first preview to download the template.
        local.delete();
        // The left column's ad fails to load; the preview opens all the same.
        AdShowUtils.getInstance().failToLoad = true;
        list().getChildAt(0).performClick();
        Intent intent = next(main, YulanActivity.class);
        // The Intent's fileName must be the catalogue name, which the built preview's reader then
        // shows.
        assertEquals(model.name, intent.getStringExtra("fileName"));
        YulanActivity first = Robolectric.buildActivity(YulanActivity.class, intent).setup().get();
        waitFor(() -> model.name.equals(reader(first)));
        // The downloaded bytes must equal the stub source file under stubs/data.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data", model.url)), Files.readAllBytes(local.toPath()));

        // A second preview finds the file in the download folder: shown at once, not fetched again.
        local.setLastModified(1_000_000_000_000L);
        // The modification time was set to a fixed value; a second download would rewrite the file
        // and change it, so after a short sleep and an idle it must still be that value.
        YulanActivity second = Robolectric.buildActivity(YulanActivity.class, intent).setup().get();
        assertEquals(model.name, reader(second));
        Thread.sleep(200);
        idle();
        assertEquals(1_000_000_000_000L, local.lastModified());

        ImageView icon = second.findViewById(R.id.iv_shoucang);
        // The first click shows the 收藏成功 toast and the filled icon.
        icon.performClick();
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.aa_icon_shouchang_1, shadowOf(icon.getDrawable()).getCreatedFromResId());
        idle();
        // The second click returns the outline icon without a new toast, so one toast in total.
        icon.performClick();
        assertEquals(R.mipmap.aa_icon_shouchang_01, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void previewFailsOnAMissingFileAddsDocxAndSendsOtherTypesToTheDebugPage() throws Exception {
        // A path the server lacks gives the failure toast, adds no reader and leaves no file under
        // the given name.
        YulanActivity missing = preview(base + "/moban/files/missing.docx", "不存在.docx");
        waitFor(() -> "加载模板失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(reader(missing));
        assertFalse(new File(folder + "不存在.docx").exists());

        new File(folder + "简历草稿.docx").delete();
        // A fileName with no extension is saved and shown with .docx added.
        YulanActivity bare = preview(base + "/moban/files/resume.docx", "简历草稿");
        waitFor(() -> "简历草稿.docx".equals(reader(bare)));

        // The .rtf file is placed in the folder beforehand; that type starts TBSDebugWebActivity
        // and no reader is added.
        Files.write(Paths.get(folder + "note.rtf"), "{\\rtf1 note}".getBytes(StandardCharsets.UTF_8));
        YulanActivity other = preview(base + "/moban/files/note.rtf", "note.rtf");
        next(other, TBSDebugWebActivity.class);
        assertNull(reader(other));
    }

    private static void login(String token) {
        // A user carrying only a token is enough for the edit flow to go past the login check.
        UserInfoEntity user = new UserInfoEntity();
        user.setToken(token);
        UserInfoUtils.getInstance().setUserInfoEntity(user);
    }

    @Test
    public void editAsksForANameOpensTheEditorAndItsResultIsSaved() throws Exception {
        // With no user, the edit button only starts LoginActivity.
        UserInfoUtils.getInstance().setUserInfoEntity(null);
        View card = list().getChildAt(0);
        card.findViewById(R.id.tv_edit).performClick();
        next(main, LoginActivity.class);

        login("template-editor-" + System.nanoTime());
        // The local copy is deleted first, so the name dialog is awaited rather than expected at
        // once.
        new File(folder + catalogue[0].name).delete();
        AdShowUtils.getInstance().failToLoad = true;
        card.findViewById(R.id.tv_edit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FileNameInputDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name gives the 请输入文件名 toast, starts nothing and leaves the dialog open for a
        // second try.
        dialog.findViewById(R.id.tv_yes).performClick();
        assertEquals("请输入文件名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        idle();

        // The dialog stays for the name.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_filename)).setText("我的合同");
        dialog.findViewById(R.id.tv_yes).performClick();
        // The editor Intent carries the local template path, the typed name without extension,
        // fileType w and mode 36.
        Intent edit = next(main, EditActivity.class);
        assertEquals(36, edit.getIntExtra("mode", 0));
        assertEquals(folder + catalogue[0].name, edit.getStringExtra("filePath"));
        assertEquals("我的合同", edit.getStringExtra("fileName"));
        assertEquals("w", edit.getStringExtra("fileType"));

        EditActivity editor = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
        TextView title = editor.findViewById(com.dradara.excel_lib_rary.R.id.tv_title);
        // Once loaded, the editor's title shows the typed name with .docx added.
        waitFor(() -> "我的合同.docx".equals(title.getText().toString()));
        // Back on the editor ends in its finish(); Robolectric's onBackPressed skips that override.
        editor.finish();
        Intent result = shadowOf(editor).getResultIntent();
        // The WpsFileModel in the editor's result is the record MainActivity must store once it
        // receives the result.
        WpsFileModel uploaded = (WpsFileModel) result.getSerializableExtra("wpsFileModel");
        shadowOf(main).receiveResult(edit, shadowOf(editor).getResultCode(), result);
        WpsFileModelDao dao = WpsFileModelDatabase.getInstance(main).wpsFileModelDao();
        // The DAO is queried on its own executor, and a failed query is rethrown as AssertionError
        // so the test fails instead of polling on.
        ExecutorService db = Executors.newSingleThreadExecutor();
        waitFor(() -> {
            try {
                return db.submit(() -> dao.queryAll().contains(uploaded)).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        db.shutdown();
    }

    @Test
    public void shareDownloadsTheTemplateAndHandsItToWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        // Registering a package under ShareFileUtil.PACKAGE_WECHAT makes WeChat appear installed.
        wechat.packageName = ShareFileUtil.PACKAGE_WECHAT;
        shadowOf(main.getPackageManager()).installPackage(wechat);
        TemplateFileModel model = catalogue[0];
        File local = new File(folder + model.name);
        local.delete();
        // A left-column share waits for an ad, which here fails to load.
        AdShowUtils.getInstance().failToLoad = true;
        list().getChildAt(0).findViewById(R.id.tv_share).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The WeChat item is fired through the listener the shadow recorded, not by a touch.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.menu_shared_wechat));
        Intent[] shared = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the one-element array keeps the
        // Intent from the poll that finds it.
        waitFor(() -> (shared[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND, shared[0].getAction());
        assertEquals(ShareFileUtil.PACKAGE_WECHAT, shared[0].getPackage());
        Uri uri = shared[0].getParcelableExtra(Intent.EXTRA_STREAM);
        // The EXTRA_STREAM Uri must point at the downloaded template, whose bytes must match the
        // stub source.
        assertTrue(uri.getPath().endsWith(model.name));
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data", model.url)), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void catalogueTheServerDoesNotHaveSaysSo() throws Exception {
        // The server base is pointed at a path the stub does not serve before the category click
        // and restored in finally for later tests; the click must end in the load-failure toast.
        System.setProperty("wordone.server", base + "/none");
        try {
            main.findViewById(R.id.rb_caiwu).performClick();
            waitFor(() -> "加载模板失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("wordone.server", base);
        }
    }

    @Test
    public void sharedPathsMustLieInTheDownloadFolderAndBareNamesGetDocx() throws Exception {
        // A presenter bound to the shown fragment is driven directly, outside the UI.
        TemplateFileFragmentPresenter presenter = new TemplateFileFragmentPresenter(main, TemplateFileFragment.TemplateFileType.Contract);
        presenter.takeView(shownCategory(), null);
        TemplateFileModel outside = new TemplateFileModel();
        // A ../ name would put the file outside the download folder; sharing it is refused with
        // the failure toast.
        outside.name = "../escaped.docx";
        outside.url = base + "/moban/files/resume.docx";
        presenter.shareFileToOtherAPP(ShareType.SHARE_QQ, outside);
        assertEquals("加载模板失败", ShadowToast.getTextOfLatestToast());
        // Editing a file in the folder's parent is refused too: a second toast and no dialog.
        presenter.editLocalTemplateFile(new File(folder).getParent() + "/escaped.docx");
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        String[] got = new String[1];
        new File(folder + "草稿.docx").delete();
        // The destination has no extension, so the success callback must report it with .docx
        // added; a failure leaves failed in the array instead.
        presenter.downloadFile(folder + "草稿", outside.url, new TemplateFileFragmentContract.DownloadFileCallBack() {
            @Override
            public void onDownloadSuccess(String localFilePath) {
                got[0] = localFilePath;
            }

            @Override
            public void onDownloadFailed() {
                got[0] = "failed";
            }
        });
        waitFor(() -> got[0] != null);
        assertEquals(folder + "草稿.docx", got[0]);
        assertTrue(new File(got[0]).isFile());
        // Nothing was written one level up, so the ../ name never reached the file system.
        assertFalse(new File(new File(folder).getParent(), "escaped.docx").exists());
    }
}
