/*
 * Receives Google Play Billing callbacks for the remove-ads screen, with mode choosing what each
 * callback does. On purchase updates, mode 0 only re-queries purchases, while other modes re-query
 * and then toast the result. On product details, mode 2 stores the list and posts one slot update
 * per known product, while other modes take the first product and post a price update.
 */
package com.LorvoTia.WouldYouRather

import android.widget.Toast

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class RemoveAdsBillingListener(@JvmField val activity: ActivityRemoveAds, @JvmField val mode: Int) : PurchasesUpdatedListener, ProductDetailsResponseListener {

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (mode) {
            0 -> activity.queryPurchases()
            else -> {
                val billingResult = result!!
                activity.queryPurchases()
                when (billingResult.responseCode) {
                    // Codes follow BillingResponseCode: 0 OK, 1 USER_CANCELED, 3
                    // BILLING_UNAVAILABLE and 6 ERROR. Any other code shows no toast.
                    0 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_disabled), Toast.LENGTH_SHORT).show()
                    1 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_payment_cancelled), Toast.LENGTH_SHORT).show()
                    3 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_payment_problem), Toast.LENGTH_SHORT).show()
                    6 -> Toast.makeText(activity, activity.getString(StringResourceIds.remove_ads_ads_error), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onProductDetailsResponse(billingResult: BillingResult, products: MutableList<ProductDetails>) {
        when (mode) {
            2 -> {
                // The activity stores a new ArrayList copy of the callback's list.
                activity.productDetailsList = ArrayList(products)
                for (product in products!!.iterator()) {
                    // Each known product id maps to a fixed slot index from 0 to 3, and any other
                    // id is skipped. For example, remove_ads_1_month posts a slot-1 update.
                    when (product.productId) {
                        "remove_ads_1_week" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 0))
                        "remove_ads_1_month" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 1))
                        "remove_ads_3_months" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 2))
                        "remove_ads_1_year" -> AppHandlers.mainHandler.post(RemoveAdsSlotUpdater(activity, product, 3))
                    }
                }
            }
            else -> {
                // At least one product is expected here: an empty list makes index 0 throw
                // IndexOutOfBoundsException.
                activity.selectedProductDetails = products!![0]
                if (activity.selectedProductDetails != null) {
                    AppHandlers.mainHandler.post(DeferredAction(activity, 1))
                }
            }
        }
    }
}
