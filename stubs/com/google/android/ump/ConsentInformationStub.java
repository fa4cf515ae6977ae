// Stand-in for the User Messaging Platform (UMP) SDK's consent state, one per process. No consent
// service is reached: by default consent and privacy options are NOT_REQUIRED and ads may be
// requested. A test may call requireConsentForTests() to act as a user for whom both are REQUIRED;
// then showing the consent or privacy options form marks consent OBTAINED and stores the IAB TCF
// keys IABTCF_gdprApplies = 1 and IABTCF_PurposeConsents = "11111111111" in the default
// SharedPreferences, as a consent platform does. resetForTests() goes back to the default.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformationStub implements ConsentInformation {

    static final ConsentInformationStub INSTANCE = new ConsentInformationStub();

    private static volatile int consentStatus = ConsentStatus.NOT_REQUIRED;
    private static volatile PrivacyOptionsRequirementStatus privacyOptionsStatus =
            PrivacyOptionsRequirementStatus.NOT_REQUIRED;

    private ConsentInformationStub() {
    }

    /** Test hook: consent and privacy options become REQUIRED, and ads may not be requested. */
    public static void requireConsentForTests() {
        consentStatus = ConsentStatus.REQUIRED;
        privacyOptionsStatus = PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /** Test hook: back to the default, consent and privacy options NOT_REQUIRED. */
    public static void resetForTests() {
        consentStatus = ConsentStatus.NOT_REQUIRED;
        privacyOptionsStatus = PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        // This always succeeds and ignores the activity and parameters, so onFailure is never
        // called, while UMP asks its server and may report a FormError.
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }

    @Override
    public int getConsentStatus() {
        return consentStatus;
    }

    @Override
    public boolean canRequestAds() {
        return consentStatus == ConsentStatus.NOT_REQUIRED || consentStatus == ConsentStatus.OBTAINED;
    }

    @Override
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }

    /** The user answered a consent form. */
    void obtain(Context context) {
        consentStatus = ConsentStatus.OBTAINED;
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", "11111111111")
                .apply();
    }
}
