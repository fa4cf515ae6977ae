/*
 * Starts a remove-ads purchase from one of five buy buttons, with variant choosing which: 0 to 3
 * map to buttons one to four, and any other value maps to button five. A tap is ignored while
 * ClickThrottle.isThrottled(1000) is true. The purchase flow starts only when the activity's
 * billing client exists and reports isReady; otherwise the activity resets its purchases and
 * reconnects.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.android.billingclient.api.BillingClient
import app.util.ClickThrottle

class RemoveAdsClickListener(private val activity: ActivityRemoveAds, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (variant) {
            0 -> {
                if (!ClickThrottle.isThrottled(1000)) {
                    // A null client and a client that is not ready both go to
                    // resetPurchasesAndReconnect, so a tap in either state starts no purchase.
                    activity.billingClient?.takeIf(BillingClient::isReady)?.let {
                        activity.onPurchaseButtonClicked(activity.activityRemoveAdsBinding.buttonRemoveAdsBuy1)
                    } ?: activity.resetPurchasesAndReconnect()
                }
            }

            1 -> {
                if (!ClickThrottle.isThrottled(1000)) {
                    activity.billingClient?.takeIf(BillingClient::isReady)?.let {
                        activity.onPurchaseButtonClicked(activity.activityRemoveAdsBinding.buttonRemoveAdsBuy2)
                    } ?: activity.resetPurchasesAndReconnect()
                }
            }

            2 -> {
                if (!ClickThrottle.isThrottled(1000)) {
                    activity.billingClient?.takeIf(BillingClient::isReady)?.let {
                        activity.onPurchaseButtonClicked(activity.activityRemoveAdsBinding.buttonRemoveAdsBuy3)
                    } ?: activity.resetPurchasesAndReconnect()
                }
            }

            3 -> {
                if (!ClickThrottle.isThrottled(1000)) {
                    activity.billingClient?.takeIf(BillingClient::isReady)?.let {
                        activity.onPurchaseButtonClicked(activity.activityRemoveAdsBinding.buttonRemoveAdsBuy4)
                    } ?: activity.resetPurchasesAndReconnect()
                }
            }

            else -> {
                // Every variant outside 0 to 3, not just 4, lands here and buys through
                // buttonRemoveAdsBuy5.
                if (!ClickThrottle.isThrottled(1000)) {
                    activity.billingClient?.takeIf(BillingClient::isReady)?.let {
                        activity.onPurchaseButtonClicked(activity.activityRemoveAdsBinding.buttonRemoveAdsBuy5)
                    } ?: activity.resetPurchasesAndReconnect()
                }
            }
        }
    }
}
