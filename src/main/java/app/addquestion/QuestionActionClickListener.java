/*
 * Handles the buttons of a question's bottom-sheet menu. Mode 0 closes the sheet and opens the
 * comment section for the current question; any other mode closes it and reports the question
 * through CommentReporter. Clicks that ClickThrottle rejects for the 400 window are dropped, and
 * the sheet stays open.
 */
package app.addquestion;

import android.view.View;

import com.LorvoTia.WouldYouRather.Data.DataContent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.report.CommentReporter;
import app.util.ClickThrottle;

// Click menu clicklistener

public final class QuestionActionClickListener implements View.OnClickListener {
    public final int mode;
    public final QuestionFragment presenter;
    public final BottomSheetDialog dialog;

    public QuestionActionClickListener(QuestionFragment presenter, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                QuestionFragment p = presenter;
                if (ClickThrottle.isThrottled(400)) return;
                dialog.cancel();
                DataContent questionContent = p.viewModel.content;
                // With no current question, the comment section gets a null user id instead of the
                // code failing.
                String userId = questionContent != null ? questionContent.getUser_id() : null;
                p.activity.showCommentSection(p, -1, p.viewModel.currentId, userId);
                break;
            }
            default: {
                QuestionFragment p = presenter;
                if (ClickThrottle.isThrottled(400)) return;
                // Without a current question there is nothing to report, so the sheet just closes.
                if (p.viewModel.content == null) { dialog.cancel(); return; }
                // A missing title is sent as "/".
                String questionTitle = p.viewModel.content.getTitle() != null ? p.viewModel.content.getTitle() : "/";
                dialog.cancel();
                CommentReporter.reportQuestion(p.activity,
                        p.viewModel.content.getUser_name(),
                        p.viewModel.content.getUser_id(),
                        questionTitle,
                        p.viewModel.content.getChoice_a_text(),
                        p.viewModel.content.getChoice_b_text(),
                        p.viewModel.content.getQuestion_id());
                break;
            }
        }
    }
}
