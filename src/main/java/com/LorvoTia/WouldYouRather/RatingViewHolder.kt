/*
 * Caches the views of a rating row: five face images from very satisfied to very dissatisfied, a
 * thank-you text, and a positive and a negative follow-up layout, each with its own yes and no
 * button. The class is open, so subclasses can reuse these lookups. Any layout a subclass inflates
 * must still contain every id here, or construction throws.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

open class RatingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val verySatisfiedImage: ImageView = view.findViewById(R.id.imageViewRatingVerySatisfied)
    val satisfiedImage: ImageView = view.findViewById(R.id.imageViewRatingSatisfied)
    val neutralImage: ImageView = view.findViewById(R.id.imageViewRatingNeutral)
    val dissatisfiedImage: ImageView = view.findViewById(R.id.imageViewRatingDissatisfied)
    val veryDissatisfiedImage: ImageView = view.findViewById(R.id.imageViewRatingVeryDissatisfied)
    val thankYouText: TextView = view.findViewById(R.id.textViewRatingThankYou)
    /**
     * Each follow-up layout holds its own yes and no buttons.
     */
    val positiveRatingLayout: LinearLayout = view.findViewById(R.id.linearLayoutPositiveRating)
    val negativeRatingLayout: LinearLayout = view.findViewById(R.id.linearLayoutNegativeRating)
    val positiveYesButton: Button = view.findViewById(R.id.buttonPositiveRatingYes)
    val positiveNoButton: Button = view.findViewById(R.id.buttonPositiveRatingNo)
    val negativeYesButton: Button = view.findViewById(R.id.buttonNegativeRatingYes)
    val negativeNoButton: Button = view.findViewById(R.id.buttonNegativeRatingNo)
}
