/*
 * Polls a condition while draining the main looper, sleeping 5 ms of real time between rounds so
 * that background threads can post, until a 10 s wall-clock limit.
 */
package com.pelnetor.cloud.player.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waiting in tests for work the app does on its own threads and hands to the main looper. */
public final class MainLooper {

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // Duration.ZERO runs only the work due now and leaves the looper clock where it is.
        waitFor(condition, Duration.ZERO);
    }

    /** As waitFor, moving the clock on by frame each round, so that frames are drawn too. */
    public static void waitFor(BooleanSupplier condition, Duration frame) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(frame);
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a result that arrives in the last round still
            // passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
