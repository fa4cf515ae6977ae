// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): outcome of one sign-in,
// carried in the sign-in activity's result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_PROVIDER = "fui_stub_provider";
    private static final String EXTRA_EMAIL = "fui_stub_email";
    private static final String EXTRA_NEW_USER = "fui_stub_new_user";
    private static final String EXTRA_ERROR_CODE = "fui_stub_error_code";

    private final String providerType;
    private final String email;
    private final boolean newUser;
    private final FirebaseUiException error;

    public IdpResponse(String providerType, String email, boolean newUser, FirebaseUiException error) {
        this.providerType = providerType;
        this.email = email;
        this.newUser = newUser;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        int errorCode = resultIntent.getIntExtra(EXTRA_ERROR_CODE, -1);
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER),
                resultIntent.getStringExtra(EXTRA_EMAIL),
                resultIntent.getBooleanExtra(EXTRA_NEW_USER, false),
                errorCode < 0 ? null : new FirebaseUiException(errorCode));
    }

    public Intent toIntent() {
        return new Intent()
                .putExtra(EXTRA_PROVIDER, providerType)
                .putExtra(EXTRA_EMAIL, email)
                .putExtra(EXTRA_NEW_USER, newUser)
                .putExtra(EXTRA_ERROR_CODE, error == null ? -1 : error.getErrorCode());
    }

    public FirebaseUiException getError() {
        return error;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public String getEmail() {
        return email;
    }
}
