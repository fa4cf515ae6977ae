/*
 * Receives a single Firestore document read for the question screen. In mode 0, an existing
 * document is shown; a missing document or a failed read shows a toast, clears
 * activity.sharedQuestionId and falls back to loadQuestion. Any other mode shows the loaded
 * question. On failure it clears currentId and retries through loadQuestion until
 * viewModel.resultCount reaches 6, then hands over to scheduleRetry.
 */
package app.addquestion;

import android.widget.Toast;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

public final class ShareQuestionListener implements OnCompleteListener<DocumentSnapshot> {
    public final int mode;
    public final QuestionFragment presenter;

    public ShareQuestionListener(QuestionFragment presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                QuestionFragment p = presenter;
                if (task.isSuccessful()) {
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    if (result.exists()) {
                        p.viewModel.content = (DataContent) result.toObject(DataContent.class);
                        p.showQuestion(true, p.viewModel.content);
                    } else {
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(p.context, StringResourceIds.share_a_question_question_not_found, 0).show();
                        p.activity.sharedQuestionId = null;
                        p.loadQuestion();
                    }
                } else {
                    Toast.makeText(p.context, StringResourceIds.share_a_question_question_problem, 0).show();
                    p.activity.sharedQuestionId = null;
                    p.loadQuestion();
                }
                break;
            }
            default: {
                QuestionFragment p = presenter;
                // Only this branch checks that the activity and the view binding still exist
                // before touching the screen.
                if (p.activity.isFinishing() || p.activity.isDestroyed()) return;
                if (p.binding == null) return;

                if (task.isSuccessful()) {
                    p.viewModel.content = (DataContent) ((DocumentSnapshot) (task.getResult())).toObject(DataContent.class);
                    p.showQuestion(true, p.viewModel.content);
                } else {
                    p.viewModel.currentId = null;
                    // Counting from 0, the sixth failure in a row makes the count 6, so
                    // scheduleRetry runs instead of a seventh load and the count starts over.
                    if (++p.viewModel.resultCount < 6) {
                        p.loadQuestion();
                    } else {
                        p.scheduleRetry();
                        p.viewModel.resultCount = 0;
                    }
                }
                break;
            }
        }
    }
}
