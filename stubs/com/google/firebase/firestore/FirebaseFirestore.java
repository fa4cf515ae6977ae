// Stand-in for Cloud Firestore (in memory, no server): the database. Documents are held in memory
// by path ("questions/q1/votes/u1" → fields); there is no persistence and no network. Writes are
// applied at once (as the real client shows its own writes at once), then the server-side work
// the app relies on runs (ServerTriggers), then every snapshot listener whose results changed gets
// a new snapshot, posted to the main thread. Task listeners also run on the main thread (the
// default executor of play-services-tasks).
//
// The store starts empty. When the Java system property `firestore.seed` names a JSON file,
// getInstance() first loads it. Seed file format: one JSON object mapping a document path to the
// document's fields, for example
//   {
//     "users/u1":     {"user_id": "u1", "user_name": "Ann", "coins": 20, "favorites": ["q1"]},
//     "questions/q1": {"question_id": "q1", "choice_a_text": "Tea", "choice_b_text": "Coffee",
//                      "total_votes": 0, "hot": true, "shadow": false,
//                      "timestamp": {"_seconds": 1700000000}}
//   }
// A timestamp field is written as {"_seconds": S} or {"_seconds": S, "_nanoseconds": N}; every
// other value is plain JSON: numbers without a fraction become Long, with a fraction Double;
// objects become maps, arrays lists, null stays null.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    private final Map<String, Map<String, Object>> documents = new HashMap<>();
    private final List<SnapshotListener> listeners = new ArrayList<>();

    private FirebaseFirestore() {
    }

    /**
     * Needs no FirebaseApp in this stub, which always returns the in-memory store, unlike
     * Firebase, whose getInstance() throws IllegalStateException when the default app was never
     * initialized.
     */
    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
            String seed = System.getProperty("firestore.seed");
            if (seed != null && !seed.isEmpty()) {
                instance.loadSeed(seed);
            }
        }
        return instance;
    }

    /** For tests: the next getInstance() starts a fresh store (seeded again if a seed is set). */
    public static synchronized void clearForTests() {
        instance = null;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(collectionPath(collectionPath), this);
    }

    public Query collectionGroup(String collectionId) {
        if (collectionId.contains("/")) {
            throw new IllegalArgumentException("Invalid collectionId '" + collectionId + "'. Collection IDs must not contain '/'.");
        }
        return new Query(this, null, collectionId);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- paths ----

    /** A collection path without empty segments; it must have an odd number of segments. */
    static String collectionPath(String path) {
        String normalized = normalize(path);
        if (normalized.isEmpty() || normalized.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + normalized + " has " + (normalized.isEmpty() ? 0 : normalized.split("/").length));
        }
        return normalized;
    }

    /** A document path without empty segments; it must have an even number of segments. */
    static String documentPath(String path) {
        String normalized = normalize(path);
        if (normalized.isEmpty() || normalized.split("/").length % 2 != 0) {
            throw new IllegalArgumentException("Invalid document reference. Document references must have an even number of segments, but " + normalized + " has " + (normalized.isEmpty() ? 0 : normalized.split("/").length));
        }
        return normalized;
    }

    private static String normalize(String path) {
        if (path.contains("//")) {
            throw new IllegalArgumentException("Invalid path (" + path + "). Paths must not contain // in them.");
        }
        return path.replaceAll("^/+|/+$", "");
    }

    // ---- reads ----

    synchronized DocumentSnapshot getDocument(String path) {
        return new DocumentSnapshot(this, path, documents.get(path));
    }

    synchronized QuerySnapshot runQuery(Query query) {
        List<QueryDocumentSnapshot> results = query.run(documents);
        return new QuerySnapshot(results, changes(new ArrayList<>(), results));
    }

    synchronized ListenerRegistration listen(Query query, EventListener<QuerySnapshot> listener) {
        SnapshotListener registration = new SnapshotListener(query, listener);
        listeners.add(registration);
        registration.update(true);
        return registration;
    }

    // ---- writes ----

    synchronized Task<Void> commit(List<WriteBatch.Write> writes) {
        Timestamp commitTime = Timestamp.now();
        // First work out every write's result, so that a failing update leaves everything unchanged.
        Map<String, Map<String, Object>> staged = new HashMap<>();
        List<Map<String, Object>> results = new ArrayList<>();
        for (WriteBatch.Write write : writes) {
            Map<String, Object> current = staged.containsKey(write.path) ? staged.get(write.path) : documents.get(write.path);
            if (write.kind == WriteBatch.Write.Kind.UPDATE && current == null) {
                return Tasks.forException(new FirebaseFirestoreException("No document to update: " + write.path));
            }
            Map<String, Object> result = write.applyTo(current, commitTime);
            staged.put(write.path, result);
            results.add(result);
        }
        for (int i = 0; i < writes.size(); i++) {
            String path = writes.get(i).path;
            Map<String, Object> before = putDocument(path, results.get(i));
            ServerTriggers.afterWrite(this, path, before, results.get(i));
        }
        for (SnapshotListener listener : new ArrayList<>(listeners)) {
            listener.update(false);
        }
        // The returned Task is already complete when commit() returns, unlike Firebase, whose
        // write Task completes only once the server acknowledges the write; offline, that Task
        // stays pending.
        return Tasks.forResult(null);
    }

    /** The stored data of a document, or null; callers hold the lock and must not change it. */
    Map<String, Object> document(String path) {
        return documents.get(path);
    }

    /** Stores a document's new data (null deletes it) and returns the old; callers hold the lock. */
    Map<String, Object> putDocument(String path, Map<String, Object> data) {
        return data == null ? documents.remove(path) : documents.put(path, data);
    }

    // ---- snapshot listeners ----

    /** Changes from the old to the new results: REMOVED, then ADDED, then MODIFIED documents. */
    private static List<DocumentChange> changes(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, QueryDocumentSnapshot> oldByPath = new HashMap<>();
        for (QueryDocumentSnapshot document : before) {
            oldByPath.put(document.getReference().getPath(), document);
        }
        Map<String, QueryDocumentSnapshot> newByPath = new HashMap<>();
        for (QueryDocumentSnapshot document : after) {
            newByPath.put(document.getReference().getPath(), document);
        }
        List<DocumentChange> removed = new ArrayList<>();
        for (QueryDocumentSnapshot document : before) {
            if (!newByPath.containsKey(document.getReference().getPath())) {
                removed.add(new DocumentChange(DocumentChange.Type.REMOVED, document));
            }
        }
        List<DocumentChange> added = new ArrayList<>();
        List<DocumentChange> modified = new ArrayList<>();
        for (QueryDocumentSnapshot document : after) {
            QueryDocumentSnapshot old = oldByPath.get(document.getReference().getPath());
            if (old == null) {
                added.add(new DocumentChange(DocumentChange.Type.ADDED, document));
            } else if (!Objects.equals(old.data, document.data)) {
                modified.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
            }
        }
        removed.addAll(added);
        removed.addAll(modified);
        return removed;
    }

    private final class SnapshotListener implements ListenerRegistration {
        private final Query query;
        private final EventListener<QuerySnapshot> listener;
        private final Handler mainThread = new Handler(Looper.getMainLooper());
        private List<QueryDocumentSnapshot> lastResults = new ArrayList<>();
        private volatile boolean active = true;

        SnapshotListener(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        /** Runs the query again; posts a snapshot when it is the first one or the results changed. */
        void update(boolean first) {
            List<QueryDocumentSnapshot> results = query.run(documents);
            List<DocumentChange> changes = changes(lastResults, results);
            if (!first && changes.isEmpty()) {
                return;
            }
            lastResults = results;
            QuerySnapshot snapshot = new QuerySnapshot(results, changes);
            mainThread.post(() -> {
                if (active) {
                    // The error argument is always null in this stub, unlike Firebase, which can
                    // call a listener with a FirebaseFirestoreException, for example when
                    // permission is denied.
                    listener.onEvent(snapshot, null);
                }
            });
        }

        @Override
        public void remove() {
            active = false;
            synchronized (FirebaseFirestore.this) {
                listeners.remove(this);
            }
        }
    }

    // ---- seed file ----

    private void loadSeed(String file) {
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Iterator<String> paths = seed.keys();
            while (paths.hasNext()) {
                String path = paths.next();
                documents.put(documentPath(path), fieldsFromJson(seed.getJSONObject(path)));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot load the Firestore seed file " + file + ": " + e.getMessage(), e);
        }
    }

    private static Map<String, Object> fieldsFromJson(JSONObject object) throws JSONException {
        Map<String, Object> fields = new LinkedHashMap<>();
        Iterator<String> names = object.keys();
        while (names.hasNext()) {
            String name = names.next();
            fields.put(name, valueFromJson(object.get(name)));
        }
        return fields;
    }

    private static Object valueFromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            boolean timestamp = object.has("_seconds") && object.length() == (object.has("_nanoseconds") ? 2 : 1);
            if (timestamp) {
                return new Timestamp(object.getLong("_seconds"), object.optInt("_nanoseconds", 0));
            }
            return fieldsFromJson(object);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(valueFromJson(array.get(i)));
            }
            return list;
        }
        if (value instanceof Integer || value instanceof Long) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value; // String or Boolean
    }
}
