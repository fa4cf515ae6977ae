/*
 * Maps the current FirebaseAuth user onto the activity's session state. A verified email account
 * gets userStatus 2, the saved name in the header binding and a call to loadProfilePhoto(0). An
 * unverified one gets userStatus 1. A signed-out or email-less user goes through clearUserSession.
 * Each call overwrites activity.user.
 */
package com.LorvoTia.WouldYouRather;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.auth.FirebaseAuth;

public final class ProfileAuthHandler {
    public final ActivityMain activity;

    public ProfileAuthHandler(ActivityMain activity) {
        this.activity = activity;
    }

    public final void handleUser(FirebaseAuth firebaseAuth) {
        final ActivityMain a = activity;

        a.user = firebaseAuth.getCurrentUser();    // retrieve the user from FirebaseAuth

        if (a.user != null) {    // when the user is signed in

            String email = a.user.getEmail();

            if (email != null && !email.isEmpty()) {
                if (a.user.isEmailVerified()) {

                    a.userStatus = 2;


                    // Falls back to "User" when no name has been saved.
                    String username = a.sharedPreferences.getString("user_name",
                            "User");

                    ((TextView) a.headerBinding.f).setText(username);
                    ((ConstraintLayout) a.headerBinding.d).setAlpha(1);

                    a.loadProfilePhoto(0);

                } else {
                    a.userStatus = 1;
                }
            } else {
                a.clearUserSession();
            }

            // For an account with no email, clearUserSession runs both in the branch above and
            // again here.
            email = a.user.getEmail();

            if (email == null || email.isEmpty()) {
                a.clearUserSession();
            }
        } else {    // when the user is signed out

            a.clearUserSession();
        }
    }
}
