/*
 * Reads the stored TCF purpose-consent string and reports consent only when its first character is
 * '1'.
 */
package util;

import android.content.SharedPreferences;

/**
 * The app's consent check. A consent platform stores the user's answer in the default
 * preferences under the IAB TCF keys; consent is given when the stored purpose consents grant
 * purpose 1 (storing and reading information on the device), which ads need.
 */
public final class PreferenceHelper {

    private PreferenceHelper() {
    }

    public static boolean hasConsent(SharedPreferences prefs) {
        String purposeConsents = prefs.getString("IABTCF_PurposeConsents", "");
        // An absent key yields the empty default, which fails startsWith, so no stored answer
        // means false.
        return purposeConsents != null && purposeConsents.startsWith("1");
    }
}
