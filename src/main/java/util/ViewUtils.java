package util;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBindings;

import app.util.TimeFormatter;

/** The view lookup and the "… ago" text, as the Popular screen calls them (R8 merged the two). */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view with this id under root, or null. */
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }

    public static String formatTimeAgo(Context context, long elapsedMillis) {
        return TimeFormatter.formatElapsed(context, elapsedMillis);
    }
}
