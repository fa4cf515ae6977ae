// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (Firebase Crashlytics): log
// messages go to logcat and are kept in memory; no report is sent.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;

    private final List<String> logs = new ArrayList<>();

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
        synchronized (logs) {
            logs.add(message);
        }
    }

    /** Test hook: the messages logged so far, oldest first. */
    public List<String> getLogsForTests() {
        synchronized (logs) {
            return new ArrayList<>(logs);
        }
    }
}
