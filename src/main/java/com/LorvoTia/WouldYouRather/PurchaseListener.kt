/*
 * Handles a billing purchase query for the remove-ads screen by matching each returned purchase to
 * a product through its text form, storing it in one of the activity's purchase slots and
 * acknowledging it. Kind 0 sorts four timed products into slots one to four, and any other kind
 * puts every remove_ads match into slot five. Each run sets processed, and the screen is refreshed
 * only if ready is already true.
 */
package com.LorvoTia.WouldYouRather

import com.android.billingclient.api.Purchase
import strings.containsText
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicBoolean

class PurchaseListener(private val activity: ActivityRemoveAds, private val processed: AtomicBoolean, private val ready: AtomicBoolean, private val kind: Int) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        when (kind) {
            0 -> {
                // Branches are tried in order and the first match wins, so a purchase fills at
                // most one slot; a second purchase of the same product replaces the first in its
                // slot, though both are acknowledged.
                for (i in purchases.indices) {
                    if (purchases[i].toString().containsText("remove_ads_1_week")) {
                        activity.purchaseOne = purchases[i]
                        activity.purchaseOne?.let(activity::acknowledgePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_1_month")) {
                        activity.purchaseTwo = purchases[i]
                        activity.purchaseTwo?.let(activity::acknowledgePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_3_months")) {
                        activity.purchaseThree = purchases[i]
                        activity.purchaseThree?.let(activity::acknowledgePurchase)
                    } else if (purchases[i].toString().containsText("remove_ads_1_year")) {
                        activity.purchaseFour = purchases[i]
                        activity.purchaseFour?.let(activity::acknowledgePurchase)
                    }
                }

                // processed is set even when the list is empty or nothing matched.
                processed.set(true)

                // If ready is still false, this call only records processed and leaves
                // billingReady and the screen untouched.
                if (ready.get()) {
                    activity.billingReady = true
                    activity.refreshRemoveAdsState()
                }
            }

            else -> {
                // Every purchase matching remove_ads lands here, the timed ones included; with two
                // matches, purchaseFive ends up holding the last.
                for (i in purchases.indices) {
                    if (purchases[i].toString().containsText("remove_ads")) {
                        activity.purchaseFive = purchases[i]
                        activity.purchaseFive?.let(activity::acknowledgePurchase)
                    }
                }

                processed.set(true)

                if (ready.get()) {
                    activity.billingReady = true
                    activity.refreshRemoveAdsState()
                }
            }
        }
    }
}
