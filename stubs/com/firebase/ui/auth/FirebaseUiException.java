// Stand-in for com.firebase.ui.auth.FirebaseUiException (FirebaseUI Auth): a sign-in error code.
package com.firebase.ui.auth;

public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode) {
        // The message is a fixed prefix plus the code, not FirebaseUI's readable text for that
        // code.
        super("Sign-in error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
