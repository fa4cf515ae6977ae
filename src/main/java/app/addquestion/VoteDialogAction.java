/*
 * Lets a single tap on a choice card cast a vote. A mode2 of 0 sets selectedItem 0, and any other
 * value sets it to 1. Taps that ClickThrottle rejects for the 400 window do nothing, and so do
 * taps while viewModel.locked is set.
 */
package app.addquestion;

import android.content.Context;

import com.LorvoTia.WouldYouRather.GestureTouchListener;

import app.util.ClickThrottle;

// Simple OnTap voting listener

public final class VoteDialogAction extends GestureTouchListener {
    public final int mode2;
    public final QuestionFragment presenter;

    public VoteDialogAction(QuestionFragment presenter, Context context, int i) {
        super(context, 0);
        this.mode2 = i;
        this.presenter = presenter;
    }

    @Override
    public void onSingleTap() {
        switch (mode2) {
            case 0: {
                QuestionFragment p = presenter;
                if (ClickThrottle.isThrottled(400)) return;
                // locked allows one vote per question. After a tap on one card, a later tap on the
                // other finds locked true and is ignored until ShowButtonsRunnable mode 2 clears
                // it.
                if (!p.viewModel.locked) {
                    p.viewModel.locked = true;
                    p.viewModel.selectedItem = 0;
                    // The results are shown before submitVote sends the vote.
                    p.showResults(true, p.viewModel.content);
                    QuestionFragment.submitVote(p);
                }
                break;
            }
            default: {
                QuestionFragment p = presenter;
                if (ClickThrottle.isThrottled(400)) return;
                if (!p.viewModel.locked) {
                    p.viewModel.locked = true;
                    p.viewModel.selectedItem = 1;
                    p.showResults(true, p.viewModel.content);
                    QuestionFragment.submitVote(p);
                }
                break;
            }
        }
    }

    // A choice card reacts to single taps only.
    @Override
    public void onDoubleTap() {
    }

    @Override
    public void onFling() {
    }

    @Override
    public void onLongPress() {
    }

    @Override
    public void onScroll() {
    }
}
