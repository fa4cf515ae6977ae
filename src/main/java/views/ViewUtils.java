package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** Finds a view of a fragment's layout by id (the served ViewBindings lookup, id first). */
public final class ViewUtils {
    private ViewUtils() {
    }

    /** The view with this id under root, or null. */
    public static View findChildViewById(int id, View root) {
        return ViewBindings.findChildViewById(root, id);
    }
}
