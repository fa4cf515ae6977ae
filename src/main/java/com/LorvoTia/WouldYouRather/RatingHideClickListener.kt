/*
 * Hides one of a rating row's two layouts when clicked: code 0 hides the positive layout, any
 * other code hides the negative one.
 */
package com.LorvoTia.WouldYouRather

import android.view.View

class RatingHideClickListener(val viewHolder: RatingViewHolder, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action != 0) {
            viewHolder.negativeRatingLayout.visibility = View.GONE
        } else {
            viewHolder.positiveRatingLayout.visibility = View.GONE
        }
    }
}
