// Stand-in for com.google.firebase.storage.FirebaseStorage (Cloud Storage for Firebase): one
// in-memory bucket, objects kept as bytes by path.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final Map<String, byte[]> objects = new HashMap<>();

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    synchronized void put(String path, byte[] bytes) {
        objects.put(path, bytes);
    }

    synchronized byte[] get(String path) {
        return objects.get(path);
    }
}
