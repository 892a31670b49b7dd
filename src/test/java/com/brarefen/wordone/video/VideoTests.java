/*
 * Test helpers: DAO reads run on a worker thread and are awaited, settle pumps the main looper
 * while background work finishes, and count and row read the list's adapter and laid-out rows.
 */
package com.brarefen.wordone.video;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brarefen.wordone.model.dao.VideoModelDao;
import com.brarefen.wordone.model.database.DatabaseManager;
import com.brarefen.wordone.model.entity.VideoModel;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** What the video tests share: the database off the main thread, list rows. */
final class VideoTests {
    private VideoTests() {
    }

    /** Lets background work that shows nothing run for a while. */
    static void settle(long millis) throws InterruptedException {
        // Runs the queued main-looper tasks about every 20 ms for the whole period, so results
        // that background threads post to the main thread get handled.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static <T> T db(Callable<T> work) throws Exception {
        // Blocks until work ends on a new thread; an exception thrown by work comes back wrapped
        // in an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    static VideoModelDao dao() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getVideoModelDao();
    }

    static VideoModel stored(String vid) throws Exception {
        return db(() -> dao().query(vid));
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row view at position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // A fixed 480 by 800 pixel size lets the list lay out its rows without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
