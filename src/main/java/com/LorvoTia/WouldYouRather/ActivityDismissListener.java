/*
 * On dialog dismissal, replaces the activity view model's items list with null when that list
 * exists but is empty.
 */
package com.LorvoTia.WouldYouRather;

import android.content.DialogInterface;

import java.util.List;

public final class ActivityDismissListener implements DialogInterface.OnDismissListener
{
    public final ActivityMain activity;

    public ActivityDismissListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        final ActivityMain activity = this.activity;
        final List items = activity.viewModel.items;
        // A null list is skipped, and a non-empty list is kept as it is.
        if (items != null && items.isEmpty()) {
            activity.viewModel.items = null;
        }
    }
}
