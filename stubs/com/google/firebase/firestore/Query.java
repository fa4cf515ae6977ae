// Stand-in for Cloud Firestore (in memory, no server): a query over the documents of one collection,
// or of every collection with a given id at any depth (collection group). It keeps the documents
// that match every filter, orders them by the orderBy fields, then by the fields of range filters,
// then by document path (a document that lacks an ordered field is left out, as Firestore does),
// skips those up to the startAfter cursor (values for the ordered fields, in order) and keeps the
// first `limit`. get() answers once; addSnapshotListener() answers at once and again after every
// write that changes the results.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private static final class OrderBy {
        final FieldPath field;
        final Direction direction;

        OrderBy(FieldPath field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    private final String collectionPath;    // a collection query: the collection's path
    private final String collectionGroupId; // a collection group query: the collection id
    private final List<Filter> filters;
    private final List<OrderBy> orderBys;
    private final long limit;               // 0 = no limit
    private final List<Object> startAfter;  // null = no cursor

    Query(FirebaseFirestore firestore, String collectionPath, String collectionGroupId) {
        this(firestore, collectionPath, collectionGroupId, new ArrayList<>(), new ArrayList<>(), 0, null);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, String collectionGroupId, List<Filter> filters,
                  List<OrderBy> orderBys, long limit, List<Object> startAfter) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.collectionGroupId = collectionGroupId;
        this.filters = filters;
        this.orderBys = orderBys;
        this.limit = limit;
        this.startAfter = startAfter;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(Filter.equalTo(field, value));
    }

    public Query where(Filter filter) {
        List<Filter> newFilters = new ArrayList<>(filters);
        newFilters.add(filter);
        return new Query(firestore, collectionPath, collectionGroupId, newFilters, orderBys, limit, startAfter);
    }

    public Query orderBy(String field) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return orderBy(FieldPath.fromDotSeparatedPath(field), direction);
    }

    /**
     * Calling orderBy() after startAfter() is accepted in this stub, unlike Firebase, which throws
     * IllegalArgumentException when orderBy() follows startAt() or startAfter().
     */
    public Query orderBy(FieldPath fieldPath, Direction direction) {
        List<OrderBy> newOrderBys = new ArrayList<>(orderBys);
        newOrderBys.add(new OrderBy(fieldPath, direction));
        return new Query(firestore, collectionPath, collectionGroupId, filters, newOrderBys, limit, startAfter);
    }

    /**
     * A limit of 0 or below is accepted in this stub, and 0 means no limit, unlike Firebase, which
     * throws IllegalArgumentException for any limit that is not positive.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, collectionGroupId, filters, orderBys, limit, startAfter);
    }

    public Query startAfter(Object... fieldValues) {
        if (fieldValues.length > orderBys.size()) {
            throw new IllegalArgumentException("Too many arguments provided to startAfter(). The number of arguments must be less than or equal to the number of orderBy() clauses.");
        }
        return new Query(firestore, collectionPath, collectionGroupId, filters, orderBys, limit, Arrays.asList(fieldValues));
    }

    /**
     * The Task is already complete and never fails in this stub, unlike Firebase, whose get()
     * completes later and can fail, for example offline with nothing cached.
     */
    public Task<QuerySnapshot> get() {
        return Tasks.forResult(firestore.runQuery(this));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.listen(this, listener);
    }

    /** The value used for FieldPath.documentId(): a document id of this collection or a reference. */
    DocumentReference toDocumentKey(Object value) {
        if (value instanceof DocumentReference) {
            return (DocumentReference) value;
        }
        if (!(value instanceof String) || ((String) value).isEmpty()) {
            throw new IllegalArgumentException("Invalid query. When querying with FieldPath.documentId() you must provide a valid document ID, but it was: " + value);
        }
        String id = (String) value;
        if (collectionPath != null && id.contains("/")) {
            throw new IllegalArgumentException("Invalid query. When querying a collection by FieldPath.documentId() you must provide a plain document ID, but '" + id + "' contains a '/' character.");
        }
        return new DocumentReference(collectionPath != null ? collectionPath + "/" + id : FirebaseFirestore.documentPath(id), firestore);
    }

    /** Runs this query over all documents (path → data); the caller holds the store's lock. */
    List<QueryDocumentSnapshot> run(Map<String, Map<String, Object>> documents) {
        List<OrderBy> ordering = normalizedOrderBy();
        List<QueryDocumentSnapshot> results = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents.entrySet()) {
            String path = entry.getKey();
            DocumentReference reference = new DocumentReference(path, firestore);
            if (inScope(path) && matches(reference, entry.getValue()) && hasFields(ordering, entry.getValue())) {
                results.add(new QueryDocumentSnapshot(firestore, path, entry.getValue()));
            }
        }
        Comparator<QueryDocumentSnapshot> order = (a, b) -> {
            for (OrderBy orderBy : ordering) {
                int c = Values.compare(valueOf(a, orderBy.field), valueOf(b, orderBy.field));
                if (c != 0) {
                    return orderBy.direction == Direction.ASCENDING ? c : -c;
                }
            }
            return 0;
        };
        Collections.sort(results, order);
        List<QueryDocumentSnapshot> page = new ArrayList<>();
        for (QueryDocumentSnapshot document : results) {
            if (limit > 0 && page.size() >= limit) {
                break;
            }
            if (startAfter == null || isAfterCursor(document, ordering)) {
                page.add(document);
            }
        }
        return page;
    }

    private boolean inScope(String documentPath) {
        String parent = documentPath.substring(0, documentPath.lastIndexOf('/'));
        if (collectionPath != null) {
            return parent.equals(collectionPath);
        }
        return parent.substring(parent.lastIndexOf('/') + 1).equals(collectionGroupId);
    }

    private boolean matches(DocumentReference reference, Map<String, Object> data) {
        for (Filter filter : filters) {
            if (!filter.matches(this, reference, data)) {
                return false;
            }
        }
        return true;
    }

    /** Explicit orderBys, then range-filter fields not yet ordered, then the document path. */
    private List<OrderBy> normalizedOrderBy() {
        List<OrderBy> ordering = new ArrayList<>(orderBys);
        Direction lastDirection = orderBys.isEmpty() ? Direction.ASCENDING : orderBys.get(orderBys.size() - 1).direction;
        List<FieldPath> inequalityFields = new ArrayList<>();
        for (Filter filter : filters) {
            filter.collectInequalityFields(inequalityFields);
        }
        inequalityFields.sort(Comparator.comparing(FieldPath::toString));
        inequalityFields.add(FieldPath.documentId());
        for (FieldPath field : inequalityFields) {
            boolean ordered = false;
            for (OrderBy orderBy : ordering) {
                ordered |= orderBy.field.equals(field);
            }
            if (!ordered) {
                ordering.add(new OrderBy(field, lastDirection));
            }
        }
        return ordering;
    }

    private static boolean hasFields(List<OrderBy> ordering, Map<String, Object> data) {
        for (OrderBy orderBy : ordering) {
            if (!orderBy.field.isDocumentId() && Values.lookup(data, orderBy.field.segments) == Values.MISSING) {
                return false;
            }
        }
        return true;
    }

    private static Object valueOf(DocumentSnapshot document, FieldPath field) {
        return field.isDocumentId() ? document.getReference() : Values.lookup(document.data, field.segments);
    }

    /** Whether the document sorts after the startAfter cursor (equal to it counts as not after). */
    private boolean isAfterCursor(DocumentSnapshot document, List<OrderBy> ordering) {
        for (int i = 0; i < startAfter.size(); i++) {
            OrderBy orderBy = ordering.get(i);
            Object cursor = orderBy.field.isDocumentId() ? toDocumentKey(startAfter.get(i)) : Values.parse(startAfter.get(i));
            int c = Values.compare(valueOf(document, orderBy.field), cursor);
            if (c != 0) {
                return orderBy.direction == Direction.ASCENDING ? c > 0 : c < 0;
            }
        }
        return false;
    }
}
