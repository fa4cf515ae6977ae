// Stand-in for Cloud Firestore (in memory, no server): a document's data as read at one moment
// (later writes do not change it), or the absence of the document (exists() is false). Numbers
// read back as Long or Double, timestamps as com.google.firebase.Timestamp; toObject() fills one
// of the app's model classes (see BeanMapper).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Map;

/**
 * Has no getData(), getDouble(), getBoolean() or getMetadata(), all of which the real class
 * offers.
 */
public class DocumentSnapshot {
    private final FirebaseFirestore firestore;
    private final String path;
    final Map<String, Object> data; // null when the document does not exist; never changed

    DocumentSnapshot(FirebaseFirestore firestore, String path, Map<String, Object> data) {
        this.firestore = firestore;
        this.path = path;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference getReference() {
        return new DocumentReference(path, firestore);
    }

    /** The field's value ("a.b" names a nested field), or null when it is missing. */
    public Object get(String field) {
        if (data == null) {
            return null;
        }
        Object value = Values.lookup(data, FieldPath.fromDotSeparatedPath(field).segments);
        return value == Values.MISSING ? null : Values.copy(value);
    }

    public String getString(String field) {
        return typed(field, String.class);
    }

    public Long getLong(String field) {
        Number value = typed(field, Number.class);
        return value == null ? null : value.longValue();
    }

    public Timestamp getTimestamp(String field) {
        return typed(field, Timestamp.class);
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : BeanMapper.toObject(data, valueType);
    }

    private <T> T typed(String field, Class<T> type) {
        Object value = get(field);
        if (value != null && !type.isInstance(value)) {
            throw new RuntimeException("Field '" + field + "' is not a " + type.getName());
        }
        return type.cast(value);
    }
}
