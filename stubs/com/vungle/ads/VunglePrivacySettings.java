// Stand-in for the Vungle (Liftoff) SDK's VunglePrivacySettings: the SDK is not served here; the
// GDPR status and consent message version the app passes are only kept.
package com.vungle.ads;

public final class VunglePrivacySettings {

    private static volatile Boolean gdprStatus;
    private static volatile String gdprMessageVersion;

    private VunglePrivacySettings() {
    }

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
        gdprMessageVersion = consentMessageVersion;
    }

    /** "opted_in" or "opted_out" as last set, or "unknown" before any. */
    public static String getGDPRStatus() {
        Boolean status = gdprStatus;
        return status == null ? "unknown" : status ? "opted_in" : "opted_out";
    }

    public static String getGDPRMessageVersion() {
        return gdprMessageVersion;
    }
}
