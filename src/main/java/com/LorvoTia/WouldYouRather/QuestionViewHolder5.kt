/*
 * Looks up every view of one question row once, when the holder is built, so binding a recycled
 * row never repeats findViewById. Several properties are second names for one view: userImage is
 * userAvatar, choicesTitle is titleText, imageViewAddToFavorites and favoriteIcon are
 * favoriteButton, favoriteRipple is favoritesBang, and translationText is translationStatus. The
 * accessor functions return the views that take taps or hold text, and for taps they mostly return
 * the wrapping layouts rather than the inner icons.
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

/**
 * Holder of a Most Popular row (layout item_layout_most_popular_and_my_favorites). The adapter and
 * its listeners read some views as properties and some through the accessor functions below;
 * both name the same views.
 */
class QuestionViewHolder5(view: View) : RecyclerView.ViewHolder(view) {
    val contentContainer: ConstraintLayout = view.findViewById(R.id.constraintLayoutQuestion)
    /**
     * On the first inflate() a ViewStub replaces itself in its parent with its layout, and a
     * second inflate() throws, so any code that shows the image must know whether this stub was
     * already inflated.
     */
    val imageQuestionStub: ViewStub = view.findViewById(R.id.viewStubImagePost)
    val userImageFrame: FrameLayout = view.findViewById(R.id.frameLayoutUserImage)
    val userAvatar: ImageView = view.findViewById(R.id.imageViewUserImage)
    /**
     * Same object as userAvatar, so an image set through either name shows in the same view.
     */
    val userImage: ImageView = userAvatar
    val userNameText: TextView = view.findViewById(R.id.textViewUser)
    val timeText: TextView = view.findViewById(R.id.textViewTime)
    val profanityStub: ViewStub = view.findViewById(R.id.viewStubProfanityIcon)
    val contentActionButton: FrameLayout = view.findViewById(R.id.frameLayoutMenuPopup)
    val titleText: TextView = view.findViewById(R.id.textViewChoicesTitle)
    val choicesTitle: TextView = titleText
    val choicesContainer: ConstraintLayout = view.findViewById(R.id.constraintLayoutChoices)
    val choiceALayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutChoiceA)
    val choiceBLayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutChoiceB)
    val choiceAText: TextView = view.findViewById(R.id.textViewChoiceA)
    val choiceBText: TextView = view.findViewById(R.id.textViewChoiceB)
    val choiceAPercent: TextView = view.findViewById(R.id.textViewChoiceAPercentage)
    val choiceBPercent: TextView = view.findViewById(R.id.textViewChoiceBPercentage)
    /** The result bars, drawn as a share of their choice's width. */
    val choiceABar: FrameLayout = view.findViewById(R.id.frameLayoutChoiceA)
    val choiceBBar: FrameLayout = view.findViewById(R.id.frameLayoutChoiceB)
    val choiceAImage: ShapeableImageView = view.findViewById(R.id.shapeableImageViewChoiceA)
    val choiceBImage: ShapeableImageView = view.findViewById(R.id.shapeableImageViewChoiceB)
    /** The cover over a profane question (item_layout_profanity). */
    val profanityCoverStub: ViewStub = view.findViewById(R.id.viewStubProfanity)
    /** The cover over a blocked user's question (item_layout_user_blocked). */
    val userBadgeStub: ViewStub = view.findViewById(R.id.viewStubUserBlocked)
    val textViewVotes: TextView = view.findViewById(R.id.textViewVotes)
    val commentsLayout: LinearLayout = view.findViewById(R.id.linearLayoutComments)
    val commentsCount: TextView = view.findViewById(R.id.textViewNumberOfComments)
    val favoritesBang: SmallBangView = view.findViewById(R.id.smallBangViewAddToFavorites)
    val favoriteButton: ImageView = view.findViewById(R.id.imageViewAddToFavorites)
    val imageViewAddToFavorites: ImageView = favoriteButton
    val favoriteIcon: ImageView = favoriteButton
    val favoriteRipple: SmallBangView = favoritesBang
    val translationStatus: TextView = view.findViewById(R.id.textViewTranslation)
    val translationText: TextView = translationStatus
    val shareButton: FrameLayout = view.findViewById(R.id.frameLayoutShare)

    fun translationStatusView(): TextView = translationStatus
    fun choiceATextView(): TextView = choiceAText
    fun choiceBTextView(): TextView = choiceBText
    fun titleView(): TextView = titleText
    fun totalVotesView(): TextView = textViewVotes
    /**
     * The tap target is the frame around the avatar rather than userAvatar itself, so the whole
     * frame reacts.
     */
    fun openButton(): View = userImageFrame
    /**
     * Returns the SmallBangView wrapper rather than favoriteButton, so listeners are attached to
     * the view that can play the burst around the icon.
     */
    fun favoriteArea(): View = favoritesBang
    fun commentButton(): View = commentsLayout
    /**
     * The whole choice layout takes the vote tap, not only its text.
     */
    fun choiceAClickArea(): View = choiceALayout
    fun choiceBClickArea(): View = choiceBLayout
}
