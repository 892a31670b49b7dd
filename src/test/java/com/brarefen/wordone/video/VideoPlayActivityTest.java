/*
 * Drives VideoPlayActivity against the stub server's album data. It covers which episode plays for
 * a given position or vid, playback through the media cache, history and favourite records in the
 * database, switching to a recommended album, and failure cases. open builds the activity from the
 * pid, position and optional vid extras and returns once the recommendation list is filled. count,
 * row, settle and stored come from VideoTests. The media cache is cleared before and after every
 * test, so one test's cached video cannot affect another.
 */
package com.brarefen.wordone.video;

import static com.brarefen.wordone.video.VideoTests.count;
import static com.brarefen.wordone.video.VideoTests.row;
import static com.brarefen.wordone.video.VideoTests.settle;
import static com.brarefen.wordone.video.VideoTests.stored;
import static com.brarefen.wordone.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.util.cache.MediaCacheManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(StubServerRunner.class)
public class VideoPlayActivityTest {
    /**
     * The tests treat this album as having three episodes whose vids are the album id followed by
     * _1, _2 and _3.
     */
    private static final String ALBUM = "iqy_a_19rrgjdlb5";

    private Activity activity;
    private RecyclerView xuanji;
    private RecyclerView tuijian;

    /**
     * Runs both before and after each test, so cache-size checks start from empty and leave
     * nothing behind.
     */
    @Before
    @After
    public void emptyCache() {
        MediaCacheManager.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private void open(String pid, int position, String vid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("pid", pid).putExtra("position", position);
        if (vid != null) intent.putExtra("vid", vid);
        activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        xuanji = activity.findViewById(R.id.rv_xuanji);
        tuijian = activity.findViewById(R.id.rv_tuijian);
        // Only the recommendations are awaited, so the episode list and player may still be
        // loading; tests wait for those separately.
        waitFor(() -> count(tuijian) > 0);
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_title)).getText().toString();
    }

    private String played() {
        // The path the VideoView was given, or null when nothing was set to play.
        return shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoPath();
    }

    private String rowTitle(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_file_name)).getText().toString();
    }

    @Test
    public void playsChosenEpisodeThroughCacheAndStampsHistory() throws Exception {
        // Position is zero-based: 1 picks the second episode, vid _2.
        open(ALBUM, 1, null);
        waitFor(() -> "新建与保存文档".equals(title()) && played() != null);
        assertEquals(3, count(xuanji));
        assertTrue(played(), played().endsWith("/video/files/" + ALBUM + "_2.mp4"));
        // That episode's stored record must be marked as history with isLishi 1.
        waitFor(() -> {
            try {
                return stored(ALBUM + "_2") != null && stored(ALBUM + "_2").isLishi == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Playing must leave something in the media cache.
        waitFor(() -> MediaCacheManager.getInstance(activity).getCacheSize() > 0);

        // Played again, the video comes from the cache folder.
        row(xuanji, 1).performClick();
        // The same episode, chosen again, must play from a file: URL.
        waitFor(() -> played().startsWith("file:"));
    }

    @Test
    public void favouriteIconTogglesAndIsStored() throws Exception {
        open(ALBUM, 0, null);
        waitFor(() -> "认识Word界面".equals(title()));
        ImageView icon = activity.findViewById(R.id.iv_shoucang);

        // Each click flips isShou of the shown episode, _1 at position 0, between 1 and 0 along
        // with the icon.
        icon.performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.aa_icon_shouchang_1);
        assertEquals(1, stored(ALBUM + "_1").isShou);

        icon.performClick();
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.mipmap.aa_icon_shouchang_01);
        assertEquals(0, stored(ALBUM + "_1").isShou);
    }

    @Test
    public void choosingEpisodeOrRecommendedVideoPlaysIt() throws Exception {
        open(ALBUM, 0, null);
        waitFor(() -> count(xuanji) == 3 && played() != null);

        // Row 2 of the episode list is the third episode, _3.
        row(xuanji, 2).performClick();
        waitFor(() -> "输入与选择文字".equals(title()) && played().endsWith(ALBUM + "_3.mp4"));

        // The title is read before the click, since the lists change afterwards.
        String recommended = rowTitle(tuijian, 1);
        row(tuijian, 1).performClick();
        waitFor(() -> recommended.equals(title()));
        // The episode list is now the recommended album's.
        waitFor(() -> count(xuanji) > 1 && recommended.equals(rowTitle(xuanji, 1)));
    }

    @Test
    public void unknownAlbumPlaysNothing() throws Exception {
        open("iqy_no_such_album", 0, null);
        // The pause lets any late loading finish, so the empty results are not just early
        // readings.
        settle(500);
        assertEquals(0, count(xuanji));
        assertNull(played());
        assertEquals("", title());
    }

    @Test
    public void albumTheServerCannotGiveSaysSo() throws Exception {
        // Only the activity's creation runs with the broken base; the failure toast is awaited
        // after the property has been restored.
        String server = System.getProperty("wordone.server");
        System.setProperty("wordone.server", server + "/none");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("pid", ALBUM);
            activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        } finally {
            System.setProperty("wordone.server", server);
        }
        waitFor(() -> "加载视频失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(played());
    }

    @Test
    public void vidFromRecordsWinsOverPositionUntilAnotherAlbumIsChosen() throws Exception {
        // The vid extra _3 wins over position 0, so the third episode's title shows.
        open(ALBUM, 0, ALBUM + "_3");
        waitFor(() -> "输入与选择文字".equals(title()));

        // The recommended album does not hold that vid, so its chosen position plays.
        String recommended = rowTitle(tuijian, 2);
        row(tuijian, 2).performClick();
        waitFor(() -> recommended.equals(title()));
    }
}
