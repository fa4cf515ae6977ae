package com.LorvoTia.WouldYouRather;

import android.view.View;

public final class BlockClickListener implements View.OnClickListener {
    public final ActivityMain activity;
    public final R2.BottomSheetDialog dialog;
    public final String userName;
    public final String message;
    public final String positiveText;
    public final String targetId;

    public BlockClickListener(ActivityMain activity, R2.BottomSheetDialog bottomSheet, String userName, String message, String positiveText, String id) {
        this.activity = activity;
        this.dialog = bottomSheet;
        this.userName = userName;
        this.message = message;
        this.positiveText = positiveText;
        this.targetId = id;
    }

    @Override
    public final void onClick(View view) {
        boolean started = ActivityMain.started;
        ActivityMain activity = this.activity;
        this.dialog.cancel();
        Y2.AlertDialogBuilder builder = new Y2.AlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle);
        g.AlertParams params = (g.AlertParams) builder.params;
        params.title = activity.getString(StringResourceIds.userBlockDialogTitle, this.userName);
        params.message = this.message;
        builder.setPositiveButton(this.positiveText, new DialogClickListener(activity, this.targetId, this.userName, 0));
        builder.setNegativeButton("Cancel", new DismissDialogListener(0));
        builder.show();
    }
}
