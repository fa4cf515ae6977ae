// Stand-in for com.google.firebase.auth.FirebaseAuthException (Firebase Authentication): a failed
// auth call with its error code (e.g. ERROR_USER_NOT_FOUND, ERROR_WRONG_PASSWORD).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthException extends FirebaseException {
    private final String errorCode;

    public FirebaseAuthException(String errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
