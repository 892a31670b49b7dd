/*
 * Starts MainActivity against the stub server and records what the first screen shows, as a smoke
 * run rather than a check, since nothing is asserted. The main looper is pumped between short real
 * sleeps so that background results get posted and drawn. printTexts then walks the decor view's
 * tree depth first, and the same view is drawn into a bitmap that is saved as a PNG. The output
 * depends on the window having been laid out, which setup and the idle rounds provide.
 */
package com.brarefen.wordone;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarefen.wordone.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the stub server on stubs/data, then App and MainActivity under Robolectric. Prints the
 * texts on screen and writes target/screen.png. Run with: mvn -B test -Dtest=Launch
 */
@RunWith(StubServerRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class Launch {
    @Test
    public void start() throws Exception {
        System.out.println("Server: " + System.getProperty("wordone.server"));
        // setup() runs the activity through create, start, resume and visible, so the decor view
        // is attached and measured before it is drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty-five rounds of idle plus 20 ms sleep give background threads about half a second
        // to post their results to the main looper before the screen is read.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("On screen:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size; with the w360dp-h720dp qualifiers at
        // xhdpi (2 px per dp) the screen is 720×1440 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File screen = new File("target/screen.png");
        // The relative path resolves against the working directory, so this relies on a target
        // folder already existing there, as a Maven build makes.
        try (FileOutputStream out = new FileOutputStream(screen)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + screen.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Views that are hidden, or that have no part inside the window (off-screen pager pages,
        // rows scrolled away), are skipped along with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in index order, so the printed texts follow drawing order
            // rather than screen position.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
