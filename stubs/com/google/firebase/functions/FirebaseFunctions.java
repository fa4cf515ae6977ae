// Stand-in for com.google.firebase.functions.FirebaseFunctions (Cloud Functions for Firebase).
// The app's callable functions run here, in process, on the Firestore stand-in's data:
// - searchForQuestions {search_query, search_query_page}: the questions (not shadow) whose title
//   or choice texts contain the query, ignoring case, newest first, PAGE_SIZE per page (page 1
//   first), as a JSON array string (timestamp in seconds); "Empty" when the page has none;
// - requestQuestionBoost {boost_question_id, boost_user_id, boost_spent_coins}: the boost tier is
//   the one whose Remote Config price question_boost_coins_N equals the coins spent; the coins
//   are taken from users/{uid}.coins (fails when too few) and
//   questions/{q}/question_boosts/{new id} is written with the tier's question_boost_votes_N;
// - report {report_type, report_data} / contact {contact_email, contact_description,
//   contact_type, contact_other}: the payload is stored as a new document of `reports` / `contact`;
// - translateQuestion: there is no translation service here, so it always fails.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FirebaseFunctions {
    static final int PAGE_SIZE = 20;

    /** The question fields a search result carries (those of the app's Question model). */
    private static final String[] QUESTION_FIELDS = {"user_name", "user_id", "timestamp", "comments",
            "question_id", "choice_a_text", "choice_b_text", "choice_a_votes", "choice_b_votes",
            "total_votes", "hot", "shadow", "profanity", "title", "question_image_status", "type"};

    private static final Map<String, FirebaseFunctions> INSTANCES = new HashMap<>();

    private FirebaseFunctions() {
    }

    public static synchronized FirebaseFunctions getInstance(String regionOrCustomDomain) {
        FirebaseFunctions functions = INSTANCES.get(regionOrCustomDomain);
        if (functions == null) {
            functions = new FirebaseFunctions();
            INSTANCES.put(regionOrCustomDomain, functions);
        }
        return functions;
    }

    public HttpsCallableReference getHttpsCallable(String name) {
        return new HttpsCallableReference(this, name);
    }

    Task<HttpsCallableResult> run(String name, Object data) {
        // Data that is not a map, such as a list or a string, reaches the functions here as an
        // empty map. The real client would send it as JSON.
        Map<?, ?> payload = data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
        Task<?> result;
        switch (name) {
            case "searchForQuestions":
                result = search(payload);
                break;
            case "requestQuestionBoost":
                result = boost(payload);
                break;
            case "report":
                result = store("reports", payload);
                break;
            case "contact":
                result = store("contact", payload);
                break;
            case "translateQuestion":
                result = Tasks.forException(error("Translation is not available"));
                break;
            default:
                // An unknown function name fails with the message NOT_FOUND and no error code. The
                // real client reports FirebaseFunctionsException.Code.NOT_FOUND.
                result = Tasks.forException(error("NOT_FOUND"));
        }
        return result.continueWith(task -> new HttpsCallableResult(task.getResult()));
    }

    private Task<String> search(Map<?, ?> payload) {
        Object query = payload.get("search_query");
        if (!(query instanceof String) || ((String) query).trim().isEmpty()) {
            return Tasks.forException(error("search_query is required"));
        }
        String needle = ((String) query).trim().toLowerCase(Locale.ROOT);
        int page = payload.get("search_query_page") instanceof Number
                ? Math.max(1, ((Number) payload.get("search_query_page")).intValue()) : 1;
        return FirebaseFirestore.getInstance().collection("questions").get().continueWith(task -> {
            List<DocumentSnapshot> found = new ArrayList<>();
            for (DocumentSnapshot doc : ((QuerySnapshot) task.getResult()).getDocuments()) {
                if (Boolean.TRUE.equals(doc.get("shadow"))) {
                    continue;
                }
                for (String field : new String[]{"title", "choice_a_text", "choice_b_text"}) {
                    String text = doc.getString(field);
                    if (text != null && text.toLowerCase(Locale.ROOT).contains(needle)) {
                        found.add(doc);
                        break;
                    }
                }
            }
            found.sort((a, b) -> Long.compare(seconds(b.get("timestamp")), seconds(a.get("timestamp"))));
            JSONArray results = new JSONArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                results.put(toJson(found.get(i)));
            }
            return results.length() == 0 ? "Empty" : results.toString();
        });
    }

    private Task<Object> boost(Map<?, ?> payload) {
        Object questionId = payload.get("boost_question_id");
        Object userId = payload.get("boost_user_id");
        Object spent = payload.get("boost_spent_coins");
        if (!(questionId instanceof String) || !(userId instanceof String) || !(spent instanceof Number)) {
            return Tasks.forException(error("boost_question_id, boost_user_id and boost_spent_coins are required"));
        }
        long cost = ((Number) spent).longValue();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        int tier = 0;
        for (int n = 1; n <= 6 && tier == 0; n++) {
            if (cost > 0 && config.getLong("question_boost_coins_" + n) == cost) {
                tier = n;
            }
        }
        if (tier == 0) {
            return Tasks.forException(error("No boost costs " + cost + " coins"));
        }
        long votes = config.getLong("question_boost_votes_" + tier);
        int boostId = tier;
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        DocumentReference user = db.collection("users").document((String) userId);
        DocumentReference question = db.collection("questions").document((String) questionId);
        return Tasks.whenAllSuccess(user.get(), question.get()).continueWithTask(task -> {
            DocumentSnapshot userDoc = (DocumentSnapshot) task.getResult().get(0);
            DocumentSnapshot questionDoc = (DocumentSnapshot) task.getResult().get(1);
            if (!userDoc.exists() || !questionDoc.exists()) {
                throw error("No such user or question");
            }
            Long coins = userDoc.getLong("coins");
            if (coins == null || coins < cost) {
                throw error("Not enough coins");
            }
            Map<String, Object> boost = new HashMap<>();
            boost.put("boost_id", boostId);
            boost.put("question_id", questionId);
            boost.put("user_id", userId);
            boost.put("votes_received", 0);
            boost.put("votes_requested", votes);
            boost.put("timestamp_start", FieldValue.serverTimestamp());
            boost.put("enabled", true);
            return db.batch()
                    .update(user, "coins", coins - cost)
                    .set(question.collection("question_boosts").document(), boost)
                    .commit();
        }).continueWith(task -> {
            task.getResult();
            return null;
        });
    }

    private Task<Object> store(String collection, Map<?, ?> payload) {
        Map<String, Object> document = new HashMap<>();
        for (Map.Entry<?, ?> entry : payload.entrySet()) {
            document.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        return FirebaseFirestore.getInstance().collection(collection).document().set(document)
                .continueWith(task -> {
                    task.getResult();
                    return null;
                });
    }

    private static JSONObject toJson(DocumentSnapshot doc) throws JSONException {
        JSONObject json = new JSONObject();
        for (String field : QUESTION_FIELDS) {
            Object value = doc.get(field);
            if (value instanceof Timestamp) {
                value = ((Timestamp) value).getSeconds();
            }
            if (value != null) {
                json.put(field, JSONObject.wrap(value));
            }
        }
        if (!json.has("question_id")) {
            json.put("question_id", doc.getId());
        }
        json.put("id", doc.getId());
        return json;
    }

    private static long seconds(Object timestamp) {
        if (timestamp instanceof Timestamp) {
            return ((Timestamp) timestamp).getSeconds();
        }
        return timestamp instanceof Number ? ((Number) timestamp).longValue() : 0L;
    }

    private static FirebaseFunctionsException error(String message) {
        return new FirebaseFunctionsException(message);
    }
}
