/*
 * Caches the child views of a question row once, in the constructor, so adapters bind data through
 * field access instead of repeated findViewById calls. The two computed properties return the same
 * question layout under the names other adapters read. Optional parts of the row, such as the
 * image post, blocked, profanity and shadow areas, are held as ViewStub references and stay
 * unrendered until inflated.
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

class QuestionViewHolder3(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * A ViewStub can be inflated only once. Inflating replaces the stub in its parent, so a second
     * inflate through the same reference throws IllegalStateException, and the inflated view has
     * to be kept instead.
     */
    @JvmField
    val imagePostStub: ViewStub
    @JvmField
    val questionLayout: ConstraintLayout
    @JvmField
    val userImageFrame: FrameLayout
    @JvmField
    val userImage: ImageView
    @JvmField
    val userName: TextView
    @JvmField
    val userTime: TextView
    /**
     * This is a separate stub from profanityStub below; each has its own id, so inflating one
     * leaves the other untouched.
     */
    @JvmField
    val profanityIconStub: ViewStub
    @JvmField
    val menuPopupFrame: FrameLayout
    @JvmField
    val choicesTitle: TextView
    /**
     * Choice A and choice B each get a matching set of fields (layout, text, percentage, frame and
     * shapeable image), looked up from parallel ids.
     */
    @JvmField
    val choiceALayout: ConstraintLayout
    @JvmField
    val choiceBLayout: ConstraintLayout
    @JvmField
    val choiceAText: TextView
    @JvmField
    val choiceBText: TextView
    @JvmField
    val choiceAPercentage: TextView
    @JvmField
    val choiceBPercentage: TextView
    @JvmField
    val choiceAFrame: FrameLayout
    @JvmField
    val choiceBFrame: FrameLayout
    @JvmField
    val choiceAImage: ShapeableImageView
    @JvmField
    val choiceBImage: ShapeableImageView
    @JvmField
    val blockedStub: ViewStub
    @JvmField
    val profanityStub: ViewStub
    @JvmField
    val shadowStub: ViewStub
    @JvmField
    val votesCount: TextView
    @JvmField
    val commentsLayout: LinearLayout
    @JvmField
    val commentsCount: TextView
    /**
     * The SmallBangView and the plain favorite icon are separate views found by distinct ids.
     */
    @JvmField
    val favoritesBang: SmallBangView
    @JvmField
    val favoriteIcon: ImageView
    @JvmField
    val hotIcon: ImageView
    @JvmField
    val shareFrame: FrameLayout
    // The question area under the name the row listeners use.
    val contentContainer: ConstraintLayout get() = questionLayout
    // The search adapter hides the text choices under this name for image posts.
    val choicesFrame: ConstraintLayout get() = questionLayout

    /**
     * All lookups search itemView, the root passed to the ViewHolder. Assigning a platform-typed
     * findViewById result to a non-null property throws NullPointerException if the id is absent,
     * and a view of another type throws ClassCastException, so a bad layout fails here rather than
     * at bind time.
     */
    init {
        val v = itemView
        this.imagePostStub = v.findViewById(ViewIdConstants.viewStubImagePost)
        this.questionLayout = v.findViewById(ViewIdConstants.constraintLayoutQuestion)
        this.userImageFrame = v.findViewById(ViewIdConstants.frameLayoutUserImage)
        this.userImage = v.findViewById(ViewIdConstants.imageViewUserImage)
        this.userName = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchUser)
        this.userTime = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchTime)
        this.profanityIconStub = v.findViewById(ViewIdConstants.viewStubProfanityIcon)
        this.menuPopupFrame = v.findViewById(ViewIdConstants.frameLayoutMenuPopup)
        this.choicesTitle = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchChoicesTitle)
        this.choiceALayout = v.findViewById(ViewIdConstants.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA)
        this.choiceBLayout = v.findViewById(ViewIdConstants.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB)
        this.choiceAText = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchChoiceA)
        this.choiceBText = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchChoiceB)
        this.choiceAPercentage = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchChoiceAPercentage)
        this.choiceBPercentage = v.findViewById(ViewIdConstants.textViewWouldYouRatherRisingFreshUserSearchChoiceBPercentage)
        this.choiceAFrame = v.findViewById(ViewIdConstants.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceA)
        this.choiceBFrame = v.findViewById(ViewIdConstants.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceB)
        this.choiceAImage = v.findViewById(ViewIdConstants.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceA)
        this.choiceBImage = v.findViewById(ViewIdConstants.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceB)
        this.blockedStub = v.findViewById(ViewIdConstants.viewStubWouldYouRatherRisingFreshUserSearchBlocked)
        this.profanityStub = v.findViewById(ViewIdConstants.viewStubSearchQuestionsProfanity)
        this.shadowStub = v.findViewById(ViewIdConstants.viewStubItemLayoutShadow)
        this.votesCount = v.findViewById(ViewIdConstants.textViewNumberOfVotes)
        this.commentsLayout = v.findViewById(ViewIdConstants.linearLayoutComments)
        this.commentsCount = v.findViewById(ViewIdConstants.textViewNumberOfComments)
        this.favoritesBang = v.findViewById(ViewIdConstants.smallBangViewAddToFavorites)
        this.favoriteIcon = v.findViewById(ViewIdConstants.imageViewAddToFavorites)
        this.hotIcon = v.findViewById(ViewIdConstants.imageViewHot)
        // No lookup depends on another, so their order has no effect.
        this.shareFrame = v.findViewById(ViewIdConstants.frameLayoutShare)
    }
}
