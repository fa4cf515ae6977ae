package com.LorvoTia.WouldYouRather;

import android.view.View;

/**
 * Replaces the bottom sheet with a confirmation dialog. Nothing is reported until the positive
 * button is pressed.
 */
public final class ReportClickListener2 implements View.OnClickListener {
    public final ActivityMain activity;
    public final R2.BottomSheetDialog dialog;
    public final String userName;
    public final String reportReason;
    public final String positiveText;
    public final String reportTarget;
    public final String reportExtra;

    public ReportClickListener2(ActivityMain activityMain, R2.BottomSheetDialog bottomSheetDialog, String userName, String reportReason, String positiveText, String reportTarget, String reportExtra) {
        this.activity = activityMain;
        this.dialog = bottomSheetDialog;
        this.userName = userName;
        this.reportReason = reportReason;
        this.positiveText = positiveText;
        this.reportTarget = reportTarget;
        this.reportExtra = reportExtra;
    }

    @Override
    public final void onClick(View view) {
        boolean started = ActivityMain.started;
        ActivityMain activityMain = this.activity;
        // The sheet is cancelled first so the dialog does not stack on top of it.
        this.dialog.cancel();
        Y2.AlertDialogBuilder builder = new Y2.AlertDialogBuilder(activityMain, StyleIds.MaterialAlertDialogStyle);
        g.AlertParams params = (g.AlertParams) builder.params;
        params.title = activityMain.getString(StringResourceIds.userReportDialogTitle, this.userName);
        params.message = activityMain.getString(StringResourceIds.userReportDialogText, this.userName);
        // All report fields pass to the positive action unchanged. The negative button only
        // dismisses.
        builder.setPositiveButton(activityMain.getString(StringResourceIds.userReportDialogPositive), new UserReportClickListener(this.userName, this.reportReason, this.positiveText, this.reportTarget, this.reportExtra, activityMain));
        builder.setNegativeButton(activityMain.getString(StringResourceIds.userReportDialogNegative), new DismissDialogListener(1));
        builder.show();
    }
}
