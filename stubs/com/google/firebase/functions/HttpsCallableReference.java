// Stand-in for com.google.firebase.functions.HttpsCallableReference (Cloud Functions for
// Firebase): one named callable function of the FirebaseFunctions stand-in.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {
    private final FirebaseFunctions functions;
    private final String name;

    HttpsCallableReference(FirebaseFunctions functions, String name) {
        this.functions = functions;
        this.name = name;
    }

    /**
     * Runs in process, with no HTTPS request, timeout or auth token as in the real class.
     */
    public Task<HttpsCallableResult> call(Object data) {
        return functions.run(name, data);
    }
}
