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

        a.user = firebaseAuth.f;    // retrieve the user from FirebaseAuth

        if (a.user != null) {    // when the user is signed in

            String email = ((Z3.e_2) a.user).c.h;

            // profileState is 2 when the user has an email and flag j is set, 1 when the email is
            // set but j is not.
            if (email != null && !email.isEmpty()) {
                if (((Z3.e_2) a.user).c.j) {

                    a.profileState = 2;


                    // "User" is shown when no name has been stored yet.
                    String username = a.preferences.getString("user_name",
                            "User");

                    ((TextView) a.binding.userNameText).setText(username);
                    ((ConstraintLayout) a.binding.profileLayout).setAlpha(1);

                    a.refreshProfile(0);

                } else {
                    a.profileState = 1;
                }
            } else {
                a.showSignedOut();
            }

            email = ((Z3.e_2) a.user).c.h;

            if (email == null || email.isEmpty()) {
                a.showSignedOut();
            }
        } else {    // when the user is signed out

            a.showSignedOut();
        }
    }
}
