package com.LorvoTia.WouldYouRather

import android.widget.Toast

import q1.e_2
import q1.j_2
import q1.m_2

/**
 * Billing callback for ActivityRemoveAds; mode 0 only hides progress, mode 2 lists products,
 * others report purchase results or store a single product.
 */
class RemoveAdsBillingListener(@JvmField val activity: ActivityRemoveAds, @JvmField val mode: Int) : m_2 {

    override fun a(result: e_2?) {
        when (mode) {
            0 -> activity.hideProgress()
            else -> {
                // Non-zero modes assume a result; a null result throws here.
                val billingResult = result!!
                activity.hideProgress()
                // Only codes 0, 1, 3 and 6 show a toast; any other code just hides progress
                // silently.
                when (billingResult.a) {
                    0 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_disabled), Toast.LENGTH_SHORT).show()
                    1 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_payment_cancelled), Toast.LENGTH_SHORT).show()
                    3 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_payment_problem), Toast.LENGTH_SHORT).show()
                    6 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    fun handleProducts(products: ArrayList<j_2>?) {
        when (mode) {
            2 -> {
                activity.products = products
                // A null list throws; products whose id matches none of the four names are
                // skipped.
                for (product in products!!.iterator()) {
                    // Each known product id maps to a fixed slot 0 to 3 on the main thread, since
                    // billing callbacks can arrive off it.
                    when (product.c) {
                        "remove_ads_1_week" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 0))
                        "remove_ads_1_month" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 1))
                        "remove_ads_3_months" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 2))
                        "remove_ads_1_year" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 3))
                    }
                }
            }
            else -> {
                // Only the first entry is used; an empty list throws IndexOutOfBoundsException.
                activity.product = products!![0]
                if (activity.product != null) {
                    AppHandlers.mainHandler.post(DeferredAction(activity, 1))
                }
            }
        }
    }
}
