/*
 * Keeps the views of one question row in a RecyclerView list so binding code can reach them
 * without searching the layout again. Each property is looked up once by id when the holder is
 * built. Because every type is non-null, an id missing from the inflated layout makes construction
 * fail.
 */
package com.LorvoTia.WouldYouRather

import com.LorvoTia.WouldYouRather.ViewIdConstants as ResourceIndex
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView
import com.google.android.material.imageview.ShapeableImageView

/**
 * The given view is the row's root and must contain every id used below.
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A ViewStub field refers to the stub itself; its real view exists only after inflation, which
     * removes the stub from the hierarchy, so the reference only serves the first inflate.
     */
    val viewStubImagePost: ViewStub = view.findViewById(ResourceIndex.viewStubImagePost)
    val constraintLayoutQuestion: ConstraintLayout = view.findViewById(ResourceIndex.constraintLayoutQuestion)
    val frameLayoutUserImage: FrameLayout = view.findViewById(ResourceIndex.frameLayoutUserImage)
    val imageViewUserImage: ImageView = view.findViewById(ResourceIndex.imageViewUserImage)
    val textViewUser: TextView = view.findViewById(ResourceIndex.textViewUser)
    val textViewTime: TextView = view.findViewById(ResourceIndex.textViewTime)
    val viewStubProfanityIcon: ViewStub = view.findViewById(ResourceIndex.viewStubProfanityIcon)
    val frameLayoutMenuPopup: FrameLayout = view.findViewById(ResourceIndex.frameLayoutMenuPopup)
    val textViewChoicesTitle: TextView = view.findViewById(ResourceIndex.textViewChoicesTitle)
    /**
     * The choice views come in matching A and B pairs, with a container, label, percentage text,
     * frame and image for each side. Code that handles one choice mirrors the other.
     */
    val constraintLayoutChoiceA: ConstraintLayout = view.findViewById(ResourceIndex.constraintLayoutChoiceA)
    val constraintLayoutChoiceB: ConstraintLayout = view.findViewById(ResourceIndex.constraintLayoutChoiceB)
    val textViewChoiceA: TextView = view.findViewById(ResourceIndex.textViewChoiceA)
    val textViewChoiceB: TextView = view.findViewById(ResourceIndex.textViewChoiceB)
    val textViewChoiceAPercentage: TextView = view.findViewById(ResourceIndex.textViewChoiceAPercentage)
    val textViewChoiceBPercentage: TextView = view.findViewById(ResourceIndex.textViewChoiceBPercentage)
    val frameLayoutChoiceA: FrameLayout = view.findViewById(ResourceIndex.frameLayoutChoiceA)
    val frameLayoutChoiceB: FrameLayout = view.findViewById(ResourceIndex.frameLayoutChoiceB)
    val shapeableImageViewChoiceA: ShapeableImageView = view.findViewById(ResourceIndex.shapeableImageViewChoiceA)
    val shapeableImageViewChoiceB: ShapeableImageView = view.findViewById(ResourceIndex.shapeableImageViewChoiceB)
    /**
     * These two stubs follow the same rule as the other stubs: each can be inflated only once per
     * row view.
     */
    val viewStubProfanity: ViewStub = view.findViewById(ResourceIndex.viewStubProfanity)
    val viewStubUserBlocked: ViewStub = view.findViewById(ResourceIndex.viewStubUserBlocked)
    val textViewVotes: TextView = view.findViewById(ResourceIndex.textViewVotes)
    val linearLayoutComments: LinearLayout = view.findViewById(ResourceIndex.linearLayoutComments)
    val textViewNumberOfComments: TextView = view.findViewById(ResourceIndex.textViewNumberOfComments)
    /**
     * The favorites control is split across two views found separately, a SmallBangView and an
     * ImageView.
     */
    val smallBangViewAddToFavorites: SmallBangView = view.findViewById(ResourceIndex.smallBangViewAddToFavorites)
    val imageViewAddToFavorites: ImageView = view.findViewById(ResourceIndex.imageViewAddToFavorites)
    val textViewTranslation: TextView = view.findViewById(ResourceIndex.textViewTranslation)
    val frameLayoutShare: FrameLayout = view.findViewById(ResourceIndex.frameLayoutShare)
}
