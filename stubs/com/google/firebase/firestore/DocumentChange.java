// Stand-in for Cloud Firestore (in memory, no server): one change of a query's results between two
// snapshots of a snapshot listener: a document that entered (ADDED), changed while staying in
// (MODIFIED) or left (REMOVED) the results.
package com.google.firebase.firestore;

/**
 * There is no getOldIndex() or getNewIndex() here, unlike the real class.
 */
public class DocumentChange {
    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
