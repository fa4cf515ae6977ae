/*
 * formatElapsed does the work and the other two methods only forward to it, so every list shows
 * the same wording for the same age.
 */
package app.util;

import android.content.Context;

import com.LorvoTia.WouldYouRather.StringResourceIds;

import java.util.concurrent.TimeUnit;

/**
 * Turns an elapsed time into the largest whole unit for "… ago" texts, e.g. "5 minutes".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    public static String formatElapsed(Context context, long elapsedMillis) {
        // Negative input is clamped to zero, and anything under a minute is "now".
        long seconds = TimeUnit.MILLISECONDS.toSeconds(Math.max(0, elapsedMillis));
        if (seconds < 60) return context.getString(StringResourceIds.time_now);
        long minutes = seconds / 60, hours = minutes / 60, days = hours / 24;
        // Units are checked from the largest down, and each count is rounded down: 90 seconds
        // gives 1 minute, 45 days gives 1 month, 400 days gives 1 year.
        if (days >= 365) return context.getString(StringResourceIds.time_year, days / 365);
        if (days >= 30) return context.getString(StringResourceIds.time_month, days / 30);
        if (days > 0) return context.getString(StringResourceIds.time_day, days);
        if (hours > 0) return context.getString(StringResourceIds.time_hour, hours);
        return context.getString(StringResourceIds.time_minute, minutes);
    }

    /** The same text under the names the list adapters call. */
    public static String format(Context context, long elapsedMillis) {
        return formatElapsed(context, elapsedMillis);
    }

    public static String formatTimeAgo(Context context, long elapsedMillis) {
        return formatElapsed(context, elapsedMillis);
    }
}
