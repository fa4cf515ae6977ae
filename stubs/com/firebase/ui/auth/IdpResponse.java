// Stand-in for com.firebase.ui.auth.IdpResponse (FirebaseUI Auth): outcome of one sign-in,
// carried in the sign-in activity's result intent.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    private static final String EXTRA_PROVIDER = "fui_stub_provider";
    private static final String EXTRA_ERROR_CODE = "fui_stub_error_code";

    private final String providerType;
    private final FirebaseUiException error;

    /** The app reads neither the e-mail nor whether the user is new, so they are not kept. */
    public IdpResponse(String providerType, String email, boolean newUser, FirebaseUiException error) {
        this.providerType = providerType;
        this.error = error;
    }

    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_PROVIDER)) {
            return null;
        }
        int errorCode = resultIntent.getIntExtra(EXTRA_ERROR_CODE, -1);
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_PROVIDER), null, false,
                errorCode < 0 ? null : new FirebaseUiException(errorCode));
    }

    public Intent toIntent() {
        return new Intent()
                .putExtra(EXTRA_PROVIDER, providerType)
                .putExtra(EXTRA_ERROR_CODE, error == null ? -1 : error.getErrorCode());
    }

    public FirebaseUiException getError() {
        return error;
    }
}
