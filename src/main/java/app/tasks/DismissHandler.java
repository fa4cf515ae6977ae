package app.tasks;

import android.content.DialogInterface;

import com.LorvoTia.WouldYouRather.AppUtils;

import app.addquestion.QuestionFragment;
/* Imports of the library code left out below (README).
import android.content.Intent;
import com.firebase.ui.auth.ui.email.RecoverPasswordActivity;
*/

/**
 * One dismiss listener serves several dialogs. The target must match its kind, or the cast throws
 * ClassCastException.
 */
public final class DismissHandler implements DialogInterface.OnDismissListener {

	public final int kind;
	
	public final Object target;

	public DismissHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Object target = this.target;
		switch (this.kind) {
		// Any kind other than 0 or 1 is a QuestionFragment. The flag is set in memory and also
		// persisted.
		default:
			QuestionFragment _this = (QuestionFragment) target;
			_this.guideSwipeShown = true;
			AppUtils.putBooleanPreference(_this.activity.sharedPreferences, "guide_swipe_shown", true);
			return;
		/* FirebaseUI-Auth's own RecoverPasswordActivity finish code (kind 0), not reached by the app: left out of the build (README).
		case 0:
			RecoverPasswordActivity recoverPasswordActivity = (RecoverPasswordActivity) target;
			// -1 is Activity.RESULT_OK.
			recoverPasswordActivity.finishWithResult(-1, new Intent());
			return;
		*/
		/* Vungle/Liftoff's own presenter dialog-dismiss code (kind 1), not reached by the app: left out of the build (README).
		case 1:
			com.vungle.ads.internal.presenter.f_2.b((com.vungle.ads.internal.presenter.f_2) target, dialog);
		*/
		}
	}
}
