package app.profile;

import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.firebase.ui.auth.AuthUI;
import com.google.android.material.snackbar.Snackbar;
import androidx.core.content.ContextCompat;
import listeners.ErrorListener;

/**
 * Mode 0 starts sign-out when it is called. Mode 1 handles the combined sign-out result.
 */
public final class SignOutListener implements OnCompleteListener
{
    public final int mode;
    public final ProfileFragment fragment;

    public SignOutListener(ProfileFragment fragment, int mode)
    {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final void onComplete(@NonNull Task task)
    {
        switch (mode)
        {
            case 0:
            {
                AuthUI.getInstance().signOut(fragment.activity)
                    .addOnCompleteListener(new SignOutListener(fragment, 1))
                    .addOnFailureListener(new ErrorListener(1));
                /* FirebaseUI-Auth's own AuthUI.signOut code, inlined (the signOut call above), left out of the build (README).
                U1.f_2 authUi = U1.f_2.a(N3.g_2.d());
                Task firebaseCompletable;
                Task googleCompletable;
                ActivityMain activity = fragment.activity;
                boolean googleSignInAvailable = c2.b_2.b(activity);

                // Without Play services only a warning is logged, and sign-out still continues.
                if (!googleSignInAvailable)
                {
                    Log.w("AuthUI", "Google Play services not available during signOut");
                }

                if (googleSignInAvailable)
                {
                    googleCompletable = c2.b_2.a(activity).disableAutoSignIn();
                }
                else
                {
                    // An already-completed task keeps whenAll waiting only on the Firebase
                    // sign-out.
                    googleCompletable = Tasks.forResult(null);
                }

                googleCompletable.continueWith(new U1.b_2(0));

                firebaseCompletable = U1.f_2.b(activity);

                // whenAll completes once both tasks finish, and fails if either fails. That
                // outcome reaches the mode 1 handler.
                Tasks.whenAll(firebaseCompletable, googleCompletable)
                    .continueWith(new A4.d_2(authUi, 15))
                    .addOnCompleteListener(new SignOutListener(fragment, 1))
                    .addOnFailureListener(new c4.c_2(1));
                */
            }
            break;
            default:
            {
                // Results arriving after the activity begins closing are ignored.
                if (!fragment.activity.isFinishing() && !fragment.activity.isDestroyed())
                {
                    if (task.isSuccessful())
                    {
                        // User is now signed out
                        fragment.activity.userStatus = 0;
                        fragment.activity.handleUserStatus();

                        AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_signed_out, fragment.activity,
                            Toast.LENGTH_SHORT);
                    }
                    else
                    {
                        Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_profile_problem_signing_out), -1);

                        snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black));
                        snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.fail));
                        snackbar.show();
                    }
                }
            }
            break;
        }
    }
}
