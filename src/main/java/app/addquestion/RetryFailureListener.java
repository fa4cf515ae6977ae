/*
 * Failure handler for QuestionFragment tasks, with two behaviours selected by mode. Mode 0 logs
 * the error and calls loadQuestion again, counting failures in the view model's resultCount and
 * handing over to scheduleRetry on the sixth. Any other mode logs the error and sets the
 * translation label back to 'translate'.
 */
package app.addquestion;

import android.util.Log;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnFailureListener;

public final class RetryFailureListener implements OnFailureListener {
    private final int mode;
    private final QuestionFragment owner;

    public RetryFailureListener(QuestionFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        switch (mode){
            case 0 -> {
                QuestionFragment instance = owner;
                Log.e("FragmentWouldYouRather", "An error occurred", e);
                instance.viewModel.resultCount++;
                // Give up after six failed attempts
                if (instance.viewModel.resultCount >= 6) {
                    instance.scheduleRetry();
                    // The count is reset after scheduling, so the next round of attempts starts
                    // from zero.
                    instance.viewModel.resultCount = 0;
                    return;
                }
                instance.loadQuestion();
            }
            default -> {
                QuestionFragment instance = owner;
                Log.e("FragmentWouldYouRather", "An error occurred", e);
                // Without a userInfoBinding there is no label to reset.
                if (instance.userInfoBinding != null) {
                    TextView checkedTextView = (TextView) instance.userInfoBinding.textViewTranslation;
                    checkedTextView.setText(StringResourceIds.translation_status_translate);
                }
            }
        }
    }
}
