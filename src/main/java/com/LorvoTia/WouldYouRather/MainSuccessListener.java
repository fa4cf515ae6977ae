/*
 * Success listener for several Firebase and Play tasks of the main activity, with the mode set at
 * construction deciding how the result and the target are cast. Modes 0 and 1 force a fresh ID
 * token after a Void task, and mode 0 also marks the user as reloaded. Mode 2 posts one of two
 * MainActivityTask codes based on update availability. Mode 3 sets the user status from the email
 * state. Mode 4 adds a new messaging token to the user document, and any other mode calls the
 * target as a Kotlin function.
 */
package com.LorvoTia.WouldYouRather;

import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.SuccessCallbacks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;

import kotlin.jvm.functions.Function1;

import java.util.Arrays;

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

                // Setting this flag stops the block in MainDataListener mode 0 that runs only
                // while userReloaded is false.
                activity0.userReloaded = true;

                FirebaseUser user0 = activity0.user;

                // force-refreshes the user's id token
                /* Firebase Auth's own token refresh behind getIdToken(true), inlined: replaced by the public call below (README).
                FirebaseAuth.getInstance(N3.g_2.e(((Z3.e_2) user0).d)).i(user0, true);
                */
                user0.getIdToken(true);

                break;

            case 1:
                Void unused = (Void) result;

                ActivityMain activity1 = (ActivityMain) target;

                FirebaseUser user1 = activity1.user;

                /* Firebase Auth's own token refresh behind getIdToken(true), inlined: replaced by the public call below (README).
                FirebaseAuth.getInstance(N3.g_2.e(((Z3.e_2) user1).d)).i(user1, true);
                */
                user1.getIdToken(true);

                break;

            case 2:
                AppUpdateInfo appUpdateInfo = (AppUpdateInfo) result;

                ActivityMain activity = (ActivityMain) target;

                Log.i("ActivityMain", "AppUpdateManager: Success");

                // An updateAvailability of 2 is UPDATE_AVAILABLE in the Play in-app update API.
                // Both outcomes post to the main handler: task 0 when an update exists and task 1
                // otherwise.
                if (appUpdateInfo.updateAvailability() == 2) {
                    Log.i("ActivityMain", "AppUpdateManager: Update available");

                    try {
                        AppHandlers.mainHandler.post(new MainActivityTask(activity, 0));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                } else {
                    Log.i("ActivityMain", "AppUpdateManager: Update not available: " + appUpdateInfo.updateAvailability());

                    try {
                        AppHandlers.mainHandler.post(new MainActivityTask(activity, 1));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                }

                break;

            case 3:
                Void unused2 = (Void) result;

                ActivityMain activity2 = (ActivityMain) target;

                // A user with no email or an empty one has the session cleared. Otherwise a
                // verified email sets status 2 and loads the photo with 0, and an unverified one
                // sets status 1.
                if (activity2.user.getEmail() != null && !activity2.user.getEmail().isEmpty()) {
                    if (activity2.user.isEmailVerified()) {
                        activity2.userStatus = 2;

                        ((TextView) activity2.headerBinding.f).setText(activity2.sharedPreferences.getString("user_name", "User"));
                        ((ConstraintLayout) activity2.headerBinding.d).setAlpha(1);

                        activity2.loadProfilePhoto(0);
                    } else {
                        activity2.userStatus = 1;
                    }
                } else {
                    activity2.clearUserSession();
                }

                break;

            case 4:
                String token = (String) result;

                ActivityMain activity4 = (ActivityMain) target;

                // The token is sent only when it differs from the one cached in "messaging_token".
                // arrayUnion adds it to messaging_tokens without duplicating an entry already
                // there, and SuccessCallbacks code 3 receives the token on success.
                if (!activity4.sharedPreferences.getString("messaging_token", "").equals(token)) {
                    try {
                        activity4.firestore.collection("users").document(activity4.user.getUid()).update("messaging_tokens", FieldValue.arrayUnion(token)).addOnSuccessListener(new SuccessCallbacks(3, activity4, token));
                    } catch (Exception e) {
                        Log.e("ActivityMain", "An error occurred", e);
                    }
                }

                break;

            default:
                // The default mode expects the target to be a Function1 and passes the raw result
                // straight to it.
                Function1 function = (Function1) target;

                function.invoke(result);

                break;
        }
    }
}
