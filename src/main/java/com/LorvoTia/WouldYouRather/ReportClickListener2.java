/*
 * Click handler for reporting a user. It cancels the bottom sheet, then shows a confirmation
 * dialog whose title and text both insert the user name into string resources. The positive button
 * passes the four stored strings, plus positiveText, and the activity to UserReportClickListener.
 * The negative button uses DismissDialogListener variant 1. The string fields only carry
 * constructor values through to that listener.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class ReportClickListener2 implements View.OnClickListener {
    public final ActivityMain activity;
    public final BottomSheetDialog dialog;
    public final String userName;
    public final String reportReason;
    public final String positiveText;
    public final String reportTarget;
    public final String reportExtra;

    public ReportClickListener2(ActivityMain activityMain, BottomSheetDialog bottomSheetDialog, String userName, String reportReason, String positiveText, String reportTarget, String reportExtra) {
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
        boolean started = ActivityMain.isMainActive;
        ActivityMain activityMain = this.activity;
        // Cancelling the sheet before showing the alert leaves only the new dialog on screen.
        this.dialog.cancel();
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activityMain, StyleIds.MaterialAlertDialogStyle);
        MaterialAlertDialogBuilder params = builder;
        params.setTitle(activityMain.getString(StringResourceIds.userReportDialogTitle, this.userName));
        params.setMessage(activityMain.getString(StringResourceIds.userReportDialogText, this.userName));
        // The argument order here is userName, reportReason, positiveText, reportTarget,
        // reportExtra, then the activity. This differs from this class's constructor, which begins
        // with the activity and the sheet.
        builder.setPositiveButton(activityMain.getString(StringResourceIds.userReportDialogPositive), new UserReportClickListener(this.userName, this.reportReason, this.positiveText, this.reportTarget, this.reportExtra, activityMain));
        // This uses variant 1 of DismissDialogListener, where BlockClickListener uses variant 0.
        builder.setNegativeButton(activityMain.getString(StringResourceIds.userReportDialogNegative), new DismissDialogListener(1));
        builder.show();
    }
}
