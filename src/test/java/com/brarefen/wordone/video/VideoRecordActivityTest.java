/*
 * Checks VideoRecordActivity's history and favourites lists against database rows seeded before
 * each test through the VideoTests db and dao helpers. The type extra picks the list: 0 shows rows
 * with isLishi 1 newest lishiTime first, and 1 shows rows with isShou 1 newest shouTime first.
 * Edit mode makes taps select rows, and delete clears only the flag of the list being edited.
 * click idles the main looper after each tap so the UI has caught up before asserts.
 */
package com.brarefen.wordone.video;

import static com.brarefen.wordone.video.VideoTests.count;
import static com.brarefen.wordone.video.VideoTests.db;
import static com.brarefen.wordone.video.VideoTests.dao;
import static com.brarefen.wordone.video.VideoTests.row;
import static com.brarefen.wordone.video.VideoTests.stored;
import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.model.database.DatabaseManager;
import com.brarefen.wordone.model.entity.VideoModel;
import com.brarefen.wordone.ui.activity.record.VideoRecordActivity;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubServerRunner.class)
public class VideoRecordActivityTest {
    private Activity activity;
    private RecyclerView list;

    /** Two history records (the second newer) and two favourites (the second newer). */
    @Before
    public void seed() throws Exception {
        // clearAllTables removes rows left by earlier tests before the four are inserted.
        db(() -> {
            DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            // History holds p1_2 at 2000, p1_1 at 1000 and p2_2 at 100, so it lists 第二段, 第一段, 收藏二;
            // favourites hold p2_2 at 600 and p2_1 at 500, so 收藏二 comes first.
            dao().insert(video("p1_1", "第一段", 0, 1, 1000, 0, 0), video("p1_2", "第二段", 1, 1, 2000, 0, 0),
                    video("p2_1", "收藏一", 0, 0, 0, 1, 500), video("p2_2", "收藏二", 1, 1, 100, 1, 600));
            return null;
        });
    }

    private static VideoModel video(String vid, String title, int position, int lishi, long lishiTime, int shou, long shouTime) {
        VideoModel video = new VideoModel();
        video.vid = vid;
        // The pid is the vid's first two characters, so p1_2 belongs to album p1.
        video.pid = vid.substring(0, 2);
        video.title = title;
        video.position = position;
        video.isLishi = lishi;
        video.lishiTime = lishiTime;
        video.isShou = shou;
        video.shouTime = shouTime;
        return video;
    }

    private void open(int type) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoRecordActivity.class).putExtra("type", type);
        activity = Robolectric.buildActivity(VideoRecordActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.rv_record);
        // Waits for at least one row, so it cannot be used when the list is expected to stay
        // empty.
        waitFor(() -> count(list) > 0);
    }

    private String rowTitle(int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_record_title)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void historyListsNewestFirstAndATapOpensThePlayer() throws Exception {
        open(0);
        assertEquals(3, count(list));
        assertEquals("第二段", rowTitle(0));
        assertEquals("第一段", rowTitle(1));
        assertEquals("收藏二", rowTitle(2));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_nodata).getVisibility());

        // Tapping the newest history row opens the player with that row's pid, stored position and
        // vid.
        row(list, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("p1", started.getStringExtra("pid"));
        assertEquals(1, started.getIntExtra("position", -1));
        assertEquals("p1_2", started.getStringExtra("vid"));
    }

    @Test
    public void favouritesEditSelectAndDelete() throws Exception {
        open(1);
        assertEquals(2, count(list));
        assertEquals("收藏二", rowTitle(0));

        // Edit mode shows the bottom bar, and a tap then selects 收藏二 instead of starting the
        // player.
        click(R.id.tv_edit);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        row(list, 0).performClick();
        assertNull("editing selects instead of opening", shadowOf(activity).getNextStartedActivity());
        click(R.id.tv_delete);
        waitFor(() -> count(list) == 1);
        assertEquals("收藏一", rowTitle(0));
        // Deleting a favourite clears isShou but keeps isLishi, so p2_2 stays in history, and
        // leaving edit mode restores the 编辑 label.
        assertEquals(0, stored("p2_2").isShou);
        assertEquals("deleting a favourite keeps its history", 1, stored("p2_2").isLishi);
        assertEquals("编辑", ((TextView) activity.findViewById(R.id.tv_edit)).getText().toString());

        // Select all, then delete, empties the favourites and shows the placeholder.
        click(R.id.tv_edit);
        click(R.id.tv_all);
        click(R.id.tv_delete);
        waitFor(() -> activity.findViewById(R.id.tv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, count(list));
        assertEquals(0, stored("p2_1").isShou);
    }

    @Test
    public void deletingWithNothingSelectedOnlySaysSo() throws Exception {
        open(0);
        click(R.id.tv_edit);
        // Deleting with nothing selected only toasts; the list and the three history rows in the
        // database stay, and a second edit click hides the bottom bar.
        click(R.id.tv_delete);
        assertEquals("请选择需要删除的记录", ShadowToast.getTextOfLatestToast());
        assertEquals(3, count(list));
        assertEquals(3, db(() -> dao().queryLishi()).size());
        click(R.id.tv_edit);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void emptyHistoryShowsThePlaceholder() throws Exception {
        db(() -> {
            DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        // With the tables empty, the activity is built with no type extra and must show iv_nodata
        // and hide the edit button.
        activity = Robolectric.buildActivity(VideoRecordActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_edit).getVisibility());
    }
}
