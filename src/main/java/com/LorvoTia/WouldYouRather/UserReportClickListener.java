/*
 * Files a user report with the "report" callable function when a dialog button is clicked. The
 * stored user, comment and question details become one sentence, which is logged and sent under
 * report_type "User". A toast then names the reported user.
 */
package com.LorvoTia.WouldYouRather;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles a user report click event.
 */
public final class UserReportClickListener implements DialogInterface.OnClickListener
{
    public final String userName;
    public final String userId;
    public final String comment;
    public final String commentId;
    public final String questionId;
    public final ActivityMain activity;

    public UserReportClickListener(String userName, String userId, String comment, String commentId, String questionId, ActivityMain activity)
    {
        this.userName = userName;
        this.userId = userId;
        this.comment = comment;
        this.commentId = commentId;
        this.questionId = questionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // User: ######## (User ID: ########). Comment: ######## (Comment ID: ########). Question ID: ########
        String reportData = "User: " + this.userName + " (User ID: " + this.userId + "). Comment: " + this.comment + " (Comment ID: " + this.commentId + "). Question ID: " + this.questionId;
        Log.e("ContentValues", "Reporting WYR user: " + reportData);
        Map<String, Object> reportType = new HashMap<>();
        reportType.put("report_type", "User");
        reportType.put("report_data", reportData);
        // The call is not awaited, so the toast shows regardless of its outcome.
        ActivityMain.functions.getHttpsCallable("report").call(reportType);
        // userName is passed as the format argument of the userReported string, so the message
        // names that user.
        Toast.makeText(activity, activity.getString(StringResourceIds.userReported, this.userName), Toast.LENGTH_SHORT).show();
    }
}
