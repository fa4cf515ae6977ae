/*
 * Runs one of two focus actions on a view, chosen by kind: 0 requests focus, and any other value
 * shows the soft keyboard.
 */
package app.tasks;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import compat.ContextCompat;

public final class FocusRunnable implements Runnable {

	public final View view;
	public final int kind;
	
	public FocusRunnable(View view, int kind) {
		this.kind = kind;
		this.view = view;
	}

	@Override
	public final void run() {
		switch (this.kind) {
		default:
			View view = this.view;
			// Flag 1 is InputMethodManager.SHOW_IMPLICIT.
			ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
			return;
		case 0:
			this.view.requestFocus();
		}
	}
}
