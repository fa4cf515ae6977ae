/*
 * Turns double taps, long presses, flings and scrolls into one action, and the constructor decides
 * which action that is. With a Dialog, the gesture dismisses the dialog. With a QuestionFragment,
 * it shows the question held in viewModel.preloadedContent, but only while viewModel.canSwipe
 * allows it. Single taps are ignored in both cases.
 */
package app.addquestion;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.LorvoTia.WouldYouRather.GestureTouchListener;

// Gesture listeners

public final class DialogCallbacks extends GestureTouchListener {
	public final int mode3;
	/**
	 * Declared as View.OnCreateContextMenuListener so that both a Dialog and a QuestionFragment
	 * can be assigned; each handler casts it back according to mode3.
	 */
	public final View.OnCreateContextMenuListener target;

	public DialogCallbacks(Context context, Dialog dialog) {
		super(context, 1);
		// mode3 0 marks the Dialog case. The other constructor sets 1, which the handlers reach
		// through their default branch.
		mode3 = 0;
		target = dialog;
	}

	public DialogCallbacks(QuestionFragment presenter, Context context) {
		super(context, 1);
		mode3 = 1;
		target = presenter;
	}

	@Override
	public void onDoubleTap() {
		switch (mode3) {
			case 0:
				((Dialog) target).dismiss();
				break;
			default:
				QuestionFragment p = (QuestionFragment) target;
				// ShowButtonsRunnable mode 0 sets canSwipe true and mode 2 sets it false again;
				// while it is false, a gesture changes nothing.
				if (p.viewModel.canSwipe) {
					p.scheduleRefresh();
					p.activity.maybeRequestReviewAfterFifty();
					p.showQuestion(false, p.viewModel.preloadedContent);
				}
				break;
		}
	}

	@Override
	public void onLongPress() {
		switch (mode3) {
			case 0:
				((Dialog) target).dismiss();
				break;
			default:
				QuestionFragment p = (QuestionFragment) target;
				if (p.viewModel.canSwipe) {
					p.scheduleRefresh();
					p.activity.maybeRequestReviewAfterFifty();
					p.showQuestion(false, p.viewModel.preloadedContent);
				}
				break;
		}
	}

	@Override
	public void onFling() {
		switch (mode3) {
			case 0:
				((Dialog) target).dismiss();
				break;
			default:
				QuestionFragment p = (QuestionFragment) target;
				if (p.viewModel.canSwipe) {
					p.scheduleRefresh();
					p.activity.maybeRequestReviewAfterFifty();
					p.showQuestion(false, p.viewModel.preloadedContent);
				}
				break;
		}
	}

	@Override
	public void onScroll() {
		switch (mode3) {
			case 0:
				((Dialog) target).dismiss();
				break;
			default:
				QuestionFragment p = (QuestionFragment) target;
				if (p.viewModel.canSwipe) {
					p.scheduleRefresh();
					p.activity.maybeRequestReviewAfterFifty();
					p.showQuestion(false, p.viewModel.preloadedContent);
				}
				break;
		}
	}

	// A single tap neither dismisses the guide nor moves on.
	@Override
	public void onSingleTap() {
	}
}
