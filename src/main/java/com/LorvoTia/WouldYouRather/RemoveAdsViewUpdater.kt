package com.LorvoTia.WouldYouRather

/* Import of the AppLovin code left out below (README).
import com.applovin.impl.rg
*/

/**
 * Posted Runnable with two jobs: mode 0 refreshes the purchase buttons of ActivityRemoveAds, mode
 * 1 forwards to rg.o.
 */
class RemoveAdsViewUpdater : Runnable {
    @JvmField
    val mode: Int
    @JvmField
    val holder: Any
    @JvmField
    val enabled: Boolean
    @JvmField
    val secondary: Float

    /**
     * Mode 0: enabled sets button state and secondary is used as the buttons' alpha.
     */
    constructor(activity: ActivityRemoveAds, enabled: Boolean, secondary: Float) {
        this.mode = 0
        this.holder = activity
        this.enabled = enabled
        this.secondary = secondary
    }

    /* AppLovin's own rg constructor (mode 1), not reached by the app: left out of the build (README).
    /**
     * Argument order is reversed relative to the other constructor; the mode alone decides which
     * branch run takes.
     */
    constructor(listener: rg, secondary: Float, enabled: Boolean) {
        this.mode = 1
        this.holder = listener
        this.secondary = secondary
        this.enabled = enabled
    }
    */

    /**
     * All five buttons share one enabled flag and one alpha, so they always change together.
     */
    override fun run() {
        when (mode) {
            0 -> {
                val activity = holder as ActivityRemoveAds
                activity.activityRemoveAdsBinding.purchaseButton1.isEnabled = enabled
                activity.activityRemoveAdsBinding.purchaseButton2.isEnabled = enabled
                activity.activityRemoveAdsBinding.purchaseButton3.isEnabled = enabled
                activity.activityRemoveAdsBinding.purchaseButton4.isEnabled = enabled
                activity.activityRemoveAdsBinding.purchaseButton5.isEnabled = enabled
                activity.activityRemoveAdsBinding.purchaseButton1.alpha = secondary
                activity.activityRemoveAdsBinding.purchaseButton2.alpha = secondary
                activity.activityRemoveAdsBinding.purchaseButton3.alpha = secondary
                activity.activityRemoveAdsBinding.purchaseButton4.alpha = secondary
                activity.activityRemoveAdsBinding.purchaseButton5.alpha = secondary
                // While ads are enabled only the status text changes; button labels keep their
                // previous text.
                if (enabled) {
                    activity.activityRemoveAdsBinding.adStatusText.text = activity.getString(
                        StringResourceIds.remove_ads_ad_status,
                        activity.getString(StringResourceIds.remove_ads_ad_status_enabled)
                    )
                } else {
                    activity.activityRemoveAdsBinding.adStatusText.text = activity.getString(
                        StringResourceIds.remove_ads_ad_status,
                        activity.getString(StringResourceIds.remove_ads_ad_status_disabled)
                    )
                    // With ads disabled each slot is labelled active when its purchase exists,
                    // otherwise buy.
                    if (activity.purchaseOne != null) {
                        activity.activityRemoveAdsBinding.purchaseButton1.text = activity.getString(StringResourceIds.remove_ads_active)
                    } else {
                        activity.activityRemoveAdsBinding.purchaseButton1.text = activity.getString(StringResourceIds.remove_ads_buy)
                    }
                    if (activity.purchaseTwo != null) {
                        activity.activityRemoveAdsBinding.purchaseButton2.text = activity.getString(StringResourceIds.remove_ads_active)
                    } else {
                        activity.activityRemoveAdsBinding.purchaseButton2.text = activity.getString(StringResourceIds.remove_ads_buy)
                    }
                    if (activity.purchaseThree != null) {
                        activity.activityRemoveAdsBinding.purchaseButton3.text = activity.getString(StringResourceIds.remove_ads_active)
                    } else {
                        activity.activityRemoveAdsBinding.purchaseButton3.text = activity.getString(StringResourceIds.remove_ads_buy)
                    }
                    if (activity.purchaseFour != null) {
                        activity.activityRemoveAdsBinding.purchaseButton4.text = activity.getString(StringResourceIds.remove_ads_active)
                    } else {
                        activity.activityRemoveAdsBinding.purchaseButton4.text = activity.getString(StringResourceIds.remove_ads_buy)
                    }
                    if (activity.purchaseFive != null) {
                        activity.activityRemoveAdsBinding.purchaseButton5.text = activity.getString(StringResourceIds.remove_ads_active)
                    } else {
                        activity.activityRemoveAdsBinding.purchaseButton5.text = activity.getString(StringResourceIds.remove_ads_buy)
                    }
                }
            }
            else -> {
                /* AppLovin's own rg.o lambda (mode 1), not reached by the app: left out of the build (README).
                val listener = holder as rg
                // Passes the stored values straight through to rg.o in its own argument order.
                rg.o(listener, secondary, enabled)
                */
            }
        }
    }
}
