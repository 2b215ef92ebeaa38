package cn.galnerel.levoice;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Runs the main looper of a test while the app's background work (HTTP, sockets, ffmpeg) goes on. */
public final class LooperWaits {
    private LooperWaits() {}

    /** Runs the main looper for about ms milliseconds of real time. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass advances the looper's clock 50 ms while about 20 ms of real time goes by.
            // Delayed messages therefore run ahead of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait early instead of being thrown.
                return;
            }
        }
    }

    /** Runs the main looper until the condition holds, in steps of stepMs; fails after timeoutMs. */
    public static void await(long timeoutMs, long stepMs, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.call()) {
            // The condition is checked before the timeout, so one that already holds passes even
            // with a timeout of 0.
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle(stepMs);
        }
    }
}
