package com.LorvoTia.WouldYouRather

import android.view.View
import billing.BillingManager
import throttle.ClickThrottle

/**
 * One listener class serves all five plan buttons; variant picks the button, 0 to 3 for week,
 * month, three months and year, and any other value for lifetime.
 */
class RemoveAdsClickListener(private val activity: ActivityRemoveAds, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                // The purchase starts only when ClickThrottle.allow(1000) returns false. A second
                // tap within the throttle window therefore starts no second billing flow.
                if (!ClickThrottle.allow(1000)) {
                    // A billingManager that is null and one that is not ready both end up in
                    // showBillingNotReady, so startPurchase never runs before billing is ready.
                    activity.billingManager?.takeIf(BillingManager::isReady)?.let {
                        activity.startPurchase(activity.activityRemoveAdsBinding.weekButton)
                    } ?: activity.showBillingNotReady()
                }
            }

            1 -> {
                if (!ClickThrottle.allow(1000)) {
                    activity.billingManager?.takeIf(BillingManager::isReady)?.let {
                        activity.startPurchase(activity.activityRemoveAdsBinding.monthButton)
                    } ?: activity.showBillingNotReady()
                }
            }

            2 -> {
                if (!ClickThrottle.allow(1000)) {
                    activity.billingManager?.takeIf(BillingManager::isReady)?.let {
                        activity.startPurchase(activity.activityRemoveAdsBinding.threeMonthButton)
                    } ?: activity.showBillingNotReady()
                }
            }

            3 -> {
                if (!ClickThrottle.allow(1000)) {
                    activity.billingManager?.takeIf(BillingManager::isReady)?.let {
                        activity.startPurchase(activity.activityRemoveAdsBinding.yearButton)
                    } ?: activity.showBillingNotReady()
                }
            }

            else -> {
                if (!ClickThrottle.allow(1000)) {
                    activity.billingManager?.takeIf(BillingManager::isReady)?.let {
                        activity.startPurchase(activity.activityRemoveAdsBinding.lifetimeButton)
                    } ?: activity.showBillingNotReady()
                }
            }
        }
    }
}
