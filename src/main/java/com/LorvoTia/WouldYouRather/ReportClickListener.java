/*
 * Files a question or comment report with the "report" callable function when a dialog button is
 * clicked, then confirms it with a toast. The constructor captures every report detail, and kind
 * decides how the three generic string fields are read. Each branch builds one sentence from the
 * fields, logs it, wraps it in a two-entry map with report_type and report_data, and passes that
 * map to ActivityMain.functions.
 */
package com.LorvoTia.WouldYouRather;

import android.content.DialogInterface;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a report click event.
 */
public final class ReportClickListener implements DialogInterface.OnClickListener
{
    public final String userName;
    public final String userId;
    /**
     * For kind 0, primaryText and secondaryValue are the two options, tertiaryValue the title and
     * referenceId the question id. For any other kind they are the comment text, question id,
     * comment id and replied-to id.
     */
    public final String primaryText;
    public final String secondaryValue;
    public final String tertiaryValue;
    public final String referenceId;
    public final ActivityMain activity;
    public final int kind;

    public ReportClickListener(String userName, String userId, String primaryText, String secondaryValue, String tertiaryValue, String referenceId, ActivityMain activity, int kind)
    {
        this.userName = userName;
        this.userId = userId;
        this.primaryText = primaryText;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.referenceId = referenceId;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Only 0 selects the question branch, and every other value, such as 1 or 5, falls through
        // to the comment branch.
        switch(kind)
        {
            case 0: // Question report
            {
                // User: ######## (User ID: ########) created a WYR question: ######## OR ########. Title: ########. (Question ID: ########).
                String reportData = "User: " + this.userName + " (User ID: " + this.userId + ") created a WYR question: " + this.primaryText + " OR " + this.secondaryValue + ". Title: " + this.tertiaryValue + ". (Question ID: " + this.referenceId + ").";
                // A null field shows up as the text null inside reportData, through Java string
                // concatenation.
                Log.e("ContentValues", "Reporting WYR question: " + reportData);
                Map<String, Object> reportType = new HashMap<>();
                reportType.put("report_type", "Question");
                reportType.put("report_data", reportData);
                // The returned task is not awaited, so the toast below appears whatever the
                // outcome of the call.
                ActivityMain.functions.getHttpsCallable("report").call(reportType);
                AppUtils.showToastWithResource(activity, StringResourceIds.contentReportDialogContentReported, activity, 0);
                break;
            }
            default: // Comment report
            {
                // User: ######## (User ID: ########) wrote a comment: ######## (Question ID: ########), (Comment ID: ########), (Replying to ID: ########).
                String reportData = "User: " + this.userName + " (User ID: " + this.userId + ") wrote a comment: " + this.primaryText + " (Question ID: " + this.secondaryValue + "), (Comment ID: " + this.tertiaryValue + "), (Replying to ID: " + this.referenceId + ").";
                Log.e("ContentValues", "Reporting WYR comment: " + reportData);
                Map<String, Object> reportType = new HashMap<>();
                reportType.put("report_type", "Comment");
                reportType.put("report_data", reportData);
                ActivityMain.functions.getHttpsCallable("report").call(reportType);
                AppUtils.showToastWithResource(activity, StringResourceIds.commentReportDialogCommentReported, activity, 0);
            }
        }
    }
}
