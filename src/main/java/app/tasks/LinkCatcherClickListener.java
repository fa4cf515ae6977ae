/*
 * Dialog click listener that, whatever button is pressed, calls m on the captured activity with
 * the stored request code and a null second argument.
 */
package app.tasks;

import android.content.DialogInterface;

import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity;

public final class LinkCatcherClickListener implements DialogInterface.OnClickListener {
    public final EmailLinkCatcherActivity activity;
    public final int requestCode;

    /**
     * Both values are fixed here, so every button that shares this listener makes the same call.
     */
    public LinkCatcherClickListener(EmailLinkCatcherActivity emailLinkCatcherActivity, int requestCode) {
        this.activity = emailLinkCatcherActivity;
        this.requestCode = requestCode;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // the activity's static field is read, its value is not used
        int ignored = EmailLinkCatcherActivity.i;
        // The which argument is never read, so the pressed button cannot change the outcome.
        this.activity.m(this.requestCode, null);
    }
}
