// Stand-in for Cloud Firestore (in memory, no server): the special values a write can carry instead
// of a plain value. When the write is applied, serverTimestamp() becomes the commit time,
// increment(n) adds n to the field's number (a field that is missing or not a number becomes n),
// arrayUnion(...) adds the elements that the field's array lacks, and delete() removes the field.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;

public class FieldValue {
    enum Kind { SERVER_TIMESTAMP, INCREMENT, ARRAY_UNION, DELETE }

    private static final FieldValue SERVER_TIMESTAMP = new FieldValue(Kind.SERVER_TIMESTAMP, null);
    private static final FieldValue DELETE = new FieldValue(Kind.DELETE, null);

    final Kind kind;
    private final Object operand;

    private FieldValue(Kind kind, Object operand) {
        this.kind = kind;
        this.operand = operand;
    }

    public static FieldValue serverTimestamp() {
        return SERVER_TIMESTAMP;
    }

    /**
     * Only a double form exists here, so increment(1) passes 1.0; the real API also takes a long.
     */
    public static FieldValue increment(double l) {
        return new FieldValue(Kind.INCREMENT, l);
    }

    public static FieldValue arrayUnion(Object... elements) {
        List<Object> values = new ArrayList<>();
        for (Object element : elements) {
            values.add(Values.parse(element));
        }
        return new FieldValue(Kind.ARRAY_UNION, values);
    }

    public static FieldValue delete() {
        return DELETE;
    }

    /** The new value of a field whose value is now current (null when missing); not for DELETE. */
    Object applyTo(Object current, Timestamp commitTime) {
        switch (kind) {
            case SERVER_TIMESTAMP:
                return commitTime;
            case INCREMENT: {
                Number n = (Number) operand;
                if (!(current instanceof Number)) {
                    return n;
                }
                // The sum is always a double, so 5 plus increment(1) stores 6.0, where the real
                // SDK, given increment(long), keeps the integer 6.
                return ((Number) current).doubleValue() + n.doubleValue();
            }
            case ARRAY_UNION: {
                List<Object> result = new ArrayList<>();
                if (current instanceof List) {
                    result.addAll((List<?>) Values.copy(current));
                }
                for (Object element : (List<?>) operand) {
                    if (!Values.containsEqual(result, element)) {
                        result.add(Values.copy(element));
                    }
                }
                return result;
            }
            default:
                throw new IllegalStateException("FieldValue.delete() has no value");
        }
    }
}
