// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication). It holds the
// profile as last loaded; reload() reads the account's current state (e.g. a verified e-mail).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final boolean anonymous;
    private String email;
    private String displayName;
    private String photoUrl;
    private boolean emailVerified;
    private String idToken;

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

    public synchronized String getDisplayName() {
        return displayName;
    }

    public synchronized Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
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
        FirebaseAuth.Account account = auth.account(uid);
        if (account == null) {
            return Tasks.forException(userNotFound());
        }
        synchronized (auth) {
            if (request.displayNameSet) {
                account.displayName = request.getDisplayName();
            }
            if (request.photoUriSet) {
                account.photoUrl = request.getPhotoUri() == null ? null : request.getPhotoUri().toString();
            }
        }
        load(account);
        return Tasks.forResult(null);
    }

    public Task<Void> delete() {
        if (auth.account(uid) == null) {
            return Tasks.forException(userNotFound());
        }
        auth.deleteAccount(this);
        return Tasks.forResult(null);
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (auth.account(uid) == null) {
            return Tasks.forException(userNotFound());
        }
        boolean changed = false;
        String token;
        synchronized (this) {
            if (idToken == null || forceRefresh) {
                idToken = FirebaseAuth.newId(40);
                changed = true;
            }
            token = idToken;
        }
        if (changed) {
            auth.idTokenChanged(this);
        }
        return Tasks.forResult(new GetTokenResult(token));
    }

    private void load(FirebaseAuth.Account account) {
        synchronized (auth) {
            synchronized (this) {
                email = account.email;
                displayName = account.displayName;
                photoUrl = account.photoUrl;
                emailVerified = account.emailVerified;
            }
        }
    }

    private static FirebaseAuthException userNotFound() {
        return new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                "There is no user record corresponding to this identifier. The user may have been deleted.");
    }
}
