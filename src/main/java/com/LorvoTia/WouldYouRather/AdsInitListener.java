/*
 * Runs once the ads SDK reports that initialization is done. It marks the activity's ads as
 * initialized and refreshes their visibility. Then, only when the static consentInformation
 * exists, reports consent as OBTAINED and allows ad requests, it passes GDPR consent to the Unity
 * Ads and Vungle SDKs and may queue a main-thread task. All state it reads and writes lives on the
 * ActivityMain given at construction or in that static field.
 */
package com.LorvoTia.WouldYouRather;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.unity3d.ads.metadata.MetaData;

public final class AdsInitListener implements OnInitializationCompleteListener {

    public final ActivityMain activity;

    public AdsInitListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus status) {
        final ActivityMain a = activity;

        // The SDK is ready, so the banner may be requested now.
        a.adsInitialized = true;
        a.updateAdsVisibility();

        // All three checks must pass. A null consentInformation skips every consent step below,
        // including the queued task.
        if (ActivityMain.consentInformation != null &&
                ActivityMain.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED &&
                ActivityMain.consentInformation.canRequestAds()) {

            if (ActivityMain.consentInformation.canRequestAds()) {
                // pass the GDPR consent to Unity Ads
                MetaData myMetaData = new MetaData(a);
                myMetaData.set("gdpr.consent", true);
                // The gdpr.consent value only takes effect once commit() is called on the
                // MetaData.
                myMetaData.commit();

                // Vungle
                com.vungle.ads.VunglePrivacySettings.setGDPRStatus(true, "1.0.0");
            }

            // if privacy options are required
            if (ActivityMain.consentInformation != null &&
                    ActivityMain.consentInformation.getPrivacyOptionsRequirementStatus() ==
                            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED &&
                    !util.PreferenceHelper.hasConsent(a.sharedPreferences)) {

                // The task is posted to AppHandlers.mainHandler rather than run inline. It is
                // queued only when privacy options are REQUIRED and the stored preferences hold no
                // saved consent.
                AppHandlers.mainHandler.post(new MainActivityTask(a, 11));
            }
        }

    }

}
