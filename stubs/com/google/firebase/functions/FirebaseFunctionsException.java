// Stand-in for com.google.firebase.functions.FirebaseFunctionsException (Cloud Functions for
// Firebase): a callable function's error, with its message.
package com.google.firebase.functions;

import com.google.firebase.FirebaseException;

public class FirebaseFunctionsException extends FirebaseException {

    /**
     * Carries only a message, unlike the real class, which also has getCode() and getDetails().
     */
    FirebaseFunctionsException(String message) {
        super(message);
    }
}
