/*
 * Handles a retry dialog button. Whatever the mode or button, it puts the overlay into its
 * progress state and starts a new question load through loadQuestion. The which argument is never
 * read, so every button this listener is attached to retries.
 */
package app.addquestion;

import android.content.DialogInterface;

// Retry dialog button listener

public final class RetryDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final QuestionFragment presenter;

    public RetryDialogClickListener(QuestionFragment presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                QuestionFragment p = presenter;
                p.binding.customWYROverlayView.showProgress();
                p.loadQuestion();
                break;
            }
            default: {
                QuestionFragment p = presenter;
                p.binding.customWYROverlayView.showProgress();
                p.loadQuestion();
                break;
            }
        }
    }
}
