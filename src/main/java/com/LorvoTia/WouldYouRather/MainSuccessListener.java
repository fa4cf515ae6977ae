package com.LorvoTia.WouldYouRather;

import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.SuccessCallbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;

import java.util.Arrays;

/**
 * Success listener shared by several tasks; mode selects both the result type and the type of
 * target.
 */
public final class MainSuccessListener implements OnSuccessListener {
    public final int mode;
    public final Object target;

    public MainSuccessListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                Void unused0 = (Void) result;

                ActivityMain activity0 = (ActivityMain) target;

                // Set before the token refresh so that MainDataListener skips its one-time setup
                // on later snapshots.
                activity0.userReloaded = true;

                Y3.r_2 user0 = activity0.currentUser;

                // force-refreshes the user's id token
                FirebaseAuth.getInstance(N3.g_2.e(((Z3.e_2) user0).d)).i(user0, true);

                break;

            case 1:
                Void unused = (Void) result;

                ActivityMain activity1 = (ActivityMain) target;

                Y3.r_2 user1 = activity1.currentUser;

                FirebaseAuth.getInstance(N3.g_2.e(((Z3.e_2) user1).d)).i(user1, true);

                break;

            case 2:
                w3.a_2 appUpdateInfo = (w3.a_2) result;

                ActivityMain activity = (ActivityMain) target;

                Log.i("ActivityMain", "AppUpdateManager: Success");

                // 2 is compared against the update info's availability value; any other value runs
                // task 1.
                if (appUpdateInfo.a == 2) {
                    Log.i("ActivityMain", "AppUpdateManager: Update available");

                    try {
                        MainThread.mainHandler.post(new MainActivityTask(activity, 0));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                } else {
                    Log.i("ActivityMain", "AppUpdateManager: Update not available: " + appUpdateInfo.a);

                    try {
                        MainThread.mainHandler.post(new MainActivityTask(activity, 1));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                }

                break;

            case 3:
                Void unused2 = (Void) result;

                ActivityMain activity2 = (ActivityMain) target;

                // An empty or missing email goes to handleMissingEmail; otherwise field j decides
                // between loginState 2, which also shows the cached name and photo, and loginState
                // 1.
                if (((Z3.e_2) activity2.currentUser).c.h != null && !((Z3.e_2) activity2.currentUser).c.h.isEmpty()) {
                    if (((Z3.e_2) activity2.currentUser).c.j) {
                        activity2.loginState = 2;

                        ((TextView) activity2.headerBinding.userNameText).setText(activity2.preferences.getString("user_name", "User"));
                        ((ConstraintLayout) activity2.headerBinding.headerLayout).setAlpha(1);

                        activity2.loadProfilePhoto(0);
                    } else {
                        activity2.loginState = 1;
                    }
                } else {
                    activity2.handleMissingEmail();
                }

                break;

            case 4:
                String token = (String) result;

                ActivityMain activity4 = (ActivityMain) target;

                // Writes only when the token differs from the stored one, so an unchanged token
                // causes no write.
                if (!activity4.preferences.getString("messaging_token", "").equals(token)) {
                    try {
                        activity4.firestore.b("users").o(((Z3.e_2) activity4.currentUser).c.b).j(new z4.n_2(Arrays.asList(token)), "messaging_tokens").addOnSuccessListener(new SuccessCallbacks(3, activity4, token));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                }

                break;

            default:
                // The default mode forwards the raw result to a function target.
                M7.r_2 function = (M7.r_2) target;

                function.invoke(result);

                break;
        }
    }
}
