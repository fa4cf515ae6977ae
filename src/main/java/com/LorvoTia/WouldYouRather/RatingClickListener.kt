/*
 * Handles a reply to a rating prompt: delta 0 opens the store page through the main activity and
 * hides the positive layout, while any other value opens a feature-suggestion contact dialog and
 * hides the negative layout.
 */
package com.LorvoTia.WouldYouRather

import android.view.View

class RatingClickListener(
    private val owner: QuestionAdapter2,
    private val holder: RatingViewHolder,
    private val delta: Int
) : View.OnClickListener
{
    override fun onClick(v: View) {
        when (delta) {
            0 -> {
                 owner.activityMain.openAppStorePage()
                 // The layout is hidden only after the call returns, so it stays visible if the
                 // call throws.
                 holder.positiveRatingLayout.visibility = View.GONE
            }
            else -> {
                 owner.activityMain.showContactDialog(owner.activityMain.getString(R.string.contact_title_suggest_a_feature), owner.activityMain.getString(R.string.contact_description_suggest_a_feature), "SUGGEST_A_FEATURE_RATING")
                 holder.negativeRatingLayout.visibility = View.GONE
            }
        }
    }
}
