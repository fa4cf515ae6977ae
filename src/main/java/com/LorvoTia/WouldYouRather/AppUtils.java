/*
 * Each static method passes its arguments unchanged, in the same order, to the matching function
 * in AppUtilsKt and returns that function's result. Any rule about nulls or ranges therefore
 * belongs to the Kotlin function. The private constructor stops instances from being created.
 */
package com.LorvoTia.WouldYouRather;

import android.content.SharedPreferences;
import android.view.View;

import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;

import java.util.List;

/**
 * The app's small helpers under the name its callers use, from Java and from Kotlin alike
 * ({@code AppUtils.x(..)}); the bodies are the top-level functions of AppUtils.kt.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static float convertDipToPx(View view, int unit, float value) {
        return AppUtilsKt.convertDipToPx(view, unit, value);
    }

    /**
     * The parameter and result types are loose (Object, List<?>), so callers must cast the result
     * to the type they expect.
     */
    public static Object getFromEnd(QuerySnapshot snapshot, int i, List<?> list) {
        return AppUtilsKt.getFromEnd(snapshot, i, list);
    }

    public static void saveListToPreferences(Gson store, List<?> list, SharedPreferences.Editor editor, String key) {
        AppUtilsKt.saveListToPreferences(store, list, editor, key);
    }

    public static void putBooleanPreference(SharedPreferences preferences, String preferenceKey, boolean preferenceValue) {
        AppUtilsKt.putBooleanPreference(preferences, preferenceKey, preferenceValue);
    }

    public static void showToastWithResource(ActivityMain owner, int activeDocTag, ActivityMain startupMessage, int archiveFilter) {
        AppUtilsKt.showToastWithResource(owner, activeDocTag, startupMessage, archiveFilter);
    }

    /** Joins two strings, a then b. */
    public static String concatStrings(String a, String b) {
        // Java string concatenation turns a null operand into the text null, so
        // concatStrings(null, "x") gives "nullx" rather than throwing.
        return a + b;
    }
}
