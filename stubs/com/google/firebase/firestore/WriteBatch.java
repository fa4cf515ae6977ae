// Stand-in for Cloud Firestore (in memory, no server): writes gathered and then applied all at once
// by commit(): either every write is applied or, when an update() finds no document, none is (the
// task then fails). set() replaces a document, set(..., SetOptions.merge()) writes
// only the given fields (nested maps field by field), update() changes the given fields ("a.b"
// names a nested field) of an existing document, delete() removes a document. Single writes of a
// DocumentReference are batches of one.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    /** One write of a document: the fields to write, by path, with plain values or FieldValues. */
    static final class Write {
        enum Kind { SET, MERGE, UPDATE, DELETE }

        final String path;
        final Kind kind;
        private final Map<FieldPath, Object> fields;

        Write(String path, Kind kind, Map<FieldPath, Object> fields) {
            this.path = path;
            this.kind = kind;
            this.fields = fields;
        }

        /** The document's data after this write (null: deleted); current is null when missing. */
        Map<String, Object> applyTo(Map<String, Object> current, Timestamp commitTime) {
            if (kind == Kind.DELETE) {
                return null;
            }
            Map<String, Object> result = (kind == Kind.SET || current == null) ? new LinkedHashMap<>() : Values.copyDocument(current);
            for (Map.Entry<FieldPath, Object> field : fields.entrySet()) {
                setField(result, field.getKey().segments, field.getValue(), commitTime);
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        private static void setField(Map<String, Object> data, List<String> segments, Object value, Timestamp commitTime) {
            boolean delete = value instanceof FieldValue && ((FieldValue) value).kind == FieldValue.Kind.DELETE;
            Map<String, Object> parent = data;
            for (String segment : segments.subList(0, segments.size() - 1)) {
                if (!(parent.get(segment) instanceof Map)) {
                    if (delete) {
                        return;
                    }
                    parent.put(segment, new LinkedHashMap<String, Object>());
                }
                parent = (Map<String, Object>) parent.get(segment);
            }
            String name = segments.get(segments.size() - 1);
            if (delete) {
                parent.remove(name);
            } else if (value instanceof FieldValue) {
                parent.put(name, ((FieldValue) value).applyTo(parent.get(name), commitTime));
            } else {
                parent.put(name, Values.copy(value));
            }
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    public WriteBatch set(DocumentReference documentRef, Object data) {
        return set(documentRef, data, SetOptions.OVERWRITE);
    }

    public WriteBatch set(DocumentReference documentRef, Object data, SetOptions options) {
        // Only maps are accepted here. The real WriteBatch also takes a plain Java object and
        // writes its properties as fields.
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. This in-memory Firestore writes maps only, not " + data);
        }
        Map<FieldPath, Object> fields = new LinkedHashMap<>();
        flatten((Map<?, ?>) data, new ArrayList<>(), fields, options.merge);
        return add(new Write(documentRef.getPath(), options.merge ? Write.Kind.MERGE : Write.Kind.SET, fields));
    }

    public WriteBatch update(DocumentReference documentRef, Map<String, Object> data) {
        Map<FieldPath, Object> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            fields.put(FieldPath.fromDotSeparatedPath(entry.getKey()), value instanceof FieldValue ? value : Values.parse(value));
        }
        return add(new Write(documentRef.getPath(), Write.Kind.UPDATE, fields));
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Missing value in call to update(). There must be an even number of arguments that alternate between field names and values");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return update(documentRef, data);
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(new Write(documentRef.getPath(), Write.Kind.DELETE, new LinkedHashMap<>()));
    }

    public Task<Void> commit() {
        checkNotCommitted();
        committed = true;
        return firestore.commit(writes);
    }

    /**
     * The real batch also rejects a DocumentReference that belongs to another Firestore instance.
     * Here any reference is queued, and only its path is kept.
     */
    private WriteBatch add(Write write) {
        checkNotCommitted();
        writes.add(write);
        return this;
    }

    private void checkNotCommitted() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
    }

    /** The leaf fields of a set() map; FieldValues may stand at any depth of nested maps. */
    private static void flatten(Map<?, ?> data, List<String> prefix, Map<FieldPath, Object> out, boolean merge) {
        for (Map.Entry<?, ?> entry : data.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Invalid data. Map keys must be strings: " + entry.getKey());
            }
            List<String> path = new ArrayList<>(prefix);
            path.add((String) entry.getKey());
            Object value = entry.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
                flatten((Map<?, ?>) value, path, out, merge);
            } else if (value instanceof FieldValue) {
                if (((FieldValue) value).kind == FieldValue.Kind.DELETE && !merge) {
                    throw new IllegalArgumentException("Invalid data. FieldValue.delete() can only be used with update() and set() with SetOptions.merge() (found in field " + String.join(".", path) + ")");
                }
                out.put(FieldPath.of(path.toArray(new String[0])), value);
            } else {
                out.put(FieldPath.of(path.toArray(new String[0])), Values.parse(value));
            }
        }
    }
}
