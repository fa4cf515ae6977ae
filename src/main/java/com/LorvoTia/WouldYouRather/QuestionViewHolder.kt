/*
 * Holds every view of one question row, looked up once by id when the holder is built. Binding
 * code and listeners then read fields instead of searching the view tree again. Parts that only
 * some rows show, such as the image post, the profanity icon and notice, and the blocked-user
 * notice, are ViewStub fields that stay empty until inflated. VoteClickListener casts its holder
 * to this type to write votesText.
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
import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView
import com.google.android.material.imageview.ShapeableImageView

// RecyclerView.ViewHolder class
class QuestionViewHolder(
    first: View,
) : RecyclerView.ViewHolder(first) {

    // Image post variables
    val imageStub: ViewStub = first.findViewById(ViewIdConstants.viewStubImagePost)

    // Base question layout
    val questionLayout: ConstraintLayout = first.findViewById(ViewIdConstants.constraintLayoutQuestion)
    /**
     * Each field is declared non-null while findViewById returns a platform type. Kotlin therefore
     * checks the result on assignment, and a layout missing any of these ids throws when the
     * holder is constructed.
     */
    val userImageFrame: FrameLayout = first.findViewById(ViewIdConstants.frameLayoutUserImage)
    val userImage: ImageView = first.findViewById(ViewIdConstants.imageViewUserImage)
    val userName: TextView = first.findViewById(ViewIdConstants.textViewUser)
    val timeText: TextView = first.findViewById(ViewIdConstants.textViewTime)
    /**
     * A ViewStub can be inflated only once. Afterwards it is replaced in the hierarchy, so this
     * field no longer points at a view on screen.
     */
    val profanityIconStub: ViewStub = first.findViewById(ViewIdConstants.viewStubProfanityIcon)
    /**
     * This frame is looked up by id like the other row views.
     */
    val menuPopupFrame: FrameLayout = first.findViewById(ViewIdConstants.frameLayoutMenuPopup)

    // Choices layout
    val choicesTitle: TextView = first.findViewById(ViewIdConstants.textViewChoicesTitle)
    /**
     * Choice A and choice B each have a matching set of fields: layout, text, percentage, frame
     * and image. Code that changes one side usually needs the mirrored change on the other.
     */
    val choiceALayout: ConstraintLayout = first.findViewById(ViewIdConstants.constraintLayoutChoiceA)
    val choiceBLayout: ConstraintLayout = first.findViewById(ViewIdConstants.constraintLayoutChoiceB)
    val choiceAText: TextView = first.findViewById(ViewIdConstants.textViewChoiceA)
    val choiceBText: TextView = first.findViewById(ViewIdConstants.textViewChoiceB)
    /**
     * These percentage text views sit beside the choice text and are separate from the total shown
     * in votesText.
     */
    val choiceAPercentage: TextView = first.findViewById(ViewIdConstants.textViewChoiceAPercentage)
    val choiceBPercentage: TextView = first.findViewById(ViewIdConstants.textViewChoiceBPercentage)
    val choiceAFrame: FrameLayout = first.findViewById(ViewIdConstants.frameLayoutChoiceA)
    val choiceBFrame: FrameLayout = first.findViewById(ViewIdConstants.frameLayoutChoiceB)
    /**
     * The ShapeableImageView type lets the images be clipped to a shape that is set outside this
     * class.
     */
    val choiceAImage: ShapeableImageView = first.findViewById(ViewIdConstants.shapeableImageViewChoiceA)
    val choiceBImage: ShapeableImageView = first.findViewById(ViewIdConstants.shapeableImageViewChoiceB)

    /**
     * The profanity and blocked-user notices are stubs. Like imageStub, each may be inflated only
     * once per holder.
     */
    val profanityStub: ViewStub = first.findViewById(ViewIdConstants.viewStubProfanity)
    val userBlockedStub: ViewStub = first.findViewById(ViewIdConstants.viewStubUserBlocked)

    // Question info
    val votesText: TextView = first.findViewById(ViewIdConstants.textViewVotes)
    val commentsLayout: LinearLayout = first.findViewById(ViewIdConstants.linearLayoutComments)
    val commentCountText: TextView = first.findViewById(ViewIdConstants.textViewNumberOfComments)
    /**
     * The favorite control is split into a SmallBangView and a separate icon ImageView.
     */
    val favoriteBang: SmallBangView = first.findViewById(ViewIdConstants.smallBangViewAddToFavorites)
    val favoriteIcon: ImageView = first.findViewById(ViewIdConstants.imageViewAddToFavorites)
    val hotIcon: ImageView = first.findViewById(ViewIdConstants.imageViewHot)
    val translationText: TextView = first.findViewById(ViewIdConstants.textViewTranslation)
    /**
     * The share button lives in its own frame, so the tappable area can be larger than its
     * content.
     */
    val shareFrame: FrameLayout = first.findViewById(ViewIdConstants.frameLayoutShare)
    // The question area under the name the row listeners use.
    val contentContainer: ConstraintLayout get() = questionLayout
}
