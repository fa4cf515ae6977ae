/*
 * Runs one of four small UI updates later, picking the branch by mode and casting the untyped ref
 * to the type that branch expects, so a ref of the wrong type throws ClassCastException when run.
 * Mode 0 shows a billing toast, 1 fills in a price, 2 mirrors a notification dot, and every other
 * mode refreshes an auth listener holder.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

import holders.ActivityHolder
import app.dispatch.AuthListenerHolder

class DeferredAction(holder: Any, @JvmField val mode: Int) : Runnable {
    @JvmField
    val ref: Any = holder

    override fun run() {
        when (mode) {
            0 -> {
                val holder = ref as ActivityHolder
                val activity = holder.activity as ActivityMain
                showToastWithResource(activity, StringResourceIds.remove_ads_ads_google_play_billing_service_not_available, activity, 0)
            }
            1 -> {
                val activity = ref as ActivityRemoveAds
                try {
                    // If selectedProductDetails or its one-time offer is null, the !! throws
                    // NullPointerException. The catch prints it, so the progress bar stays visible
                    // and the price text keeps its old state.
                    activity.activityRemoveAdsBinding.textViewRemoveAdsPrice5.text = activity.selectedProductDetails?.oneTimePurchaseOfferDetails!!.formattedPrice
                    activity.activityRemoveAdsBinding.progressBarRemoveAdsPrice5.visibility = View.INVISIBLE
                    activity.activityRemoveAdsBinding.textViewRemoveAdsPrice5.visibility = View.VISIBLE
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                val fragment = ref as CommentSectionFragment
                val headerView = fragment.activityMain.headerBinding.root
                val stubView = (headerView as ConstraintLayout).findViewById<View>(ViewIdConstants.viewStubHeaderAccountProfilePhotoNotificationDotInflated)
                // This only ever makes the comment dot visible; when the header dot is absent or
                // hidden, the comment dot is left as it is.
                if (stubView != null && stubView.visibility == View.VISIBLE) {
                    (fragment.newCommentBinding.notificationDot as ImageView).visibility = View.VISIBLE
                }
            }
            else -> {
                val holder = ref as AuthListenerHolder
                // The update is skipped once the activity is finishing.
                if (!(holder.activity as ActivityMain).isFinishing) {
                    holder.update()
                }
            }
        }
    }
}
