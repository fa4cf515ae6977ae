// Stand-in for com.google.firebase.FirebaseApp (Firebase core): a plain in-process app holder.
// There is no google-services configuration here; the application context is taken from the
// running Application.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";

    private static final Map<String, FirebaseApp> APPS = new HashMap<>();

    private final String name;
    private Context context;

    private FirebaseApp(String name) {
        this.name = name;
    }

    public static synchronized FirebaseApp getInstance() {
        FirebaseApp app = APPS.get(DEFAULT_APP_NAME);
        // The default app is made on first use here, while Firebase throws IllegalStateException
        // when initializeApp has not run.
        if (app == null) {
            app = new FirebaseApp(DEFAULT_APP_NAME);
            APPS.put(DEFAULT_APP_NAME, app);
        }
        return app;
    }

    public static synchronized FirebaseApp getInstance(String name) {
        if (DEFAULT_APP_NAME.equals(name)) {
            return getInstance();
        }
        FirebaseApp app = APPS.get(name);
        if (app == null) {
            throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
        }
        return app;
    }

    public String getName() {
        return name;
    }

    public synchronized Context getApplicationContext() {
        if (context == null) {
            try {
                // The running process's Application (the real SDK gets it from its init provider).
                Object application = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application instanceof Context) {
                    context = (Context) application;
                }
            } catch (ReflectiveOperationException ignored) {
                // No application available: callers that need resources fail on their own.
            }
        }
        // This may be null here, which the SDK's never is.
        return context;
    }
}
