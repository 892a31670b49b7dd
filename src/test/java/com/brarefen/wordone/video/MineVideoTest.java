package com.brarefen.wordone.video;

import static com.brarefen.wordone.video.VideoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.ui.activity.main.MainActivity;
import com.brarefen.wordone.ui.activity.record.VideoRecordActivity;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.util.cache.MediaCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The Mine tab's video parts: the favourites row and the media cache size. */
@RunWith(StubServerRunner.class)
public class MineVideoTest {

    private Activity mineTab() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    @Test
    public void favouritesRowOpensTheFavouriteRecords() {
        Activity main = mineTab();
        main.findViewById(R.id.layout_shoucang).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoRecordActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
    }

    @Test
    public void cacheSizeGrowsAfterAPlayAndClearingEmptiesIt() throws Exception {
        MediaCacheManager cache = MediaCacheManager.getInstance(RuntimeEnvironment.getApplication());
        cache.clear();
        Intent play = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("pid", "iqy_a_19rrgjbbrp").putExtra("position", 2);
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        waitFor("video played", () -> shadowOf(video).getVideoPath() != null);
        long full = new File("stubs/data/video/files/iqy_a_19rrgjbbrp_3.mp4").length();
        waitFor("video cached", () -> cache.getCacheSize() == full);

        Activity main = mineTab();
        TextView size = main.findViewById(R.id.tv_cache_size);
        assertNotEquals("0 KB", size.getText().toString());
        assertEquals(MediaCacheManager.getFormatSize(cache.getCacheSize()), size.getText().toString());

        main.findViewById(R.id.layout_huancun).performClick();
        shadowOf(main.getMainLooper()).idle();
        assertEquals("0 KB", size.getText().toString());
        assertEquals(0, cache.getCacheSize());
    }
}
