/*
 * Applies one of three screen-state changes to the question fragment, chosen by mode. Mode 0 stops
 * the choice cards and overlay from taking taps, makes the container clickable and allows swiping.
 * Mode 2 undoes this and unlocks voting. Any other mode starts the next load. Every branch first
 * checks that the activity is not finishing or destroyed, and modes 0 and 2 also need the view
 * binding.
 */
package app.addquestion;

import app.dispatch.AuthListenerHolder;
import app.databinding.QuestionBinding;

public final class ShowButtonsRunnable implements Runnable {
    public final int mode;
    public final QuestionFragment presenter;

    public ShowButtonsRunnable(QuestionFragment presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                QuestionFragment p = presenter;
                if (!p.activity.isFinishing() && !p.activity.isDestroyed()) {
                    QuestionBinding binding = p.binding;
                    if (binding != null) {
                        binding.constraintLayoutChoiceA.setClickable(false);
                        p.binding.constraintLayoutChoiceB.setClickable(false);
                        p.binding.customWYROverlayView.setClickable(false);
                        p.binding.constraintLayoutContainer.setClickable(true);
                        // canSwipe gates the DialogCallbacks gestures, which move to the preloaded
                        // question only while it is true.
                        p.viewModel.canSwipe = true;
                    }
                }
                break;
            }
            case 2: {
                QuestionFragment p = presenter;
                // The next question is on screen (QuestionFragment.scheduleRefresh): the choice
                // cards take votes again and swiping waits for the next vote.
                if (!p.activity.isFinishing() && !p.activity.isDestroyed()) {
                    QuestionBinding binding = p.binding;
                    if (binding != null) {
                        binding.constraintLayoutChoiceA.setClickable(true);
                        binding.constraintLayoutChoiceB.setClickable(true);
                        binding.constraintLayoutContainer.setClickable(false);
                        p.viewModel.canSwipe = false;
                        // Clearing locked lets VoteDialogAction accept one new tap on a choice
                        // card.
                        p.viewModel.locked = false;
                    }
                }
                break;
            }
            default: {
                QuestionFragment p = presenter;
                if (!p.activity.isFinishing() && !p.activity.isDestroyed()) {
                    // A signOutState below 3 loads directly. 3 or more shows AuthListenerHolder
                    // instead.
                    if (p.activity.signOutState < 3) {
                        p.loadQuestion();
                    } else {
                        new AuthListenerHolder(p.activity, p).show();
                    }
                }
                break;
            }
        }
    }
}
