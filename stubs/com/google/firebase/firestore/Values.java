// Stand-in for Cloud Firestore (in memory, no server): the values that documents hold and how they
// compare. Stored values are null, Boolean, Long, Double, Timestamp, String, DocumentReference,
// List and Map<String, Object>; written ints become Long, floats Double, Dates Timestamp. Values of
// different types order like Firestore's: null < booleans < numbers < timestamps < strings <
// references < arrays < maps; Long and Double compare as numbers.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    /** What lookup() returns for a field that the document does not have. */
    static final Object MISSING = new Object();

    private Values() {
    }

    /** A value given by the app, in its stored form (FieldValue is not allowed here). */
    static Object parse(Object value) {
        if (value == null || value instanceof Boolean || value instanceof String || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        // Nested lists are accepted in this stub, unlike Firebase, which rejects an array directly
        // inside another array with "Nested arrays are not supported".
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(parse(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new IllegalArgumentException("Invalid data. Map keys must be strings: " + entry.getKey());
                }
                map.put((String) entry.getKey(), parse(entry.getValue()));
            }
            return map;
        }
        if (value instanceof FieldValue) {
            throw new IllegalArgumentException("Invalid data. FieldValue." + ((FieldValue) value).kind
                    + " is only supported as a field value of update() or set(), not inside arrays or in queries");
        }
        // A GeoPoint, Blob or custom object throws here, unlike Firebase, which stores GeoPoints
        // and Blobs and maps a custom object's properties to fields.
        throw new IllegalArgumentException("Invalid data. Unsupported type: " + value.getClass().getName());
    }

    /** A fresh copy, so that callers can change lists and maps without touching stored data. */
    static Object copy(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object element : (List<?>) value) {
                list.add(copy(element));
            }
            return list;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), copy(entry.getValue()));
            }
            return map;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyDocument(Map<String, Object> data) {
        return (Map<String, Object>) copy(data);
    }

    /** The value at a field path of a document's data, or MISSING. */
    static Object lookup(Map<String, Object> data, List<String> segments) {
        Object value = data;
        for (String segment : segments) {
            if (!(value instanceof Map) || !((Map<?, ?>) value).containsKey(segment)) {
                return MISSING;
            }
            value = ((Map<?, ?>) value).get(segment);
        }
        return value;
    }

    static int typeOrder(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof DocumentReference) return 5;
        if (value instanceof List) return 6;
        if (value instanceof Map) return 7;
        throw new IllegalArgumentException("Unsupported value type: " + value.getClass().getName());
    }

    static boolean equal(Object a, Object b) {
        return compare(a, b) == 0;
    }

    static boolean containsEqual(List<?> list, Object value) {
        for (Object element : list) {
            if (equal(element, value)) {
                return true;
            }
        }
        return false;
    }

    static int compare(Object a, Object b) {
        int typeA = typeOrder(a);
        int typeB = typeOrder(b);
        if (typeA != typeB) {
            return Integer.compare(typeA, typeB);
        }
        switch (typeA) {
            case 0:
                return 0;
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                return compareNumbers((Number) a, (Number) b);
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                return ((String) a).compareTo((String) b);
            case 5:
                return comparePaths(((DocumentReference) a).getPath(), ((DocumentReference) b).getPath());
            case 6:
                return compareLists((List<?>) a, (List<?>) b);
            default:
                return compareMaps((Map<?, ?>) a, (Map<?, ?>) b);
        }
    }

    private static int compareNumbers(Number a, Number b) {
        if (a instanceof Long && b instanceof Long) {
            return Long.compare(a.longValue(), b.longValue());
        }
        double x = a.doubleValue();
        double y = b.doubleValue();
        if (Double.isNaN(x) || Double.isNaN(y)) {
            // NaN sorts before every other number.
            return Boolean.compare(!Double.isNaN(x), !Double.isNaN(y));
        }
        return Double.compare(x + 0.0, y + 0.0); // + 0.0 makes -0.0 equal to 0.0
    }

    /** Document paths compare segment by segment. */
    static int comparePaths(String a, String b) {
        String[] segmentsA = a.split("/");
        String[] segmentsB = b.split("/");
        for (int i = 0; i < Math.min(segmentsA.length, segmentsB.length); i++) {
            int c = segmentsA[i].compareTo(segmentsB[i]);
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(segmentsA.length, segmentsB.length);
    }

    private static int compareLists(List<?> a, List<?> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int c = compare(a.get(i), b.get(i));
            if (c != 0) {
                return c;
            }
        }
        return Integer.compare(a.size(), b.size());
    }

    /** Maps compare entry by entry in key order. */
    private static int compareMaps(Map<?, ?> a, Map<?, ?> b) {
        Iterator<? extends Map.Entry<?, ?>> entriesA = new TreeMap<>(a).entrySet().iterator();
        Iterator<? extends Map.Entry<?, ?>> entriesB = new TreeMap<>(b).entrySet().iterator();
        while (entriesA.hasNext() && entriesB.hasNext()) {
            Map.Entry<?, ?> entryA = entriesA.next();
            Map.Entry<?, ?> entryB = entriesB.next();
            int c = ((String) entryA.getKey()).compareTo((String) entryB.getKey());
            if (c == 0) {
                c = compare(entryA.getValue(), entryB.getValue());
            }
            if (c != 0) {
                return c;
            }
        }
        return Boolean.compare(entriesA.hasNext(), entriesB.hasNext());
    }
}
