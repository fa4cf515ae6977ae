// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): log
// messages go to logcat; no report is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.d("FirebaseCrashlytics", message);
    }
}
