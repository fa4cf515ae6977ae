// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication). It holds the
// account's e-mail state as last loaded; reload() reads the current state (e.g. a verified
// e-mail). A profile update (display name, photo) succeeds while the account exists; nothing here
// reads the profile back.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final boolean anonymous;
    private String email;
    private boolean emailVerified;
    private boolean tokenIssued;

    FirebaseUser(FirebaseAuth auth, FirebaseAuth.Account account) {
        this.auth = auth;
        this.uid = account.uid;
        this.anonymous = account.anonymous;
        load(account);
    }

    public String getUid() {
        return uid;
    }

    public synchronized String getEmail() {
        return email;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<Void> reload() {
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        load(account);
        // Every task here is already complete when returned, whereas the real SDK completes it
        // later, after a network call.
        return Tasks.forResult(null);
    }

    public Task<Void> sendEmailVerification() {
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        if (account.email == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_MISSING_EMAIL", "The user has no email address."));
        }
        auth.recordVerificationEmail(account.email);
        return Tasks.forResult(null);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (auth.account(uid) == null) {
            return Tasks.forException(userNotFound());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        if (auth.account(uid) == null) {
            return Tasks.forException(userNotFound());
        }
        // There is no recent-sign-in check here, so this never fails with
        // ERROR_REQUIRES_RECENT_LOGIN as the real delete() can.
        auth.deleteAccount(this);
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.account(uid) == null) {
            return Tasks.forException(userNotFound());
        }
        boolean changed;
        synchronized (this) {
            changed = !tokenIssued || forceRefresh;
            tokenIssued = true;
        }
        if (changed) {
            auth.idTokenChanged(this);
        }
        return Tasks.forResult(new GetTokenResult());
    }

    private void load(FirebaseAuth.Account account) {
        synchronized (auth) {
            synchronized (this) {
                email = account.email;
                emailVerified = account.emailVerified;
            }
        }
    }

    private static FirebaseAuthException userNotFound() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
