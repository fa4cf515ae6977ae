/*
 * Fills one price slot on the remove-ads screen from a billing ProductDetails. It reads the
 * formatted price of the first pricing phase of the first subscription offer, writes it into the
 * slot's text, hides the slot's ad view and shows the text. As a Runnable it can be posted to the
 * UI thread, where Android requires view changes to happen. An exception is printed and leaves
 * that slot as it was.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.android.billingclient.api.ProductDetails

// delta picks which of the four price slots gets filled in
class RemoveAdsSlotUpdater(private val activity: ActivityRemoveAds, private val data: ProductDetails, private val delta: Int) : Runnable
{
    override fun run()
    {
        when (delta)
        {
            0 ->
            {
                try
                {
                    // The price text comes from the first pricing phase of the first offer. A null
                    // offer list or an empty list throws here, before either visibility
                    // changes.
                    activity.activityRemoveAdsBinding.slot0Text.text = data.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                    // INVISIBLE rather than GONE keeps the ad view's space reserved in the layout.
                    activity.activityRemoveAdsBinding.slot0Ad.visibility = View.INVISIBLE
                    activity.activityRemoveAdsBinding.slot0Text.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            1 ->
            {
                try
                {
                    // These are the same steps as slot 0: delta only picks the target views, so
                    // offer 0 and phase 0 are always the ones read.
                    activity.activityRemoveAdsBinding.slot1Text.text = data.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                    activity.activityRemoveAdsBinding.slot1Ad.visibility = View.INVISIBLE
                    activity.activityRemoveAdsBinding.slot1Text.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            2 ->
            {
                try
                {
                    activity.activityRemoveAdsBinding.slot2Text.text = data.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                    activity.activityRemoveAdsBinding.slot2Ad.visibility = View.INVISIBLE
                    activity.activityRemoveAdsBinding.slot2Text.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
            else ->
            {
                try
                {
                    // Every delta other than 0, 1 and 2, including negative values, lands on slot
                    // 3.
                    activity.activityRemoveAdsBinding.slot3Text.text = data.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList[0].formattedPrice
                    activity.activityRemoveAdsBinding.slot3Ad.visibility = View.INVISIBLE
                    activity.activityRemoveAdsBinding.slot3Text.visibility = View.VISIBLE
                }
                catch (e: Exception)
                {
                    e.printStackTrace()
                }
            }
        }
    }
}
