/*
 * Caches the views of one question row in the feed list, including the two choice sides, the
 * counters and the boost and share actions. Every lookup runs once, when the holder is created.
 * Binding code then reads these fields directly whenever the row is reused for another item.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView

// Define a ViewHolder to hold references to the views in each row of the RecyclerView.
class QuestionViewHolder2(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * This field is a ViewStub reference, so after inflate() it still points at the stub and not
     * at the view that replaced it.
     */
    val viewStubImagePost: ViewStub= itemView.findViewById(ViewIdConstants.viewStubImagePost)
    val questionLayout: ConstraintLayout= itemView.findViewById(ViewIdConstants.constraintLayoutQuestion)
    val userInfoLayout: ConstraintLayout= itemView.findViewById(ViewIdConstants.constraintLayoutUserInfo)
    val userImage: ImageView= itemView.findViewById(ViewIdConstants.imageViewUserImage)
    val userName: TextView= itemView.findViewById(ViewIdConstants.textViewUser)
    val time: TextView= itemView.findViewById(ViewIdConstants.textViewTime)
    val profanityIconLayout: FrameLayout= itemView.findViewById(ViewIdConstants.frameLayoutProfanityIcon)
    val menuPopupLayout: FrameLayout= itemView.findViewById(ViewIdConstants.frameLayoutMenuPopup)

    /**
     * The choice views come in A/B pairs, one per choice. Like every field here, a recycled row
     * keeps what the previous binding set until it is overwritten.
     */
    val questionChoicesTitle: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherRisingProfileQuestionChoicesTitle)
    val choiceAFrame: FrameLayout= itemView.findViewById(ViewIdConstants.frameLayoutWouldYouRatherProfileQuestionChoiceA)
    val choiceBFrame: FrameLayout= itemView.findViewById(ViewIdConstants.frameLayoutWouldYouRatherProfileQuestionChoiceB)
    val choiceAImage: ShapeableImageView= itemView.findViewById(ViewIdConstants.shapeableImageViewChoiceA)
    val choiceBImage: ShapeableImageView= itemView.findViewById(ViewIdConstants.shapeableImageViewChoiceB)
    val choiceAText: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherProfileQuestionChoiceA)
    val choiceBText: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherProfileQuestionChoiceB)
    val choiceAPercentage: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherProfileQuestionChoiceAPercentage)
    val choiceBPercentage: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherProfileQuestionChoiceBPercentage)
    val votes: TextView= itemView.findViewById(ViewIdConstants.textViewWouldYouRatherProfileQuestionVotes)
    val hotIcon: ImageView= itemView.findViewById(ViewIdConstants.imageViewWouldYouRatherProfileQuestionHot)

    val commentsLayout: LinearLayout= itemView.findViewById(ViewIdConstants.linearLayoutComments)
    val commentCount: TextView= itemView.findViewById(ViewIdConstants.textViewNumberOfComments)

    /**
     * These two are declared without initializers because they are assigned in the init block
     * below, after the actions layout has been found.
     */
    val boostLayout: LinearLayout
    val shareLayout: LinearLayout

    init {
        // the boost and share buttons live inside the question actions layout
        val actionsLayout: LinearLayout= itemView.findViewById(ViewIdConstants.linearLayoutQuestionActions)
        // Searching inside actionsLayout instead of itemView limits the lookup to that subtree. If
        // the same id also appears elsewhere in the row, the copy inside the actions layout is the
        // one found.
        boostLayout = actionsLayout.findViewById(ViewIdConstants.linearLayoutBoost)
        shareLayout = actionsLayout.findViewById(ViewIdConstants.linearLayoutShare)
    }

}
