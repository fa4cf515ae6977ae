/*
 * Both methods only build and show a confirmation dialog. Nothing is reported unless the positive
 * button is pressed. The negative button has no listener, so it only dismisses. The last
 * ReportClickListener argument, 0 or 1, tells a question apart from a comment.
 */
package app.report;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.ReportClickListener;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Asks before a question or a comment is reported; the dialog's report button hands the texts to
 * ReportClickListener, which calls the backend function "report".
 */
public final class CommentReporter {
    /**
     * Private: the class only offers static methods.
     */
    private CommentReporter() {
    }

    /** The question's author, title (or "/"), both choices and id go into the report. */
    public static void reportQuestion(ActivityMain activity, String userName, String userId, String title,
            String choiceA, String choiceB, String questionId) {
        // ReportClickListener receives the choices before the title, an order that differs from
        // this method's parameters.
        new MaterialAlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle)
                .setTitle(StringResourceIds.contentReportDialogTitle)
                .setMessage(StringResourceIds.contentReportDialogText)
                .setPositiveButton(StringResourceIds.contentReportDialogPositive,
                        new ReportClickListener(userName, userId, choiceA, choiceB, title, questionId, activity, 0))
                .setNegativeButton(StringResourceIds.contentReportDialogNegative, null)
                .show();
    }

    /** The comment's author, text, question, own id and the id it replies to go into the report. */
    public static void reportComment(ActivityMain activity, String userName, String userId, String comment,
            String commentId, String replyingToCommentId, String questionId) {
        // Here the question id comes before the comment's own id and the id it replies to, again
        // unlike the parameter order.
        new MaterialAlertDialogBuilder(activity, StyleIds.MaterialAlertDialogStyle)
                .setTitle(StringResourceIds.commentReportDialogTitle)
                .setMessage(StringResourceIds.commentReportDialogText)
                .setPositiveButton(StringResourceIds.commentReportDialogPositive,
                        new ReportClickListener(userName, userId, comment, questionId, commentId, replyingToCommentId, activity, 1))
                .setNegativeButton(StringResourceIds.commentReportDialogNegative, null)
                .show();
    }
}
