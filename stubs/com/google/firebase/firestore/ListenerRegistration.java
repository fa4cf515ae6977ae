// Stand-in for Cloud Firestore (in memory, no server): the handle of a snapshot listener; remove()
// stops it, and no snapshot is delivered to it afterwards.
package com.google.firebase.firestore;

public interface ListenerRegistration {
    void remove();
}
