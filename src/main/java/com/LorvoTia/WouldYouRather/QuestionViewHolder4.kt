/*
 * Caches every view of one question row, looked up once when the holder is built. A binder can
 * then fill in the author, time, category, the two choices with their texts, percentages, frames
 * and images, the vote and comment counts, favorites, hot marker, translation and share. Choices A
 * and B have matching sets of fields, so binding one side normally mirrors the other. Four parts
 * are ViewStubs, filled only on demand. Because RecyclerView reuses holders, the binder must tell
 * whether a stub was already inflated for this holder before inflating it again.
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

class QuestionViewHolder4(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * ViewStub.inflate swaps the stub out of the tree for its layout, so calling inflate again on
     * this reference throws IllegalStateException. Once inflated, setVisibility on the stub acts
     * on the inflated view instead.
     */
    val postImageStub: ViewStub = view.findViewById(R.id.viewStubImagePost)
    val questionLayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutQuestion)
    val userImageFrame: FrameLayout = view.findViewById(R.id.frameLayoutUserImage)
    val userImage: ImageView = view.findViewById(R.id.imageViewUserImage)
    /**
     * Field names are shorter than the layout ids they read, so search the layouts by id rather
     * than by field name.
     */
    val userNameText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchUser)
    val searchTimeText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchTime)
    val categoryText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchCategory)
    val categoryView: View = view.findViewById(R.id.viewWouldYouRatherRisingFreshUserSearchCategory)
    /**
     * The profanity icon, blocked overlay and actions are also stubs, so the inflate-once rule
     * applies to them too.
     */
    val profanityIconStub: ViewStub = view.findViewById(R.id.viewStubProfanityIcon)
    val menuPopupFrame: FrameLayout = view.findViewById(R.id.frameLayoutMenuPopup)
    val choicesTitleText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchChoicesTitle)
    val choiceALayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA)
    val choiceBLayout: ConstraintLayout = view.findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB)
    val choiceAText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceA)
    val choiceBText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceB)
    val choiceAPercentText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceAPercentage)
    val choiceBPercentText: TextView = view.findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceBPercentage)
    val choiceAFrame: FrameLayout = view.findViewById(R.id.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceA)
    val choiceBFrame: FrameLayout = view.findViewById(R.id.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceB)
    /**
     * ShapeableImageView lets the choice images take a Material shape appearance, such as rounded
     * corners, set in the layout or in code.
     */
    val choiceAImage: ShapeableImageView = view.findViewById(R.id.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceA)
    val choiceBImage: ShapeableImageView = view.findViewById(R.id.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceB)
    val blockedStub: ViewStub = view.findViewById(R.id.viewStubWouldYouRatherRisingFreshUserSearchBlocked)
    val voteCountText: TextView = view.findViewById(R.id.textViewNumberOfVotes)
    val commentsLayout: LinearLayout = view.findViewById(R.id.linearLayoutComments)
    val commentCountText: TextView = view.findViewById(R.id.textViewNumberOfComments)
    /**
     * Favorites uses a SmallBangView next to its image, like the comment row's like control.
     */
    val favoritesBang: SmallBangView = view.findViewById(R.id.smallBangViewAddToFavorites)
    val favoritesImage: ImageView = view.findViewById(R.id.imageViewAddToFavorites)
    val hotImage: ImageView = view.findViewById(R.id.imageViewHot)
    val translationText: TextView = view.findViewById(R.id.textViewTranslation)
    val shareFrame: FrameLayout = view.findViewById(R.id.frameLayoutShare)
    val actionsStub: ViewStub = view.findViewById(R.id.viewStubQuestionActions)
}
