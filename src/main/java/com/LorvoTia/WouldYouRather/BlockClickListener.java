/*
 * Click handler that closes the given bottom sheet and opens a confirmation dialog titled with the
 * user name and showing the stored message. The positive button, labelled with positiveText, gives
 * the activity, target id and user name to DialogClickListener variant 0. The Cancel button gets
 * DismissDialogListener variant 0.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class BlockClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final BottomSheetDialog dialog;
    public final String userName;
    public final String message;
    public final String positiveText;
    public final String targetId;

    public BlockClickListener(ActivityMain activity, BottomSheetDialog bottomSheet, String userName, String message, String positiveText, String id) {
        this.activity = activity;
        this.dialog = bottomSheet;
        this.userName = userName;
        this.message = message;
        this.positiveText = positiveText;
        this.targetId = id;
    }

    @Override
    public final void onClick(View view) {
        boolean started = ActivityMain.isMainActive;
        ActivityMain activity = this.activity;
        // The sheet is cancelled before the alert is built, so only the alert stays on screen.
        this.dialog.cancel();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle);
        MaterialAlertDialogBuilder params = builder;
        params.setTitle(activity.getString(StringResourceIds.userBlockDialogTitle, this.userName));
        params.setMessage(this.message);
        // The target id reaches the listener only here; this class does nothing else with it.
        builder.setPositiveButton(this.positiveText, new DialogClickListener(activity, this.targetId, this.userName, 0));
        builder.setNegativeButton("Cancel", new DismissDialogListener(0));
        builder.show();
    }
}
