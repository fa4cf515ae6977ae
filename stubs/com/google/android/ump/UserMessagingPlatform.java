// Stand-in for the User Messaging Platform (UMP) UserMessagingPlatform: no form is drawn. A form
// that is required counts as answered with consent (see ConsentInformationStub); the dismissed
// listener is then called on the main thread with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformationStub.INSTANCE;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity,
                                                        ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ConsentInformationStub.INSTANCE.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                ConsentInformationStub.INSTANCE.obtain(activity);
            }
            // The listener always gets null, so callers never see a FormError, while UMP passes
            // one when loading or showing the form fails.
            listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity,
                                              ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ConsentInformationStub.INSTANCE.getPrivacyOptionsRequirementStatus()
                    == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                ConsentInformationStub.INSTANCE.obtain(activity);
            }
            listener.onConsentFormDismissed(null);
        });
    }
}
