/*
 * Binds a mixed list in which each null entry is an ad slot and every other entry is a DataContent
 * question row. onBindViewHolder fills a row from top to bottom. Because rows are recycled, it
 * sets or clears every view and listener in both branches of each case. Vote counts and the chosen
 * side go into Ref boxes that the row's two vote listeners share, so a vote on either side changes
 * the counts both of them see. Banners are made on demand in adViews, one per ad slot in list
 * order, and live until destroyAds.
 */
package com.LorvoTia.WouldYouRather

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickDispatcher
import app.util.TimeFormatter
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import layouts.ChoiceViewBinding
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The list of the Rising and Fresh tabs and of the category and user-content screens: question rows
 * (item_layout_would_you_rather_rising_fresh_user_search, QuestionViewHolder4) and, for every null
 * entry of the list, a banner ad row. [fragment] is the screen, [hostFragment] gets the votes
 * (ContentCallback) and [pageSize] is the screen's page size.
 */
class QuestionAdapter2(
    @JvmField val fragment: Fragment,
    @JvmField val items: ArrayList<*>,
    @JvmField val hostFragment: Any,
    @JvmField val pageSize: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Taken at construction, so the fragment must already be attached to an ActivityMain.
     */
    @JvmField
    val activityMain: ActivityMain = fragment.requireActivity() as ActivityMain
    /**
     * Banner n belongs to the n-th null entry of items; the list only grows until destroyAds
     * empties it.
     */
    @JvmField
    val adViews = ArrayList<AdView>()

    /**
     * Holds the empty layout used for an ad slot when ads are removed; onBindViewHolder binds
     * nothing into it.
     */
    private class AdSlotHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * A null entry, at any position, is the only thing that marks an ad row.
     */
    override fun getItemViewType(position: Int): Int =
        if (items[position] == null) VIEW_TYPE_AD else VIEW_TYPE_QUESTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == VIEW_TYPE_AD) {
            // With ads removed the slot still takes up a position but stays empty.
            return if (activityMain.removeAds) {
                AdSlotHolder(inflater.inflate(LayoutIds.item_layout_empty, parent, false))
            } else {
                AdViewHolder(inflater.inflate(LayoutIds.item_layout_banner_ad, parent, false))
            }
        }
        return QuestionViewHolder4(
            inflater.inflate(LayoutIds.item_layout_would_you_rather_rising_fresh_user_search, parent, false)
        )
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // An ad row gets its banner and nothing else.
        if (viewHolder is AdViewHolder) {
            bindAd(viewHolder, position)
            return
        }
        // Only the empty ad-slot holder reaches this return.
        if (viewHolder !is QuestionViewHolder4) return
        val content = items[position] as DataContent
        val context = viewHolder.itemView.context

        // False when nobody is signed in.
        val ownQuestion = activityMain.user != null && content.user_id == activityMain.user!!.uid
        // Negative stored counts are clamped to 0. The counts and the chosen side are boxed so
        // that both vote listeners of this row, and bindImagePost, read and change the same
        // values.
        val totalVotes = Ref.IntRef().apply { element = maxOf(content.total_votes, 0) }
        val votesA = Ref.IntRef().apply { element = maxOf(content.choice_a_votes, 0) }
        val votesB = Ref.IntRef().apply { element = maxOf(content.choice_b_votes, 0) }
        val selectedChoice = Ref.ObjectRef<String>().apply { element = "" }
        // Shared by both vote listeners; it starts at 0 on every bind.
        val changes = Ref.IntRef()

        // Author, time and category.
        if (content.user_name != null && content.user_id != null) {
            viewHolder.userNameText.text =
                if (ownQuestion) context.getString(R.string.contentOwn, content.user_name) else content.user_name
            // The user's own photo is keyed by the time of their last photo change, so a new photo
            // is not served from Glide's cache; other authors use the saved signature.
            val request = if (ownQuestion)
                Glide.with(context).load(activityMain.getUserStorageReference(content.user_id))
                    .signature(ObjectKey(activityMain.timestampProfilePhotoChange))
            else
                Glide.with(context).load(activityMain.getUserImagePath(content.user_id))
                    .signature(ObjectKey(activityMain.savedSignature))
            request.circleCrop().placeholder(R.drawable.ic_account).into(viewHolder.userImage)
            // One listener serves both the photo and the name.
            val profileListener = ItemClickHandler(content, this)
            viewHolder.userImageFrame.setOnClickListener(profileListener)
            viewHolder.userNameText.setOnClickListener(profileListener)
        } else {
            viewHolder.userNameText.setText(R.string.would_you_rather_default)
            Glide.with(context).load(R.drawable.login_icon).circleCrop().placeholder(R.drawable.ic_account)
                .into(viewHolder.userImage)
            // Cleared so a recycled row does not keep the previous author's listener.
            viewHolder.userImageFrame.setOnClickListener(null)
            viewHolder.userNameText.setOnClickListener(null)
        }
        viewHolder.searchTimeText.text = if (content.timestamp != null)
            // The elapsed time is in milliseconds since the question's timestamp; without a
            // timestamp the sometime_ago string is shown.
            context.getString(R.string.time_user, TimeFormatter.formatElapsed(context, Date().time - content.timestamp!!.time))
        else context.getString(R.string.time_user, context.getString(R.string.sometime_ago))
        if (content.category != null && content.category!!.isNotEmpty()) {
            // The chip shows the category's name (content_categories_<key>) where one exists.
            val nameId = context.resources.getIdentifier("content_categories_" + content.category, "string", context.packageName)
            // getIdentifier returns 0 when no such string exists, so an unknown key is shown as it
            // stands.
            viewHolder.categoryText.text = if (nameId != 0) context.getString(nameId) else content.category
            viewHolder.categoryText.visibility = View.VISIBLE
            viewHolder.categoryView.visibility = View.VISIBLE
            // The category chip opens that category's list.
            viewHolder.categoryText.setOnClickListener(
                ClickDispatcher(viewHolder.categoryText.text.toString(), content.category, this, 10)
            )
        } else {
            // Both views are hidden again because a recycled row may have shown them.
            viewHolder.categoryText.visibility = View.GONE
            viewHolder.categoryView.visibility = View.GONE
        }

        // Title and choices (an image post, type 2, shows its image instead of the choices).
        if (content.title != null && content.title!!.trim().isNotEmpty()) {
            viewHolder.choicesTitleText.text = context.getString(R.string.translation_title, content.title)
            viewHolder.choicesTitleText.visibility = View.VISIBLE
        } else {
            viewHolder.choicesTitleText.visibility = View.GONE
        }
        if (content.type == 2) {
            bindImagePost(viewHolder, content, totalVotes, votesA, votesB, selectedChoice, changes)
        } else {
            (viewHolder.postImageStub.tag as? ChoiceViewBinding)?.root?.visibility = View.GONE
            // Shown again because a recycled row may have been an image post.
            viewHolder.choiceALayout.visibility = View.VISIBLE
            viewHolder.choiceBLayout.visibility = View.VISIBLE
            viewHolder.choiceAText.text = content.choice_a_text?.trim()
            viewHolder.choiceBText.text = content.choice_b_text?.trim()
            // Only "A" or "B" counts as a vote; any other value, null included, shows the unvoted
            // choices.
            if (content.selected_choice == "A" || content.selected_choice == "B") {
                // A stored vote counts at least once, even if the loaded counts lag behind.
                if (totalVotes.element < 1) totalVotes.element = 1
                if (content.selected_choice == "A" && votesA.element == 0) votesA.element = 1
                if (content.selected_choice == "B" && votesB.element == 0) votesB.element = 1
                // Example: a stored "A" with loaded counts of 0, 0 and 0 becomes total 1 and A 1,
                // so the bars read 100% and 0%. Passing false, false draws them at once without
                // animation.
                showResults(viewHolder, content.selected_choice!!, votesA.element, votesB.element, totalVotes.element, false, false)
                selectedChoice.element = content.selected_choice!!
            } else {
                resetChoices(viewHolder)
            }
            // Only status 2 loads the choice images, named by the question id plus "_a" and "_b".
            if (content.question_image_status == 2) {
                Glide.with(context).load(activityMain.getQuestionImagePath(content.question_id + "_a"))
                    .into(viewHolder.choiceAImage)
                Glide.with(context).load(activityMain.getQuestionImagePath(content.question_id + "_b"))
                    .into(viewHolder.choiceBImage)
                viewHolder.choiceAImage.visibility = View.VISIBLE
                viewHolder.choiceBImage.visibility = View.VISIBLE
            } else {
                viewHolder.choiceAImage.visibility = View.GONE
                viewHolder.choiceBImage.visibility = View.GONE
            }
            // Each listener gets its own side's count first and the other side's count later, with
            // kind 0 for A and 1 for B.
            viewHolder.choiceALayout.setOnClickListener(
                VoteClickListener3(selectedChoice, votesA, totalVotes, this, content, votesB, changes, viewHolder, 0)
            )
            viewHolder.choiceBLayout.setOnClickListener(
                VoteClickListener3(selectedChoice, votesB, totalVotes, this, content, votesA, changes, viewHolder, 1)
            )
        }

        // Translation label: shown when the question is not in the app language; a translation
        // already kept on the question is shown at once.
        if (content.type != 2 && content.language != null && content.language != ActivityMain.appLanguage) {
            viewHolder.translationText.setText(R.string.translation_status_translate)
            viewHolder.translationText.visibility = View.VISIBLE
            viewHolder.translationText.setOnClickListener(ClickDispatcher(viewHolder, this, content, 12))
            // Without a stored translation the label still offers to translate, and the tap goes
            // to ClickDispatcher kind 12.
            if (hasTranslation(content)) bindTranslatedText(viewHolder, content)
        } else {
            viewHolder.translationText.visibility = View.GONE
        }

        // Profanity icon (a tap explains it and offers to turn the filter on) and blocked author.
        if (content.isProfanity) {
            // A ViewStub loses its parent once inflated, so it is inflated only the first time.
            // Later binds set the visibility, which the stub then passes on to its inflated view.
            if (viewHolder.profanityIconStub.parent != null) {
                viewHolder.profanityIconStub.inflate()
            } else {
                viewHolder.profanityIconStub.visibility = View.VISIBLE
            }
            // The icon's listener is set on every bind, so a recycled row gets this row's content.
            viewHolder.itemView.findViewById<View>(R.id.frameLayoutProfanityIcon)
                .setOnClickListener(QuestionItemClickListener(this, content, viewHolder, 0))
        } else {
            viewHolder.profanityIconStub.visibility = View.GONE
        }
        // A question without a user id is never shown as blocked.
        val blocked = content.user_id != null && activityMain.viewModel.getBlockedUserIds().contains(content.user_id)
        viewHolder.blockedStub.visibility = if (blocked) View.VISIBLE else View.GONE

        // Votes, hot icon, comments.
        viewHolder.voteCountText.text = String.format(Locale.getDefault(), "%,d", totalVotes.element)
        // Example: 12345 votes read "12,345" in an English locale; the hot icon shows from 100
        // votes up.
        viewHolder.hotImage.visibility = if (totalVotes.element >= 100) View.VISIBLE else View.GONE
        if (content.comments > 0) {
            viewHolder.commentCountText.text = content.comments.toString()
            viewHolder.commentCountText.visibility = View.VISIBLE
        } else {
            viewHolder.commentCountText.visibility = View.GONE
        }
        // The comments listener gets the row's position as it was at bind time.
        viewHolder.commentsLayout.setOnClickListener(ClickRouter(this, position, content, 4))

        // The "…" opens the actions sheet on another user's question; share.
        if (ownQuestion) {
            // INVISIBLE keeps the space of the menu button, where GONE would remove it.
            viewHolder.menuPopupFrame.visibility = View.INVISIBLE
        } else {
            viewHolder.menuPopupFrame.visibility = View.VISIBLE
            viewHolder.menuPopupFrame.setOnClickListener(ContentActionClickListener(position, 10, viewHolder, content, this))
        }
        // Only types below 2 get a share button.
        if (content.type >= 2) {
            viewHolder.shareFrame.visibility = View.GONE
        } else {
            viewHolder.shareFrame.visibility = View.VISIBLE
            viewHolder.shareFrame.setOnClickListener(ShareClickListener2(content, viewHolder, 4))
        }

        // Favorite heart.
        val favorites = activityMain.favorites
        // A null favorites set shows every heart empty.
        if (favorites != null && favorites.contains(content.question_id)) {
            viewHolder.favoritesImage.setImageResource(R.drawable.ic_favorite_filled)
            viewHolder.favoritesImage.contentDescription = context.getString(R.string.my_favorites_add)
        } else {
            viewHolder.favoritesImage.setImageResource(R.drawable.ic_favorite_outline)
            viewHolder.favoritesImage.contentDescription = context.getString(R.string.my_favorites_remove_item)
        }
        viewHolder.favoritesBang.setOnClickListener(QuestionItemClickListener(this, content, viewHolder, 1))
    }

    /**
     * Hides the two text choices and shows the image post instead, wiring its two thumbs to the
     * same shared boxes that a text row's choices use.
     */
    private fun bindImagePost(
        holder: QuestionViewHolder4, content: DataContent, totalVotes: Ref.IntRef, votesA: Ref.IntRef,
        votesB: Ref.IntRef, selectedChoice: Ref.ObjectRef<String>, changes: Ref.IntRef
    ) {
        holder.choiceALayout.visibility = View.GONE
        holder.choiceBLayout.visibility = View.GONE
        // The stub inflates once; its binding is kept in the stub's tag for the row's later binds.
        val post = holder.postImageStub.tag as? ChoiceViewBinding
            ?: ChoiceViewBinding.bind(holder.postImageStub.inflate()).also { holder.postImageStub.tag = it }
        post.root.visibility = View.VISIBLE
        // Without status 2 the stub is shown in place of the image.
        if (content.question_image_status == 2) {
            post.imageStub.visibility = View.GONE
            Glide.with(holder.itemView.context).load(activityMain.getQuestionImagePath(content.question_id))
                .into(post.image)
        } else {
            post.imageStub.visibility = View.VISIBLE
        }
        if (content.selected_choice == "A" || content.selected_choice == "B") {
            selectedChoice.element = content.selected_choice!!
            // The count shown is always votesA, the thumbs-up side, whichever thumb was chosen.
            showVotes(post, content.selected_choice!!, votesA.element, false)
        } else {
            post.choiceAFrame.setBackgroundResource(R.drawable.choice_unselected)
            post.choiceBFrame.setBackgroundResource(R.drawable.choice_unselected)
            post.countText.text = NumberFormat.getNumberInstance().format(votesA.element)
        }
        // Each listener gets its own choice's count first, then the total and the other choice's count.
        post.choiceAFrame.setOnClickListener(
            AnswerClickListener(selectedChoice, votesA, totalVotes, this, content, post, votesB, changes, 0)
        )
        post.choiceBFrame.setOnClickListener(
            AnswerClickListener(selectedChoice, votesB, totalVotes, this, content, post, votesA, changes, 1)
        )
    }

    private fun bindAd(holder: AdViewHolder, position: Int) {
        // loadAd adds nothing when ads are removed, so without this return the while loop below
        // would never end.
        if (activityMain.removeAds) return
        // The n-th ad row shows the n-th loaded banner; a missing one is requested now.
        var adIndex = 0
        // Example: items [q, q, null, q, null] at position 4 give adIndex 1, the second banner; if
        // only one banner is loaded, one more is made.
        for (i in 0 until position) if (items[i] == null) adIndex++
        while (adViews.size <= adIndex) loadAd(activityMain, holder.itemView.context)
        val adView = adViews[adIndex]
        (adView.parent as ViewGroup?)?.removeView(adView)
        holder.adFrame.removeAllViews()
        holder.adFrame.addView(adView)
    }

    /** Loads one more banner for the next ad row. */
    fun loadAd(activity: ActivityMain, context: Context) {
        if (activity.removeAds) return
        val adView = AdView(context)
        // The banner size comes from AdSizeHelper for this activity, and the request starts at
        // once, before the banner is shown.
        adView.setAdSize(AdSizeHelper.getAdaptiveBannerSize(activity))
        adView.adUnitId = context.getString(R.string.admob_recycler_ad)
        adView.loadAd(AdRequest.Builder().build())
        adViews.add(adView)
    }

    fun destroyAds() {
        // Destroyed banners are dropped as well, so the next bindAd makes fresh ones from index 0.
        adViews.forEach { it.destroy() }
        adViews.clear()
    }

    /** Before the list is loaded again: its banners go with the old rows. */
    fun resetState() {
        destroyAds()
    }

    /** The rating card's follow-up: the positive or the negative question. */
    fun showRatingPrompt(holder: RatingViewHolder, positive: Boolean) {
        // The answer and dismiss listeners are set on each call, with 0 for the positive side and
        // 1 for the negative side.
        holder.thankYouText.visibility = View.VISIBLE
        holder.positiveRatingLayout.visibility = if (positive) View.VISIBLE else View.GONE
        holder.negativeRatingLayout.visibility = if (positive) View.GONE else View.VISIBLE
        holder.positiveYesButton.setOnClickListener(RatingClickListener(this, holder, 0))
        holder.negativeYesButton.setOnClickListener(RatingClickListener(this, holder, 1))
        holder.positiveNoButton.setOnClickListener(RatingHideClickListener(holder, 0))
        holder.negativeNoButton.setOnClickListener(RatingHideClickListener(holder, 1))
    }

    companion object {
        /**
         * The two values getItemViewType returns: a question row and an ad slot.
         */
        const val VIEW_TYPE_QUESTION = 0
        const val VIEW_TYPE_AD = 1

        /** The choices of a row that was not voted on. */
        @JvmStatic
        fun resetChoices(holder: QuestionViewHolder4) {
            val context = holder.itemView.context
            // Hides the bars and enables both sides, undoing what showResults set on a recycled
            // row.
            holder.choiceAFrame.visibility = View.GONE
            holder.choiceBFrame.visibility = View.GONE
            holder.choiceALayout.background = ContextCompat.getDrawable(context, R.drawable.choice_a_background)
            holder.choiceBLayout.background = ContextCompat.getDrawable(context, R.drawable.choice_b_background)
            holder.choiceAText.typeface = Typeface.DEFAULT
            holder.choiceBText.typeface = Typeface.DEFAULT
            holder.choiceAPercentText.visibility = View.INVISIBLE
            holder.choiceBPercentText.visibility = View.INVISIBLE
            holder.choiceALayout.isEnabled = true
            holder.choiceBLayout.isEnabled = true
        }

        /**
         * Shows the percentages of a voted row as bars behind the choices; the chosen side is bold
         * and can't be chosen again, the other side can (a changed vote). isInit: the vote was just
         * cast, so the bars grow from where they were before it.
         */
        @JvmStatic
        fun showResults(
            viewHolder: RecyclerView.ViewHolder, choice: String, votesA: Int, votesB: Int, total: Int,
            isInit: Boolean, animate: Boolean
        ) {
            val holder = viewHolder as QuestionViewHolder4
            // A total below 1 is treated as 1, so an empty count gives 0% instead of a division by
            // zero.
            val safeTotal = if (total < 1) 1 else total
            val pctA = votesA * 100.0 / safeTotal
            val pctB = votesB * 100.0 / safeTotal
            if (animate) {
                // Without isInit the old bars are the counts before a changed vote: with A chosen
                // and A 3, B 1, total 4, bar A animates from 50% to 75% and bar B from 50% to 25%.
                val oldA = if (isInit) 0.0 else (if (choice == "A") votesA - 1 else votesA + 1) * 100.0 / safeTotal
                val oldB = if (isInit) 0.0 else (if (choice == "B") votesB - 1 else votesB + 1) * 100.0 / safeTotal
                animateBar(holder.choiceAFrame, oldA, pctA)
                animateBar(holder.choiceBFrame, oldB, pctB)
            } else {
                setBar(holder.choiceAFrame, pctA)
                setBar(holder.choiceBFrame, pctB)
            }
            // The sides are rounded separately, so the texts can add up to 101: 1 and 7 of 8 votes
            // give 13% and 88%.
            holder.choiceAPercentText.text = "${pctA.roundToInt()}%"
            holder.choiceBPercentText.text = "${pctB.roundToInt()}%"
            holder.choiceAPercentText.visibility = View.VISIBLE
            holder.choiceBPercentText.visibility = View.VISIBLE
            val context = holder.itemView.context
            val isA = choice == "A"
            holder.choiceALayout.background = ContextCompat.getDrawable(
                context, if (isA) R.drawable.choice_a_background else R.drawable.choice_unselected
            )
            holder.choiceBLayout.background = ContextCompat.getDrawable(
                context, if (isA) R.drawable.choice_unselected else R.drawable.choice_b_background
            )
            holder.choiceAText.typeface = if (isA) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            holder.choiceBText.typeface = if (isA) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            holder.choiceALayout.isEnabled = !isA
            holder.choiceBLayout.isEnabled = isA
        }

        private fun setBar(bar: FrameLayout, pct: Double) {
            val lp = bar.layoutParams as ConstraintLayout.LayoutParams
            // Example: 42.0 becomes a width fraction of 0.42; values outside 0 to 100 are clamped.
            lp.matchConstraintPercentWidth = (pct / 100).toFloat().coerceIn(0f, 1f)
            bar.layoutParams = lp
            // A bar at 0% is hidden instead of drawn at zero width.
            bar.visibility = if (pct <= 0.0) View.GONE else View.VISIBLE
        }

        private fun animateBar(bar: FrameLayout, fromPct: Double, toPct: Double) {
            // Made visible first so a bar that was GONE at 0% can grow; a bar animated down to 0
            // stays visible at zero width.
            bar.visibility = View.VISIBLE
            ValueAnimator.ofFloat(fromPct.toFloat(), toPct.toFloat()).apply {
                // 600 ms, slowing toward the end.
                duration = 600
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val lp = bar.layoutParams as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = ((animator.animatedValue as Float) / 100f).coerceIn(0f, 1f)
                    bar.layoutParams = lp
                }
                start()
            }
        }

        /**
         * An image post's thumbs: the chosen one is filled and the count shows the thumbs-up votes.
         */
        @JvmStatic
        fun showVotes(binding: ChoiceViewBinding, choice: String, count: Int, animate: Boolean) {
            val format = NumberFormat.getNumberInstance()
            if (animate) {
                // An animator from 0 to count runs for 600 ms and feeds each value to
                // AnimatedNumberUpdater.
                val animator = ValueAnimator.ofInt(0, count)
                animator.duration = 600
                animator.addUpdateListener(AnimatedNumberUpdater(format, binding, 0))
                animator.start()
            } else {
                binding.countText.text = format.format(count)
            }
            // Any choice other than "A" fills the B thumb.
            if (choice == "A") {
                binding.choiceAFrame.setBackgroundResource(R.drawable.choice_a_fill_rating)
                binding.choiceBFrame.setBackgroundResource(R.drawable.choice_unselected)
            } else {
                binding.choiceBFrame.setBackgroundResource(R.drawable.choice_b_fill_rating)
                binding.choiceAFrame.setBackgroundResource(R.drawable.choice_unselected)
            }
        }

        /** Shows the stored translation of a row in the app language (title and both choices). */
        @JvmStatic
        fun bindTranslatedText(holder: QuestionViewHolder4, content: DataContent) {
            // Languages other than de, es, fr, it and pt use the English fields.
            val (a, b, title) = when (ActivityMain.appLanguage) {
                "de" -> Triple(content.choice_a_text_de, content.choice_b_text_de, content.title_de)
                "es" -> Triple(content.choice_a_text_es, content.choice_b_text_es, content.title_es)
                "fr" -> Triple(content.choice_a_text_fr, content.choice_b_text_fr, content.title_fr)
                "it" -> Triple(content.choice_a_text_it, content.choice_b_text_it, content.title_it)
                "pt" -> Triple(content.choice_a_text_pt, content.choice_b_text_pt, content.title_pt)
                else -> Triple(content.choice_a_text_en, content.choice_b_text_en, content.title_en)
            }
            // A missing translated field leaves that text as it was bound, in the original
            // language.
            if (a != null) holder.choiceAText.text = a.trim()
            if (b != null) holder.choiceBText.text = b.trim()
            if (title != null) holder.choicesTitleText.text = title.trim()
            // The label now offers the original text back.
            holder.translationText.setText(R.string.translation_status_original)
        }

        /**
         * Requires both translated choices; a missing title does not count against it.
         */
        private fun hasTranslation(content: DataContent): Boolean = when (ActivityMain.appLanguage) {
            "de" -> content.choice_a_text_de != null && content.choice_b_text_de != null
            "es" -> content.choice_a_text_es != null && content.choice_b_text_es != null
            "fr" -> content.choice_a_text_fr != null && content.choice_b_text_fr != null
            "it" -> content.choice_a_text_it != null && content.choice_b_text_it != null
            "pt" -> content.choice_a_text_pt != null && content.choice_b_text_pt != null
            else -> content.choice_a_text_en != null && content.choice_b_text_en != null
        }

        /** Greys out a rating face that was not chosen. */
        @JvmStatic
        fun dimImage(image: ImageView) {
            // SRC_ATOP tints only the face's drawn pixels grey and leaves transparent areas clear.
            image.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP)
        }
    }
}
