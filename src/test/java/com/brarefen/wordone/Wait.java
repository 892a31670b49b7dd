/*
 * Polls a condition while pumping the main looper, and fails the test when the condition is not
 * met in time.
 */
package com.brarefen.wordone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Waits for results that arrive on the main looper (Rx, downloads), for at most about 8 s.
 * done is asked once per round, so it may take what it checks (a started intent).
 */
public final class Wait {
    private Wait() {
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean met = done.getAsBoolean();
        // The condition is checked once before the loop, so one that already holds costs no sleep.
        // Otherwise 400 rounds × 20 ms gives the 8 s limit.
        for (int i = 0; i < 400 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            met = done.getAsBoolean();
        }
        // One last idle drains what the meeting event itself posted, so the caller sees settled
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(met);
    }
}
