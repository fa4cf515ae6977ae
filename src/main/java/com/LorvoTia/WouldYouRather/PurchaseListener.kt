package com.LorvoTia.WouldYouRather

import com.android.billingclient.api.Purchase
import strings.containsText
import billing.PurchaseCallback
import java.util.concurrent.atomic.AtomicBoolean

class PurchaseListener(private val activity: ActivityRemoveAds, private val processed: AtomicBoolean, private val ready: AtomicBoolean, private val kind: Int) : PurchaseCallback {
    /**
     * kind 0 handles the subscription plans. Any other kind treats every purchase whose text
     * contains "remove_ads" as the lifetime purchase.
     */
    override fun onPurchases(purchases: MutableList<Purchase?>) {
        when (kind) {
            0 -> {
                for (i in purchases.indices) {
                    // Plans are matched by substring on the purchase's toString().
                    // "remove_ads_1_month" does not match "remove_ads_3_months", so the order of
                    // these tests is safe as written.
                    if (purchases[i].toString().containsText("remove_ads_1_week")) {
                        activity.weekPurchase = purchases[i]
                        activity.weekPurchase?.let(activity::handlePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_1_month")) {
                        activity.monthPurchase = purchases[i]
                        activity.monthPurchase?.let(activity::handlePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_3_months")) {
                        activity.threeMonthPurchase = purchases[i]
                        activity.threeMonthPurchase?.let(activity::handlePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_1_year")) {
                        activity.yearPurchase = purchases[i]
                        activity.yearPurchase?.let(activity::handlePurchase)
                    }
                }

                // processed and ready are shared between two callbacks. onReadyToPurchase runs
                // only in whichever callback finishes second and finds the other flag already set.
                processed.set(true)

                if (ready.get()) {
                    activity.purchasesLoaded = true
                    activity.onReadyToPurchase()
                }
            }

            else -> {
                // If several purchases match, each one goes through handlePurchase, and the last
                // one stays in lifetimePurchase.
                for (i in purchases.indices) {
                    if (purchases[i].toString().containsText("remove_ads")) {
                        activity.lifetimePurchase = purchases[i]
                        activity.lifetimePurchase?.let(activity::handlePurchase)
                    }
                }

                processed.set(true)

                if (ready.get()) {
                    activity.purchasesLoaded = true
                    activity.onReadyToPurchase()
                }
            }
        }
    }
}
