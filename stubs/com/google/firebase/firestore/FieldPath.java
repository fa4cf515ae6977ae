// Stand-in for Cloud Firestore (in memory, no server): a path to a field inside a document, made
// of field names (FieldPath.of) or the special path naming the document id (FieldPath.documentId).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FieldPath {
    static final String DOCUMENT_ID_NAME = "__name__";
    private static final FieldPath DOCUMENT_ID = new FieldPath(Collections.singletonList(DOCUMENT_ID_NAME));

    final List<String> segments;

    private FieldPath(List<String> segments) {
        this.segments = Collections.unmodifiableList(new ArrayList<>(segments));
    }

    public static FieldPath of(String... fieldNames) {
        if (fieldNames.length == 0) {
            throw new IllegalArgumentException("Invalid field path. Provided path must not be empty.");
        }
        for (String name : fieldNames) {
            if (name == null || name.isEmpty()) {
                throw new IllegalArgumentException("Invalid field name at argument " + Arrays.asList(fieldNames).indexOf(name) + ". Field names must not be null or empty.");
            }
        }
        return new FieldPath(Arrays.asList(fieldNames));
    }

    public static FieldPath documentId() {
        return DOCUMENT_ID;
    }

    /** A field given as a string: dots separate the names of nested fields ("a.b"). */
    static FieldPath fromDotSeparatedPath(String path) {
        // The characters ~ * / [ ] pass this check, whereas the real parser rejects a path
        // containing them.
        if (path == null || path.isEmpty() || path.startsWith(".") || path.endsWith(".") || path.contains("..")) {
            throw new IllegalArgumentException("Invalid field path (" + path + "). Paths must not be empty, begin with '.', end with '.', or contain '..'");
        }
        return new FieldPath(Arrays.asList(path.split("\\.")));
    }

    boolean isDocumentId() {
        return segments.size() == 1 && DOCUMENT_ID_NAME.equals(segments.get(0));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FieldPath && segments.equals(((FieldPath) other).segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }

    @Override
    public String toString() {
        return String.join(".", segments);
    }
}
