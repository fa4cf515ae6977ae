// Stand-in for the Vungle (Liftoff) SDK's VunglePrivacySettings: the SDK is not served here, so
// the GDPR status and consent message version the app passes go nowhere.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private VunglePrivacySettings() {
    }

    /**
     * Empty body: the status and version are dropped.
     */
    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
    }
}
