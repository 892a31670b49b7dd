/*
 * Checks the home tab and the two course screens it opens, each built from the intent the earlier
 * screen started. home() builds MainActivity, keeps it in main and returns the home fragment.
 * row() scrolls to a position before reading it, and next() consumes each started intent and
 * checks its target class. Course rows use an ad helper whose failToLoad flag decides whether an
 * ad loads, and the tests check that a course opens either way.
 */
package com.brarefen.wordone.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.R;
import com.brarefen.wordone.StubServerRunner;
import com.brarefen.wordone.ui.activity.MoreCourseActivity;
import com.brarefen.wordone.ui.activity.course.TextCourseActivity;
import com.brarefen.wordone.ui.activity.main.MainActivity;
import com.brarefen.wordone.ui.activity.videoPlay.VideoPlayActivity;
import com.brarefen.wordone.ui.activity.yulan.YulanActivity;
import com.brarefen.wordone.ui.fragment.HomeFragment;
import com.fenghuajueli.lib_ad.AdShowUtils;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Home tab, more courses and text courses, run from MainActivity as the app joins them.
 */
@RunWith(StubServerRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeCourseTest {

    private MainActivity main;

    private HomeFragment home() {
        // Assigns main as a side effect; next() and the asserts on main depend on it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return (HomeFragment) f;
        }
        throw new AssertionError("no home tab");
    }

    /** The row view at an adapter position (the list's own positions, headers included). */
    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the view holder exist, and the idle lays it out; without both, a
        // row below the fold would be null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent next(Activity activity, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so each click is checked against its own
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void assertOpensPlayer(Activity activity, String pid) {
        Intent intent = next(activity, VideoPlayActivity.class);
        assertEquals(pid, intent.getStringExtra("pid"));
        // The -1 default makes a missing position extra fail rather than pass as 0.
        assertEquals(0, intent.getIntExtra("position", -1));
    }

    @Test
    public void homeCourseOpensPlayerOnEvenAndOddRows() {
        RecyclerView list = home().recyclerView;
        // Row 0 of the courses sits under the header; the even one goes through the ad stand-in.
        View first = row(list, 1);
        // Adapter position 1 is the first course, because the header takes position 0.
        assertEquals("新手自学", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        first.performClick();
        assertOpensPlayer(main, "iqy_a_19rrgjdlb5");
        // An ad that fails to load opens the course too.
        AdShowUtils.getInstance().failToLoad = true;
        first.performClick();
        assertOpensPlayer(main, "iqy_a_19rrgjdlb5");
        // Adapter position 2 is the second course, which opens the player with no ad wait.
        row(list, 2).performClick();
        assertOpensPlayer(main, "iqy_a_19rrgjbbrp");
    }

    @Test
    public void headerOpensFeaturedCourseTextCoursesAndMoreCourses() {
        View header = row(home().recyclerView, 0);
        header.findViewById(R.id.layout_featured).performClick();
        // The featured block opens the player on a playlist pid, with the same position 0 as a
        // course row.
        assertOpensPlayer(main, "iqy_playlist549515102");
        header.findViewById(R.id.tv_text_course).performClick();
        next(main, TextCourseActivity.class);
        header.findViewById(R.id.tv_more_course).performClick();
        next(main, MoreCourseActivity.class);
    }

    @Test
    public void moreCoursesListFourteenAndOpenThePlayer() {
        home();
        main.findViewById(R.id.tv_more_course).performClick();
        MoreCourseActivity more = Robolectric.buildActivity(MoreCourseActivity.class,
                next(main, MoreCourseActivity.class)).setup().get();
        RecyclerView list = more.findViewById(R.id.recyclerview);
        // Fourteen courses are expected.
        assertEquals(14, list.getAdapter().getItemCount());
        View row = row(list, 3);
        assertEquals("word07文档中图片的设置 office教程", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        assertOpensPlayer(more, "iqy_a_19rrgjd6ex");
        // Even rows wait for the ad, which here fails to load.
        AdShowUtils.getInstance().failToLoad = true;
        row(list, 2).performClick();
        next(more, VideoPlayActivity.class);
        more.findViewById(R.id.ig_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The back button must finish the screen once the looper has run.
        assertTrue(more.isFinishing());
    }

    @Test
    public void textCourseOpensItsServedDocumentInPreview() throws Exception {
        home();
        main.findViewById(R.id.tv_text_course).performClick();
        TextCourseActivity text = Robolectric.buildActivity(TextCourseActivity.class,
                next(main, TextCourseActivity.class)).setup().get();
        RecyclerView list = text.findViewById(R.id.rv_course);
        View row = row(list, 1);
        assertEquals("文字格式与段落设置", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        Intent intent = next(text, YulanActivity.class);
        assertEquals("word_format.docx", intent.getStringExtra("fileName"));
        String path = intent.getStringExtra("path");
        // The path is the stub server's base URL plus the course file name, read from the same
        // system property that StubServerRunner sets.
        assertEquals(System.getProperty("wordone.server") + "/course/word_format.docx", path);
        try (InputStream in = new URL(path).openStream()) {
            // Fetching the URL and comparing it byte for byte with the file under stubs/data shows
            // that the link the preview gets points at a real document.
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/course/word_format.docx")), in.readAllBytes());
        }
    }
}
