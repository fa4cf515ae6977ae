// Stand-in for Cloud Firestore (in memory, no server): receives the snapshots of a snapshot
// listener, on the main thread; exactly one of value and error is non-null.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
