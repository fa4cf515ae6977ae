/*
 * Gives any Context access to the default SharedPreferences. getInstance builds a new wrapper on
 * every call instead of caching one.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's preferences: the default SharedPreferences file, which the settings screen writes
 * too, so a value set there is the one the rest of the app reads.
 */
public final class AppPreferences {
    public final SharedPreferences preferences;

    private AppPreferences(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static AppPreferences getInstance(Context context) {
        // The application context is used, so a stored wrapper does not keep an activity alive.
        return new AppPreferences(context.getApplicationContext());
    }
}
