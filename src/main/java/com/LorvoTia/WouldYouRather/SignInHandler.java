/*
 * Sets up the activity for the current FirebaseAuth user. A signed-in email user gets a reload,
 * three Firestore snapshot listeners and a messaging-token fetch. A signed-out or email-less user
 * only gets clearUserSession. Each of the activity's three ListenerRegistration fields is removed
 * before its replacement is attached, so repeated calls keep one listener per query. Snapshots go
 * to MainDataListener modes 0 to 2, and the reload and token successes go to MainSuccessListener
 * modes 3 and 4.
 */
package com.LorvoTia.WouldYouRather;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.firestore.Query;

import listeners.ErrorListener;

public final class SignInHandler {

    public final ActivityMain activity;

    public SignInHandler(ActivityMain activity) {
        this.activity = activity;
    }

    public final void handleSignIn(FirebaseAuth firebaseAuth) {
        final ActivityMain a = activity;

        a.user = firebaseAuth.getCurrentUser();    // retrieve the user from FirebaseAuth

        if (a.user != null) {    // when the user is signed in

            // The reload runs asynchronously; the code below goes on with the cached user and does
            // not wait for it.
            a.user.reload()
                    .addOnSuccessListener(new MainSuccessListener(a, 3));

            String email = null;

            if (a.user != null) {
                email = a.user.getEmail();
            }

            // if the user is not using an email
            if (email == null || email.isEmpty()) {
                // Returning here leaves any earlier listener registrations, signOutState and
                // userReloaded as they were.
                a.clearUserSession();

                // exit the method
                return;
            }


            if (a.firstListenerRegistration != null) {
                a.firstListenerRegistration.remove();
            }

            a.userReloaded = false;

            if (a.user != null) {
                a.firstListenerRegistration = a.firestore.collection("users")
                        .whereEqualTo("user_id",
                                a.user.getUid())
                        .addSnapshotListener(new MainDataListener(a, 0));
            }


            if (a.secondListenerRegistration != null) {
                a.secondListenerRegistration.remove();
            }

            if (a.user != null) {

                // Each comment query keeps only the newest match by timestamp (limit 1). This one
                // filters on replying_to_user_id and the next one on question_user_id. A
                // collection-group query that combines a where filter and orderBy needs a matching
                // Firestore index.
                a.secondListenerRegistration = a.firestore.collectionGroup("question_comments")
                        .whereEqualTo("replying_to_user_id",
                                a.user.getUid())
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .limit(1)
                        .addSnapshotListener(new MainDataListener(a, 1));

            }


            // detach the previous Firestore listener to prevent duplicates
            if (a.thirdListenerRegistration != null) {
                a.thirdListenerRegistration.remove();
            }

            if (a.user != null) {

                a.thirdListenerRegistration = a.firestore.collectionGroup("question_comments")
                        .whereEqualTo("question_user_id",
                                a.user.getUid())
                        .orderBy("timestamp", Query.Direction.DESCENDING)
                        .limit(1)
                        .addSnapshotListener(new MainDataListener(a, 2));

            }


            // Token fetch failures go to ErrorListener mode 1, the same handler used for the
            // contact call.
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener(new MainSuccessListener(a, 4))
                    .addOnFailureListener(new ErrorListener(1));


            // signOutState is reset only on this full sign-in path, after all listeners are
            // attached.
            a.signOutState = 0;

        } else {    // when the user is signed out

            a.clearUserSession();
        }
    }
}
