// Stand-in for com.firebase.ui.auth.AuthUI (FirebaseUI Auth). The sign-in intent opens
// com.firebase.ui.auth.stub.SignInStubActivity, a plain e-mail + password form on the Auth
// stand-in; the other providers (Google, Twitter, Yahoo) are accepted but offer no button here.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.firebase.ui.auth.stub.SignInStubActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AuthUI {
    private static final Map<String, AuthUI> INSTANCES = new HashMap<>();

    private final FirebaseApp app;

    private AuthUI(FirebaseApp app) {
        this.app = app;
    }

    public static AuthUI getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    public static synchronized AuthUI getInstance(FirebaseApp app) {
        AuthUI authUi = INSTANCES.get(app.getName());
        if (authUi == null) {
            authUi = new AuthUI(app);
            INSTANCES.put(app.getName(), authUi);
        }
        return authUi;
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    public Task<Void> signOut(Context context) {
        // Only the Firebase Auth session is ended, and the returned task has already finished.
        // FirebaseUI's signOut also signs out of identity providers such as Google and completes
        // later.
        FirebaseAuth.getInstance(app).signOut();
        return Tasks.forResult(null);
    }

    public static class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static class Builder {
            private final String providerId;

            Builder(String providerId) {
                this.providerId = providerId;
            }

            public IdpConfig build() {
                return new IdpConfig(providerId);
            }
        }

        public static final class GoogleBuilder extends Builder {
            public GoogleBuilder() {
                super("google.com");
            }
        }

        public static final class EmailBuilder extends Builder {
            public EmailBuilder() {
                super("password");
            }
        }

        public static final class TwitterBuilder extends Builder {
            public TwitterBuilder() {
                super("twitter.com");
            }
        }

        public static final class YahooBuilder extends Builder {
            public YahooBuilder() {
                super("yahoo.com");
            }
        }
    }

    public final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();
        /**
         * This stays 0 unless set, and the sign-in activity then skips setTheme, whereas
         * FirebaseUI falls back to its own default theme.
         */
        private int theme;
        private int logo;
        private String tosUrl;
        private String privacyPolicyUrl;

        SignInIntentBuilder() {
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> idpConfigs) {
            providers.clear();
            for (IdpConfig config : idpConfigs) {
                if (providers.contains(config.getProviderId())) {
                    throw new IllegalArgumentException("Each provider can only be set once. "
                            + config.getProviderId() + " was set twice.");
                }
                providers.add(config.getProviderId());
            }
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public SignInIntentBuilder setLogo(int logo) {
            this.logo = logo;
            return this;
        }

        public SignInIntentBuilder setTosAndPrivacyPolicyUrls(String tosUrl, String privacyPolicyUrl) {
            this.tosUrl = tosUrl;
            this.privacyPolicyUrl = privacyPolicyUrl;
            return this;
        }

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enableCredentials, boolean enableHints) {
            // No credential store here: nothing to turn on or off.
            return this;
        }

        public Intent build() {
            return new Intent(app.getApplicationContext(), SignInStubActivity.class)
                    .putExtra(SignInStubActivity.EXTRA_APP_NAME, app.getName())
                    .putExtra(SignInStubActivity.EXTRA_THEME, theme)
                    .putExtra(SignInStubActivity.EXTRA_LOGO, logo)
                    .putExtra(SignInStubActivity.EXTRA_TOS_URL, tosUrl)
                    .putExtra(SignInStubActivity.EXTRA_PRIVACY_URL, privacyPolicyUrl);
        }
    }
}
