// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication). Accounts live in
// memory; listeners are posted to the main looper like the real SDK. Creating an e-mail account
// also does what the backend does on a new account: it writes users/{uid} to Firestore.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.FirebaseFirestore;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    public interface IdTokenListener {
        void onIdTokenChanged(FirebaseAuth auth);
    }

    /** Server-side record of one account. */
    static final class Account {
        final String uid;
        final boolean anonymous;
        String email;
        String password;
        boolean emailVerified;

        Account(String uid, String email, String password) {
            this.uid = uid;
            this.anonymous = email == null;
            this.email = email;
            this.password = password;
        }
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, Account> accounts = new HashMap<>();
    private final List<AuthStateListener> authStateListeners = new CopyOnWriteArrayList<>();
    private final List<IdTokenListener> idTokenListeners = new CopyOnWriteArrayList<>();
    private final List<String> verificationEmails = new ArrayList<>();
    private final List<String> passwordResetEmails = new ArrayList<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized FirebaseAuth getInstance(FirebaseApp app) {
        FirebaseAuth auth = INSTANCES.get(app.getName());
        if (auth == null) {
            auth = new FirebaseAuth();
            INSTANCES.put(app.getName(), auth);
        }
        return auth;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        Account account;
        synchronized (this) {
            // Every call makes a new anonymous account and user, while Firebase returns the
            // signed-in user when it is already anonymous.
            account = new Account(newId(28), null, null);
            accounts.put(account.uid, account);
        }
        return Tasks.forResult(signIn(account));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Account account;
        synchronized (this) {
            Exception error = checkEmail(email);
            if (error == null && (password == null || password.length() < 6)) {
                // Every error here is a plain FirebaseAuthException with its code, while Firebase
                // throws subclasses such as FirebaseAuthWeakPasswordException,
                // FirebaseAuthUserCollisionException or FirebaseAuthInvalidCredentialsException,
                // so a catch on those classes never matches in this stub.
                error = new FirebaseAuthException("ERROR_WEAK_PASSWORD",
                        "The password must be 6 characters long or more.");
            } else if (error == null && findByEmail(email) != null) {
                error = new FirebaseAuthException("ERROR_EMAIL_ALREADY_IN_USE",
                        "The email address is already in use by another account.");
            }
            if (error != null) {
                return Tasks.forException(error);
            }
            account = new Account(newId(28), email.trim(), password);
            accounts.put(account.uid, account);
        }
        AuthResult result = signIn(account);
        // What the backend does for every new e-mail account: the user's profile document.
        Map<String, Object> profile = new HashMap<>();
        profile.put("user_id", account.uid);
        profile.put("user_name", account.email.substring(0, account.email.indexOf('@')));
        profile.put("coins", 0L);
        FirebaseFirestore.getInstance().collection("users").document(account.uid).set(profile);
        return Tasks.forResult(result);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        Account account;
        synchronized (this) {
            Exception error = checkEmail(email);
            account = error == null ? findByEmail(email) : null;
            if (error == null && account == null) {
                // Firebase reports a missing user as FirebaseAuthInvalidUserException and a wrong
                // password as FirebaseAuthInvalidCredentialsException; this stub uses the base
                // class for both.
                error = new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier.");
            } else if (error == null && !account.password.equals(password)) {
                error = new FirebaseAuthException("ERROR_WRONG_PASSWORD", "The password is invalid.");
            }
            if (error != null) {
                return Tasks.forException(error);
            }
        }
        return Tasks.forResult(signIn(account));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (email == null || findByEmail(email) == null) {
                return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND",
                        "There is no user record corresponding to this identifier."));
            }
            passwordResetEmails.add(email.trim());
        }
        return Tasks.forResult(null);
    }

    public void signOut() {
        setCurrentUser(null);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        authStateListeners.add(listener);
        post(() -> listener.onAuthStateChanged(this));
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        authStateListeners.remove(listener);
    }

    public void addIdTokenListener(IdTokenListener listener) {
        idTokenListeners.add(listener);
        post(() -> listener.onIdTokenChanged(this));
    }

    public void removeIdTokenListener(IdTokenListener listener) {
        idTokenListeners.remove(listener);
    }

    // ---- test hooks (the app never calls these) ----

    /** Marks the account with this e-mail as verified, as clicking the e-mailed link would. */
    public synchronized void verifyEmailForTests(String email) {
        Account account = findByEmail(email);
        if (account == null) {
            throw new IllegalArgumentException("No account for " + email);
        }
        account.emailVerified = true;
    }

    /** Addresses that verification e-mails were sent to, oldest first. */
    public synchronized List<String> getVerificationEmailsSentForTests() {
        return new ArrayList<>(verificationEmails);
    }

    /** Addresses that password reset e-mails were sent to, oldest first. */
    public synchronized List<String> getPasswordResetEmailsSentForTests() {
        return new ArrayList<>(passwordResetEmails);
    }

    /** Forgets every account, listener, sent e-mail and the signed-in user. */
    public synchronized void resetForTests() {
        accounts.clear();
        authStateListeners.clear();
        idTokenListeners.clear();
        verificationEmails.clear();
        passwordResetEmails.clear();
        currentUser = null;
    }

    // ---- used by FirebaseUser ----

    synchronized Account account(String uid) {
        return accounts.get(uid);
    }

    synchronized void recordVerificationEmail(String email) {
        verificationEmails.add(email);
    }

    synchronized void deleteAccount(FirebaseUser user) {
        accounts.remove(user.getUid());
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
            setCurrentUser(null);
        }
    }

    void idTokenChanged(FirebaseUser user) {
        FirebaseUser current = getCurrentUser();
        if (current != null && current.getUid().equals(user.getUid())) {
            for (IdTokenListener listener : idTokenListeners) {
                post(() -> listener.onIdTokenChanged(this));
            }
        }
    }

    // ---- internals ----

    private AuthResult signIn(Account account) {
        setCurrentUser(new FirebaseUser(this, account));
        return new AuthResult() {
        };
    }

    private void setCurrentUser(FirebaseUser user) {
        synchronized (this) {
            if (currentUser == user) {
                return;
            }
            currentUser = user;
        }
        for (AuthStateListener listener : authStateListeners) {
            post(() -> listener.onAuthStateChanged(this));
        }
        for (IdTokenListener listener : idTokenListeners) {
            post(() -> listener.onIdTokenChanged(this));
        }
    }

    private Account findByEmail(String email) {
        String wanted = email.trim().toLowerCase(Locale.ROOT);
        for (Account account : accounts.values()) {
            if (account.email != null && account.email.toLowerCase(Locale.ROOT).equals(wanted)) {
                return account;
            }
        }
        return null;
    }

    private static Exception checkEmail(String email) {
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        return null;
    }

    static String newId(int length) {
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            id.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
