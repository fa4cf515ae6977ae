// Stand-in for com.google.firebase.storage.StorageReference (Cloud Storage for Firebase): a path
// in the in-memory bucket of the FirebaseStorage stand-in.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                child.append('/').append(segment);
            }
        }
        return new StorageReference(storage, child.toString());
    }

    /** The path from the bucket root, starting with '/' ("" for the root). */
    public String getPath() {
        return path;
    }

    /**
     * Reads the whole stream on the calling thread and stores it before returning an already
     * finished task, unlike the real upload, which runs in the background.
     */
    public UploadTask putStream(InputStream stream) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int read; (read = stream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, read);
            }
        } catch (IOException e) {
            return new UploadTask(Tasks.forException(e));
        }
        storage.put(path, bytes.toByteArray());
        return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
    }

    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        byte[] bytes = storage.get(path);
        if (bytes == null) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + path));
        }
        if (bytes.length > maxDownloadSizeBytes) {
            return Tasks.forException(new IOException("Object at " + path + " is larger than "
                    + maxDownloadSizeBytes + " bytes"));
        }
        return Tasks.forResult(bytes.clone());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StorageReference && ((StorageReference) other).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        // The bucket name is fixed here, not taken from the app's configuration as in the real
        // class.
        return "gs://default-bucket" + path;
    }
}
