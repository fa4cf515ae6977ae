// Stand-in for com.google.firebase.functions.FirebaseFunctionsException (Cloud Functions for
// Firebase): a callable function's error with its status code.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    public enum Code {
        INVALID_ARGUMENT, NOT_FOUND, FAILED_PRECONDITION, INTERNAL, UNAVAILABLE
    }

    private final Code code;
    private final Object details;

    FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
