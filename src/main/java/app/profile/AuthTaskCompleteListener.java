/*
 * Reports the outcome of a Firebase Auth task to the user on the profile screen.
 * ConfirmClickListener registers it with kind 0 on the account deletion task and kind 1 on the
 * password reset e-mail task, and onComplete switches on that kind, so any value other than 0
 * takes the reset path. Both paths reach ActivityMain through the ProfileFragment held by the
 * owner FragmentMenuProvider and show a colored Snackbar on the activity's drawer layout. Only a
 * successful deletion also changes state: it resets signOutState, clears the user session and
 * navigates up.
 */
package app.profile;

import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.addquestion.FragmentMenuProvider;

import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;

/**
 * The owner's fragment field must hold a ProfileFragment, because both branches cast it without a
 * check.
 */
public final class AuthTaskCompleteListener implements OnCompleteListener {

    /**
     * 0 selects the deletion messages; every other value selects the password reset messages.
     */
    public final int kind;
    public final FragmentMenuProvider owner;

    public AuthTaskCompleteListener(final FragmentMenuProvider owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete(Task task) {
        switch (kind) {
            // account deletion finished
            case 0: {
                FragmentMenuProvider owner = this.owner;
                ProfileFragment fragment = (ProfileFragment) owner.fragment;
                // The task completes asynchronously, so the activity may already be finishing or
                // gone; in that case all UI work and the session change are skipped.
                if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
                    if (task.isSuccessful()) {
                        fragment.activity.signOutState = 0;
                        // Only the success Snackbar is guarded: if building or showing it throws,
                        // the same success text falls back to a Toast and the steps below still
                        // run.
                        try {
                            Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout, fragment.getString(StringResourceIds.account_delete_account_success), Snackbar.LENGTH_SHORT);
                            snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black));
                            snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.success));
                            snackbar.show();
                        } catch(Exception e) {
                            Log.e("FragmentProfile", "An error occurred", e);
                            Toast.makeText(fragment.activity, fragment.getString(StringResourceIds.account_delete_account_success), Toast.LENGTH_SHORT).show();
                        }
                        // Runs whether the Snackbar or the Toast was shown; navigateUp then leaves
                        // the profile screen.
                        fragment.activity.clearUserSession();
                        fragment.activity.navController.navigateUp();
                    } else {
                        // A failed deletion keeps the user and the screen as they are and only
                        // shows the fail-colored message.
                        Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout, fragment.getString(StringResourceIds.account_delete_account_fail), Snackbar.LENGTH_SHORT);
                        snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black));
                        snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.fail));
                        snackbar.show();
                    }
                }
            } break;
            // password reset e-mail finished
            default: {
                FragmentMenuProvider owner = this.owner;
                ProfileFragment fragment = (ProfileFragment) owner.fragment;
                if (fragment.activity != null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed()) {
                    // Success or failure here only picks the message text and the background
                    // color; no state is changed.
                    if (task.isSuccessful()) {
                        Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout, fragment.getString(StringResourceIds.account_reset_password_success), Snackbar.LENGTH_SHORT);
                        snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black));
                        snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.success));
                        snackbar.show();
                    } else {
                        Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout, fragment.getString(StringResourceIds.account_reset_password_fail), Snackbar.LENGTH_SHORT);
                        snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black));
                        snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.fail));
                        snackbar.show();
                    }
                }
            } break;
        }
    }
}
