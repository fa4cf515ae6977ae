// Stand-in for the AppLovin SDK's AppLovinPrivacySettings: the AppLovin SDK is not served here,
// so the consent flag the app passes goes nowhere.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
