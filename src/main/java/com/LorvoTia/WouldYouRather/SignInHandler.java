package com.LorvoTia.WouldYouRather;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;

public final class SignInHandler {

    public final ActivityMain activity;

    public SignInHandler(ActivityMain activity) {
        this.activity = activity;
    }

    public final void handleSignIn(FirebaseAuth firebaseAuth) {
        final ActivityMain a = activity;

        // Every call replaces activity.user with the current auth user, so null means signed out.
        a.user = firebaseAuth.f;    // retrieve the user from FirebaseAuth

        if (a.user != null) {    // when the user is signed in

            a.user.n()
                    .addOnSuccessListener(new MainSuccessListener(a, 3));

            String email = null;

            if (a.user != null) {
                email = ((Z3.e_2) a.user).c.h;
            }

            // if the user is not using an email
            if (email == null || email.isEmpty()) {
                // A user without an email gets the signed-out UI, and none of the listeners below
                // are attached.
                a.showSignedOut();

                // exit the method
                return;
            }


            if (a.profileListener != null) {
                a.profileListener.a();
            }

            // Cleared before the new profile listener is attached, so it stays false until
            // MainDataListener mode 0 reports.
            a.profileLoaded = false;

            if (a.user != null) {
                a.profileListener = a.firestore.b("users")
                        .m(((Z3.e_2) a.user).c.b,
                                "user_id")
                        .a(new MainDataListener(a, 0));
            }


            // Each listener is detached before it is replaced, so repeated sign-in events leave
            // one listener per query.
            if (a.repliesListener != null) {
                a.repliesListener.a();
            }

            if (a.user != null) {

                a.repliesListener = a.firestore.c()
                        .m(((Z3.e_2) a.user).c.b,
                                "replying_to_user_id")
                        .f(2, "timestamp")
                        .d(1)
                        .a(new MainDataListener(a, 1));

            }


            // detach the previous Firestore listener to prevent duplicates
            if (a.questionsListener != null) {
                a.questionsListener.a();
            }

            if (a.user != null) {

                a.questionsListener = a.firestore.c()
                        .m(((Z3.e_2) a.user).c.b,
                                "question_user_id")
                        .f(2, "timestamp")
                        .d(1)
                        .a(new MainDataListener(a, 2));

            }


            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new MainSuccessListener(a, 4))
                    .addOnFailureListener(new c4.c_2(1));


            // Set last, after all listeners and the token request have been started.
            a.setSignedIn(true);

        } else {    // when the user is signed out

            a.showSignedOut();
        }
    }
}
