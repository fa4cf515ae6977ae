// Stand-in for Cloud Firestore (in memory, no server): the work the app's backend does after a
// write and that the app's screens show, run after every write of a commit:
// - a write to questions/{q}/_counter_shards_/{s} adds the change of the shard's choice_a_votes,
//   choice_b_votes and total_votes to the same fields of questions/{q} (sharded counter);
// - a new comment questions/{q}/question_comments/{c} adds 1 to the question's `comments` and gets
//   `question_user_id` = the question's user_id;
// - a new reply questions/{q}/question_comments/{c}/question_comments/{r} adds 1 to the comment's
//   `comments` and gets `question_user_id` = the question's user_id;
// - a like document .../question_comment_likes/{uid} under a comment or reply adds 1 to that
//   comment's `likes` when created and takes 1 off when deleted.
// Nothing happens when the document to change does not exist.
package com.google.firebase.firestore;

import java.util.Map;

final class ServerTriggers {
    private static final String[] COUNTER_FIELDS = {"choice_a_votes", "choice_b_votes", "total_votes"};

    private ServerTriggers() {
    }

    /** Called with the store's lock held; before/after are null for a missing document. */
    static void afterWrite(FirebaseFirestore store, String path, Map<String, Object> before, Map<String, Object> after) {
        String[] s = path.split("/");
        if (!s[0].equals("questions")) {
            return;
        }
        String question = s[0] + "/" + s[1];
        String parent = s.length > 2 ? path.substring(0, path.lastIndexOf('/', path.lastIndexOf('/') - 1)) : null;
        boolean underComments = s.length >= 4 && s[2].equals("question_comments");
        boolean created = before == null && after != null;
        boolean deleted = before != null && after == null;
        if (s.length == 4 && s[2].equals("_counter_shards_")) {
            for (String field : COUNTER_FIELDS) {
                double change = number(after, field) - number(before, field);
                if (change != 0) {
                    add(store, question, field, change);
                }
            }
        } else if (created && underComments && (s.length == 4 || (s.length == 6 && s[4].equals("question_comments")))) {
            // A comment counts on its question, a reply on its comment.
            add(store, parent, "comments", 1);
            Map<String, Object> questionData = store.document(question);
            if (questionData != null) {
                Map<String, Object> comment = Values.copyDocument(after);
                comment.put("question_user_id", questionData.get("user_id"));
                store.putDocument(path, comment);
            }
        } else if ((created || deleted) && underComments && (s.length == 6 || s.length == 8) && s[s.length - 2].equals("question_comment_likes")) {
            add(store, parent, "likes", created ? 1 : -1);
        }
    }

    private static double number(Map<String, Object> data, String field) {
        Object value = data == null ? null : data.get(field);
        return value instanceof Number ? ((Number) value).doubleValue() : 0;
    }

    /** Adds to a number field of a document; whole amounts keep a whole-number field a Long. */
    private static void add(FirebaseFirestore store, String documentPath, String field, double amount) {
        Map<String, Object> data = store.document(documentPath);
        if (data == null) {
            return;
        }
        Map<String, Object> changed = Values.copyDocument(data);
        Object old = changed.get(field);
        if ((old == null || old instanceof Long) && amount == Math.rint(amount)) {
            changed.put(field, (old == null ? 0L : (Long) old) + (long) amount);
        } else {
            changed.put(field, (old instanceof Number ? ((Number) old).doubleValue() : 0) + amount);
        }
        store.putDocument(documentPath, changed);
    }
}
