/*
 * Forwards each id-token callback to a new ProfileAuthHandler built for the same activity, so the
 * handler keeps nothing between events.
 */
package com.LorvoTia.WouldYouRather;

import com.google.firebase.auth.FirebaseAuth;

/**
 * ActivityMain's id-token listener: every token change (sign-in, sign-out, a reload that verified
 * the e-mail) goes to {@link ProfileAuthHandler#handleUser}.
 */
public final class UserIdTokenListener implements FirebaseAuth.IdTokenListener {

    public final ActivityMain activity;

    public UserIdTokenListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public void onIdTokenChanged(FirebaseAuth firebaseAuth) {
        new ProfileAuthHandler(activity).handleUser(firebaseAuth);
    }
}
