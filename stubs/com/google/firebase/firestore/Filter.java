// Stand-in for Cloud Firestore (in memory, no server): a condition of a query on a document's
// fields, or an AND / OR of other conditions. A field condition never matches a document that
// lacks the field; a comparison (==, <, >=) only matches values of the same type as the operand.
// On FieldPath.documentId() the operand is a document id (or a DocumentReference).
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Filter {
    enum Operator { EQUAL, LESS_THAN, GREATER_THAN_OR_EQUAL, IN, AND, OR }

    final Operator operator;
    final FieldPath field;         // field conditions only
    private final Object value;    // field conditions only
    private final List<Filter> filters; // AND / OR only

    private Filter(Operator operator, FieldPath field, Object value, List<Filter> filters) {
        this.operator = operator;
        this.field = field;
        this.value = value;
        this.filters = filters;
    }

    private static Filter field(FieldPath field, Operator operator, Object value) {
        return new Filter(operator, field, value, null);
    }

    public static Filter equalTo(String field, Object value) {
        return field(FieldPath.fromDotSeparatedPath(field), Operator.EQUAL, value);
    }

    public static Filter lessThan(FieldPath fieldPath, Object value) {
        return field(fieldPath, Operator.LESS_THAN, value);
    }

    public static Filter greaterThanOrEqualTo(FieldPath fieldPath, Object value) {
        return field(fieldPath, Operator.GREATER_THAN_OR_EQUAL, value);
    }

    public static Filter inArray(FieldPath fieldPath, List<? extends Object> values) {
        // The list is not checked here; the real SDK rejects an empty list, or one with too many
        // values, when the query is built.
        return field(fieldPath, Operator.IN, values);
    }

    public static Filter and(Filter... filters) {
        return new Filter(Operator.AND, null, null, Arrays.asList(filters));
    }

    public static Filter or(Filter... filters) {
        return new Filter(Operator.OR, null, null, Arrays.asList(filters));
    }

    /** Adds the fields of this filter's range conditions (<, >=), which order the results too. */
    void collectInequalityFields(List<FieldPath> out) {
        if (filters != null) {
            for (Filter filter : filters) {
                filter.collectInequalityFields(out);
            }
        } else if ((operator == Operator.LESS_THAN || operator == Operator.GREATER_THAN_OR_EQUAL) && !out.contains(field)) {
            out.add(field);
        }
    }

    boolean matches(Query query, DocumentReference document, Map<String, Object> data) {
        if (operator == Operator.AND || operator == Operator.OR) {
            for (Filter filter : filters) {
                boolean match = filter.matches(query, document, data);
                if (match == (operator == Operator.OR)) {
                    return match;
                }
            }
            return operator == Operator.AND;
        }
        Object actual = field.isDocumentId() ? document : Values.lookup(data, field.segments);
        if (actual == Values.MISSING) {
            return false;
        }
        switch (operator) {
            case EQUAL:
                return Values.equal(actual, operand(query, value));
            case LESS_THAN:
                return sameType(actual, operand(query, value)) && Values.compare(actual, operand(query, value)) < 0;
            case GREATER_THAN_OR_EQUAL:
                return sameType(actual, operand(query, value)) && Values.compare(actual, operand(query, value)) >= 0;
            default: // IN
                return Values.containsEqual(operands(query), actual);
        }
    }

    private static boolean sameType(Object a, Object b) {
        return Values.typeOrder(a) == Values.typeOrder(b);
    }

    private Object operand(Query query, Object raw) {
        return field.isDocumentId() ? query.toDocumentKey(raw) : Values.parse(raw);
    }

    private List<Object> operands(Query query) {
        List<Object> list = new ArrayList<>();
        for (Object raw : (List<?>) value) {
            list.add(operand(query, raw));
        }
        return list;
    }
}
