/*
 * When the consent form closes, logs any form error as a warning. Then, if shared preferences
 * still show no consent, stores the shown count plus one under consent_policy_shown.
 */
package com.LorvoTia.WouldYouRather;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import util.PreferenceHelper;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener
{
    public final ActivityMain activity;
    public final int policyShownCount;

    public ConsentFormDismissListener(ActivityMain activity, int policyShownCount) {
        this.activity = activity;
        this.policyShownCount = policyShownCount;
    }

    @Override
    public final void onConsentFormDismissed(final FormError error) {
        final ActivityMain activity = this.activity;
        if (error != null) {
            Log.w("ActivityMain", error.getErrorCode() + ": " + error.getMessage());
        }
        // Example: built with 2 and still no consent, it writes 3; apply() saves asynchronously.
        if (!PreferenceHelper.hasConsent(activity.sharedPreferences)) {
            activity.sharedPreferences.edit().putInt("consent_policy_shown", this.policyShownCount + 1).apply();
        }
    }
}
