/*
 * Reacts to the consent form closing, with kind choosing the owner and the follow-up. A policy
 * screen may close itself, the main screen passes granted consent to two ad libraries, and the
 * settings screen only reports a failure. A form error is logged in the first two cases and shown
 * as a toast in the third.
 */
package com.LorvoTia.WouldYouRather

import android.util.Log
import android.widget.Toast
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.applovin.sdk.AppLovinPrivacySettings
import com.mbridge.msdk.out.MBridgeSDKFactory
import util.PreferenceHelper

/**
 * owner must match kind (0 ActivityConsentPolicy, 1 ActivityMain, any other value
 * ActivitySettings.SettingsFragment), or the cast throws ClassCastException.
 */
class ConsentDismissListener(private val owner: Any, private val kind: Int) : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(e: FormError?) {
        when (kind) {
            0 -> {
                val activity = owner as ActivityConsentPolicy

                e?.let {
                    Log.w("ActivityConsentPolicy", "${it.errorCode}: ${it.message}")
                }

                // The screen finishes when PreferenceHelper.hasConsent accepts the prefs or
                // remove_ads is true; otherwise it stays open.
                if (PreferenceHelper.hasConsent(activity.prefs) || activity.prefs.getBoolean("remove_ads", false)) {
                    activity.finish()
                }
            }

            1 -> {
                val activity = owner as ActivityMain

                e?.let {
                    Log.w("ActivityMain", "${it.errorCode}: ${it.message}")
                }

                // consentInformation must already be set, or the !! throws; consent is passed on
                // only when both conditions hold, and nothing is cleared when they fail.
                if (ActivityMain.consentInformation!!.consentStatus == ConsentInformation.ConsentStatus.OBTAINED && ActivityMain.consentInformation!!.canRequestAds()) {
                    AppLovinPrivacySettings.setHasUserConsent(true, activity)
                    MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(activity, 1)
                }
            }

            else -> {
                val fragment = owner as ActivitySettings.SettingsFragment

                e?.let {
                    Toast.makeText(fragment.activity, fragment.getString(R.string.settings_ads_user_consent_policy_problem), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
