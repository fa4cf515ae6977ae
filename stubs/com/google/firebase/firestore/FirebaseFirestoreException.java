// Stand-in for Cloud Firestore (in memory, no server): the error a failed operation reports (an
// update of a document that does not exist fails).
package com.google.firebase.firestore;

import com.google.firebase.FirebaseException;

public class FirebaseFirestoreException extends FirebaseException {
    /**
     * Carries no Code in this stub, unlike Firebase, whose constructors take a Code and whose
     * getCode() reports the failure kind, such as NOT_FOUND for an update of a missing document.
     */
    public FirebaseFirestoreException(String detailMessage) {
        super(detailMessage);
    }
}
