/*
 * All methods share one static timestamp behind a synchronized check, so a tap accepted on any
 * button starts the wait for every other caller.
 */
package app.util;

import android.os.SystemClock;

/**
 * Guards buttons against double taps: a click that comes less than the given time after the last
 * accepted one is throttled.
 */
public final class ClickThrottle {
    /**
     * Half of Long.MIN_VALUE keeps now - lastClick from overflowing, so the first click is always
     * accepted.
     */
    private static long lastClick = Long.MIN_VALUE / 2;

    private ClickThrottle() {
    }

    /** True when the last accepted click is less than {@code millis} ago; else records this one. */
    public static synchronized boolean isThrottled(long millis) {
        long now = SystemClock.elapsedRealtime();
        // Rejected taps do not move the mark. With 400 ms, taps at 0, 300 and 450 ms accept the
        // first and the last.
        if (now - lastClick < millis) return true;
        lastClick = now;
        return false;
    }

    /** The same check under the name some callers use: true when the click comes too soon. */
    public static boolean allow(long millis) {
        return isThrottled(millis);
    }

    /** The same check under the name some callers use: true when the click comes too soon. */
    public static boolean isClickTooSoon(long millis) {
        return isThrottled(millis);
    }

    /** The larger of a count and its floor (an outline the adapters call under this class's name). */
    public static int boost(int value, int min) {
        return Math.max(value, min);
    }
}
