// Stand-in for Cloud Firestore (in memory, no server): a collection, named by its path
// ("questions" or "questions/q1/votes"). It is a query over its own documents, and makes
// references to them: document() picks a new random 20-character id, as Firestore does.
package com.google.firebase.firestore;

import java.security.SecureRandom;

public class CollectionReference extends Query {
    private static final String ID_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String path;

    CollectionReference(String path, FirebaseFirestore firestore) {
        super(firestore, path, null);
        this.path = path;
    }

    /** The document holding this collection, or null for a top-level collection. */
    public DocumentReference getParent() {
        int slash = path.lastIndexOf('/');
        return slash < 0 ? null : new DocumentReference(path.substring(0, slash), firestore);
    }

    public DocumentReference document() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARACTERS.charAt(RANDOM.nextInt(ID_CHARACTERS.length())));
        }
        return document(id.toString());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(FirebaseFirestore.documentPath(path + "/" + documentPath), firestore);
    }
}
