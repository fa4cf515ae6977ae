/*
 * Forwards each auth-state callback to a new SignInHandler, so no handler object survives from one
 * event to the next.
 */
package com.LorvoTia.WouldYouRather;

import com.google.firebase.auth.FirebaseAuth;

/**
 * ActivityMain's auth-state listener: every sign-in or sign-out event goes to
 * {@link SignInHandler#handleSignIn}.
 */
public final class UserAuthStateListener implements FirebaseAuth.AuthStateListener {

    public final ActivityMain activity;

    public UserAuthStateListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
        new SignInHandler(activity).handleSignIn(firebaseAuth);
    }
}
