/*
 * Fills a RecyclerView of search results with would-you-rather questions, and at every eighth
 * position after the first it places banner ads instead. onCreateViewHolder picks a layout by view
 * type and stores the ActivityMain. onBindViewHolder then reads the signed-in user, blocked ids,
 * favorites and image paths from that ActivityMain. Binding a question resets every recycled view
 * to that question's state: overlays for shadowed, profane or blocked posts, a rating layout for
 * type 2 or two choice bars otherwise, and vote counts raised to at least one once the user has
 * voted. Per-row counters live in Ref holders shared with the click listeners. The companion
 * functions redraw bars or the rating value after a vote, and ads are cached in arrayListAds and
 * reused by index.
 */
package com.LorvoTia.WouldYouRather

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import layouts.ChoiceViewBinding
import app.model.Question
import app.util.TimeFormatter
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * The question list is held by reference and read by position. getItemCount reports its full size,
 * so the ad view type takes over indices 8, 16 and so on, and the question at such an index is not
 * bound.
 */
class QuestionAdapter(
    val fragmentSearchContent: FragmentSearchContent,
    val arrayListQuestions: ArrayList<Question>,
    val searchContent: FragmentSearchContent?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs for a holder before binding it.
     * onBindViewHolder can therefore read this without an initialization check.
     */
    lateinit var activityMain: ActivityMain
    /**
     * Ads in creation order. Ad position (k + 1) * adInterval uses entry k, so position 8 uses
     * entry 0 and position 16 uses entry 1.
     */
    val arrayListAds = ArrayList<AdView>()
    /**
     * Used both by getItemViewType to place ads and by the ad branch of onBindViewHolder to turn a
     * position back into a list index.
     */
    val adInterval = 8 // show ad every 8 items
    val viewTypeQuestion = 1
    val viewTypeAd = 2

    /**
     * Destroys all loaded AdView instances and clears the local list.
     */
    fun destroyAds() {
        // Each AdView is destroyed before the list is emptied, so no cleared entry is left holding
        // a live ad. After this, the next ad position builds a fresh AdView.
        arrayListAds.forEach { it.destroy() }
        arrayListAds.clear()
    }

    /** Before a retried search: the ads of the old results go. */
    fun reset() = destroyAds()

    /** The search vote listener asks for the next ad under this name once a page is shown. */
    fun loadAd(activityMain: ActivityMain, context: Context) = loadAdView(activityMain, context)

    /**
     * Builds one banner sized by AdSizeHelper for the activity and starts its request at once. It
     * then appends the banner to arrayListAds, so the ad can still be loading when a row later
     * takes it by index.
     */
    fun loadAdView(activityMain: ActivityMain, context: Context) {
        val adView = AdView(context)

        val size = AdSizeHelper.getAdSize(activityMain)
        adView.setAdSize(size)

        adView.adUnitId = context.getString(StringResourceIds.admob_recycler_ad)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        arrayListAds.add(adView)
    }

    /**
     * Counts every list entry, including the indices that getItemViewType turns into ads.
     */
    override fun getItemCount() = arrayListQuestions.size

    /**
     * Index 0 is excluded so the list never opens with an ad. For example, 8 % 8 == 0 gives an ad,
     * while 0 and 9 give questions.
     */
    override fun getItemViewType(position: Int): Int {
        // every `adInterval` item is an ad
        return if (position % adInterval == 0 && position != 0) viewTypeAd else viewTypeQuestion
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder.getItemViewType() == viewTypeQuestion) {
            val holder = viewHolder as QuestionViewHolder3
            // The question is looked up by bindingAdapterPosition rather than the position
            // argument. If the holder has no current position, getOrNull returns null and the row
            // is hidden below.
            val questionPosition = holder.bindingAdapterPosition
            val question = arrayListQuestions.getOrNull(questionPosition)
            if (question == null) {
                viewHolder.itemView.visibility = View.GONE
                return
            }
            // A question counts as shadowed out when isShadow is set. The check below lets its
            // author see it anyway.
            val isShadowedOut = question.isShadow
            // a shadowed-out question is only shown to its own author
            var showAnyway = !isShadowedOut
            val shadowStub = holder.shadowStub

            if (isShadowedOut) {
                // The uid is compared only after the null check on user, which is why the non-null
                // assertion does not throw here.
                if (activityMain.user != null && question.user_id == activityMain.user!!.uid) {
                    showAnyway = true
                }
            }
            // The placeholder stub covers the row when the post is shadowed out for this user or
            // lacks either choice text. A stub that still has a parent has not been inflated yet
            // and is inflated now; once inflated, only its visibility is switched.
            if (showAnyway == false || question.choice_a_text == null || question.choice_b_text == null) {
                // shadowed out or without two choices
                if (shadowStub.parent != null) shadowStub.inflate()
                else shadowStub.visibility = View.VISIBLE
            }
            else {
                // This is reset on every bind because the holder may have shown a shadowed
                // question before.
                shadowStub.visibility = View.GONE

                // New holders are made on each bind, so counts from the question a recycled row
                // showed before never carry over. The same objects go to both choice listeners, so
                // an update made by one click is seen by the other.
                val totalVotes = Ref.IntRef().apply {
                    element = question.total_votes
                }

                var votesA = Ref.IntRef().apply {
                    element = question.choice_a_votes
                }
                var votesB = Ref.IntRef().apply {
                    element = question.choice_b_votes
                }
                // An empty string means no choice has been recorded for this bind. It is set to
                // "A" or "B" below when the question already carries a selection.
                val selectedChoice = Ref.ObjectRef<String>().apply {
                    element = ""
                }
                // Starts at the IntRef default of 0 and is only passed on to the vote listeners.
                var userSelectionIndex = Ref.IntRef()

                // Negative counts are treated as zero
                if (totalVotes.element < 0) totalVotes.element = 0
                // Server counts below zero are clamped, so -3 becomes 0 before any percentage is
                // computed.
                if (votesA.element < 0) votesA.element = 0
                if (votesB.element < 0) votesB.element = 0

                // This cancels any pending image load into the recycled view, so an image
                // requested for an earlier question cannot land on this row.
                Glide.with(holder.itemView.context).clear(holder.choiceAImage)
                Glide.with(holder.itemView.context).clear(holder.choiceAImage)

                val choicesFrame = holder.choicesFrame
                val imagePostStub = holder.imagePostStub

                // The condition holds only for type 2. That type gets the single-image rating
                // layout instead of the two choice bars.
                if (question.type == 2 && question.type >= 2) {
                    choicesFrame.visibility = View.GONE
                    // inflate the imagePostStub if not inflated already
                    if (imagePostStub.parent != null || imagePostStub.tag is ChoiceViewBinding) {
                        // The stub is inflated at most once. Its ChoiceViewBinding is cached in
                        // the stub's tag, so later binds of the same row reuse that binding
                        // instead of inflating again.
                        val binding = imagePostStub.tag as? ChoiceViewBinding ?: ChoiceViewBinding.bind(imagePostStub.inflate()).also { imagePostStub.tag = it }
                        binding.root.visibility = View.VISIBLE
                        val glide = Glide.with(holder.itemView.context)

                        // This cancels an earlier load into the rating image before deciding
                        // whether to load a new one.
                        glide.clear(binding.questionImage)

                        // inflate image stub if applicable (image status > 2)
                        if (question.question_image_status > 2) {
                            if (binding.imageStub.parent != null) {
                                // not inflated yet
                                binding.imageStub.inflate()
                            }
                            else {
                                binding.imageStub.setVisibility(View.VISIBLE)
                            }
                        }
                        else {
                            binding.imageStub.setVisibility(View.GONE)

                            // The spinner is tinted with colorAccent, drawn with a 10-pixel stroke
                            // and started here, so it animates while Glide shows it as the
                            // placeholder.
                            val circular = CircularProgressDrawable(holder.itemView.context)
                            circular.setColorSchemeColors(
                                (ContextCompat.getColor(
                                    holder.itemView.context,
                                    ColorIds.colorAccent
                                ))
                            )
                            circular.setStyle(CircularProgressDrawable.DEFAULT)
                            circular.setStrokeWidth(10f)
                            circular.start()

                            // The image is fetched from the path that ActivityMain builds for the
                            // question id. GlideLoadListener receives the binding, the spinner,
                            // this adapter, the question and the number 2.
                            Glide.with(holder.itemView.context)
                                .load(activityMain.getQuestionImagePath(question.question_id))
                                .listener(
                                    GlideLoadListener(
                                        binding,
                                        circular,
                                        this,
                                        question,
                                        2
                                    )
                                )
                                .placeholder(circular)
                                .into(binding.questionImage)
                        }

                        // Both rating frames get a listener built from the same shared holders.
                        // The tapped side's count comes second and the other side's count comes
                        // after the binding, with index 0 for choice A and 1 for choice B.
                        binding.choiceAFrame.setOnClickListener(
                            VoteClickListener2(
                                selectedChoice,
                                votesA,
                                totalVotes,
                                this,
                                question,
                                binding,
                                votesB,
                                userSelectionIndex,
                                0
                            )
                        )
                        binding.choiceBFrame.setOnClickListener(
                            VoteClickListener2(
                                selectedChoice,
                                votesB,
                                totalVotes,
                                this,
                                question,
                                binding,
                                votesA,
                                userSelectionIndex,
                                1
                            )
                        )

                        // Only "A" or "B" count as a prior vote; null or any other value leaves
                        // both frames neutral.
                        if (question.selected_choice == "A" || question.selected_choice == "B") {
                            // the user has voted: count at least one vote and show the selection

                            totalVotes.element = if (totalVotes.element < 1) 1 else totalVotes.element

                            if (question.selected_choice == "A")
                                votesA.element = (if (votesA.element == 0) 1 else votesA.element)
                            if (question.selected_choice == "B")
                                votesB.element = (if (votesB.element == 0) 1 else votesB.element)

                            // The shown value is always the A count, whichever side was picked,
                            // and it is set without animation because this is a bind rather than a
                            // fresh vote.
                            updateRatingFill(binding, question.selected_choice, votesA.element, false)
                            selectedChoice.element = question.selected_choice
                        } else {
                            // neutral so the user can select their preferred choice
                            binding.choiceAFrame.setBackgroundResource(DrawableIds.choice_unselected)
                            binding.choiceBFrame.setBackgroundResource(DrawableIds.choice_unselected)
                        }
                    }
                    else {
                        // This is reached when the stub is already inflated but its tag holds no
                        // binding, so only the stub's visibility is restored.
                        imagePostStub.visibility = View.VISIBLE
                    }
                }
                else {
                    choicesFrame.visibility = View.VISIBLE
                    imagePostStub.visibility = View.GONE

                    // isSelected is true only for "A". Together with the check for "B" below, it
                    // separates rows that already have a vote from rows that have none.
                    var isSelected = question.selected_choice == "A"
                    var choiceABar = holder.choiceAFrame
                    var choiceBBar = holder.choiceBFrame

                    var choiceALayout = holder.choiceALayout
                    var choiceBLayout = holder.choiceBLayout

                    val choiceAText = holder.choiceAText
                    val choiceBText = holder.choiceBText

                    // A recycled row may still show bars, bold text or a disabled layout from an
                    // earlier question. The neutral state is therefore rebuilt completely here.
                    if (isSelected == false && question.selected_choice != "B") {

                        // nothing selected yet: hide the results and reset both choices
                        choiceABar.visibility = View.GONE
                        choiceBBar.visibility = View.GONE

                        choiceALayout.background =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                DrawableIds.choice_a_background
                            )
                        choiceBLayout.background =
                            ContextCompat.getDrawable(
                                holder.itemView.context,
                                DrawableIds.choice_b_background
                            )

                        choiceAText.typeface = Typeface.DEFAULT
                        holder.choiceAPercentage.typeface = Typeface.DEFAULT

                        choiceBText.typeface = Typeface.DEFAULT
                        holder.choiceBPercentage.typeface = Typeface.DEFAULT

                        // INVISIBLE rather than GONE keeps the space of the percentage labels, so
                        // the row height does not change when results appear.
                        holder.choiceAPercentage.visibility = View.INVISIBLE
                        holder.choiceBPercentage.visibility = View.INVISIBLE

                        // Both choices are enabled so the user can make a first vote.
                        choiceALayout.isEnabled = true
                        choiceBLayout.isEnabled = true
                    } else {
                        // count at least one vote for the total and for the selected choice

                        totalVotes.element = if (totalVotes.element < 1) 1 else totalVotes.element
                        if (question.selected_choice == "A") votesA.element =
                            if (votesA.element == 0) 1 else votesA.element
                        if (question.selected_choice == "B") votesB.element =
                            if (votesB.element == 0) 1 else votesB.element

                        // the user has voted: show the results
                        updateVoteBars(
                            holder,
                            question.selected_choice,
                            votesA.element,
                            votesB.element,
                            totalVotes.element,
                            false,
                            false
                        )

                        // Records the stored selection in the shared holder that the vote
                        // listeners receive.
                        selectedChoice.element = question.selected_choice
                    }

                    // trim { it <= ' ' } strips leading and trailing spaces and control
                    // characters, the same set that String.trim in Java removes.
                    choiceAText.text = question.choice_a_text.trim { it <= ' ' }
                    choiceBText.text = question.choice_b_text.trim { it <= ' ' }

                    // if there are images attached, load them with a spinner as placeholder
                    if (question.question_image_status == 2) {
                        val spinner = CircularProgressDrawable(holder.itemView.context)
                        spinner.setColorSchemeColors(
                            (ContextCompat.getColor(
                                holder.itemView.context,
                                ColorIds.colorAccent
                            ))
                        )
                        spinner.setStyle(CircularProgressDrawable.DEFAULT)
                        spinner.setStrokeWidth(10f)
                        spinner.start()

                        Glide.with(holder.itemView.context)
                            .load(activityMain.getQuestionImagePath("${question.question_id}_a"))
                            .placeholder(spinner)
                            .into(holder.choiceAImage)

                        val spinner2 = CircularProgressDrawable(holder.itemView.context)
                        spinner2.setColorSchemeColors(
                            (ContextCompat.getColor(
                                holder.itemView.context,
                                ColorIds.colorAccent
                            ))
                        )
                        spinner2.setStyle(CircularProgressDrawable.DEFAULT)
                        spinner2.setStrokeWidth(10f)
                        spinner2.start()

                        Glide.with(holder.itemView.context)
                            .load(activityMain.getQuestionImagePath("${question.question_id}_b"))
                            .placeholder(spinner2)
                            .into(holder.choiceBImage)

                        holder.choiceAImage.visibility = View.VISIBLE
                        holder.choiceBImage.visibility = View.VISIBLE
                        // leave room for the images
                        holder.choiceAText.minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics).toInt()
                        holder.choiceBText.minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics).toInt()
                    } else {
                        holder.choiceAImage.visibility = View.GONE
                        holder.choiceBImage.visibility = View.GONE
                        // no images, no minimum height
                        holder.choiceAText.minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics).toInt()
                        holder.choiceBText.minHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics).toInt()
                    }


                    // The layout listeners get the same shared holders as the bars, the ViewHolder
                    // for redrawing, and index 0 for A or 1 for B. The tapped side's count comes
                    // first.
                    holder.choiceALayout.setOnClickListener(
                        SearchVoteClickListener(
                            selectedChoice,
                            votesA,
                            totalVotes,
                            this,
                            question,
                            votesB,
                            userSelectionIndex,
                            viewHolder,
                            0
                        )
                    )
                    holder.choiceBLayout.setOnClickListener(
                        SearchVoteClickListener(
                            selectedChoice,
                            votesB,
                            totalVotes,
                            this,
                            question,
                            votesA,
                            userSelectionIndex,
                            viewHolder,
                            1
                        )
                    )
                }

                // The title is shown only when it has a non-blank character. It is formatted into
                // the translation_title string; otherwise its view is hidden.
                if (question.title != null && question.title.trim().length > 0) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title,
                        question.title
                    )
                    holder.choicesTitle.visibility = View.VISIBLE
                } else {
                    holder.choicesTitle.visibility = View.GONE
                }

                if (question.user_name != null) {
                    holder.userName.text = question.user_name

                    // For the signed-in user's own post, the name is wrapped in the contentOwn
                    // string. The picture comes from the user's storage reference.
                    if (activityMain.user != null && question.user_id == activityMain.user!!.uid) {
                        holder.userName.text = holder.itemView.context.getString(
                            StringResourceIds.contentOwn,
                            question.user_name
                        )

                        // Load profile picture, keyed on its timestamp
                        Glide.with(holder.itemView.context)
                            .load(activityMain.getUserStorageReference(activityMain.user!!.uid))
                            .signature(ObjectKey(activityMain.timestampProfilePhotoChange))
                            .circleCrop()
                            .placeholder(DrawableIds.ic_account)
                            .into(holder.userImage)
                    }
                    else {
                        // Load profile picture, keyed on its timestamp
                        Glide.with(holder.itemView.context)
                            .load(activityMain.getUserImagePath(question.user_id))
                            .signature(ObjectKey(activityMain.savedSignature))
                            .circleCrop()
                            .placeholder(DrawableIds.ic_account)
                            .into(holder.userImage)
                    }
                }
                else {
                    // default user name
                    holder.userName.text =
                        holder.itemView.context.getString(StringResourceIds.would_you_rather_default)
                    // default user img
                    Glide.with(holder.itemView.context)
                        .load(DrawableIds.login_icon)
                        .circleCrop()
                        .placeholder(DrawableIds.ic_account)
                        .into(holder.userImage)
                }

                // inject profanity stub if needed
                if (question.isProfanity) {
                    // the author sees the post as normal; anyone else gets the overlay
                    if (activityMain.user != null && question.user_id == activityMain.user!!.uid
                    ) {
                        // A post flagged as profane is shown normally to its author.
                        holder.profanityStub.visibility = View.GONE
                    } else {
                        var stub: View? = null
                        if (holder.profanityStub.parent != null) {
                            // The click listener is attached only when the overlay is inflated for
                            // the first time. On later binds the overlay keeps the listener it got
                            // then.
                            stub = holder.profanityStub.inflate()
                        } else {
                            holder.profanityStub.visibility = View.VISIBLE
                        }

                        if (stub != null) {
                            stub.setOnClickListener(ProfanityClickListener(viewHolder, 2))
                        }
                    }
                } else {
                    // not profanity, make sure to unveil the content
                    holder.profanityStub.visibility = View.GONE
                }

                // Check for blocked user
                if (question.user_id != null) {
                    // Only posts with a user_id are checked against the view model's blocked ids.
                    // Those that match get the blocked overlay, inflated at first use.
                    if (activityMain.viewModel.getBlockedUserIds().contains(question.user_id)) {
                        // blocked, inject the blocked overlay
                        if (holder.blockedStub.parent != null) holder.blockedStub.inflate()
                        else holder.blockedStub.visibility = View.VISIBLE
                    } else {
                        holder.blockedStub.visibility = View.GONE
                    }
                }
                else {
                    holder.blockedStub.visibility = View.GONE
                }

                // Locale-aware grouped number
                val number = String.format(
                    Locale.getDefault(),
                    "%,d",
                    totalVotes.element
                )
                holder.votesCount.text = number

                // The hot icon appears from 100 votes upward, counted after the floors applied
                // above.
                if (totalVotes.element >= 100) {
                    // hot icon
                    holder.hotIcon.visibility = View.VISIBLE
                } else {
                    holder.hotIcon.visibility = View.GONE
                }

                // show the popup frame if NOT own post (!)
                if (activityMain.user == null || question.user_id != activityMain.user!!.uid) {
                    holder.menuPopupFrame.visibility = View.VISIBLE
                    holder.menuPopupFrame.setOnClickListener(
                        ContentActionClickListener(
                            position,
                            9,
                            viewHolder,
                            question,
                            this
                        )
                    )
                } else {
                    // hide button (it's our own post)
                    holder.menuPopupFrame.visibility = View.INVISIBLE
                }

                // comments
                if (question.comments > 0) {
                    holder.commentsCount.text = question.comments.toString()
                    holder.commentsCount.visibility = View.VISIBLE
                } else {
                    holder.commentsCount.visibility = View.GONE
                }

                if (question.timestamp != null) {
                    // elapsed time since the question was posted
                    val timeText = TimeFormatter.formatTimeAgo(holder.itemView.context, (Date().time - (question.timestamp!!) * 1000));
                    holder.userTime.text = timeText;
                } else {
                    val timeText = holder.itemView.context.getString(StringResourceIds.sometime_ago)
                    holder.userTime.text = timeText
                }

                // bind profanity icon if profane content
                if (question.isProfanity) {
                    var stub: View? = null
                    // The inflated icon view is saved in the stub's tag. Later binds fetch it from
                    // there and attach a listener built for the current question.
                    if (holder.profanityIconStub.parent != null) {
                        stub = holder.profanityIconStub.inflate()
                        holder.profanityIconStub.tag = stub
                    } else {
                        holder.profanityIconStub.visibility = View.VISIBLE
                        stub = holder.profanityIconStub.tag as? View
                    }

                    if (stub != null) {
                        stub.setOnClickListener(
                            FavoriteClickListener(
                                this,
                                question,
                                viewHolder,
                                1
                            )
                        )
                    }
                } else {
                    // not profanity, hide the icon
                    holder.profanityIconStub.visibility = View.GONE
                }

                // Type 2 rows hide the share button; all other types show it and attach
                // ShareClickListener with the number 1.
                if (question.type == 2 && question.type >= 2) {
                    // no share button for rating questions
                    holder.shareFrame.visibility = View.GONE
                } else {
                    holder.shareFrame.visibility = View.VISIBLE

                    // add the share listener
                    holder.shareFrame.setOnClickListener(
                        ShareClickListener(
                            question,
                            viewHolder,
                            1
                        )
                    )
                }
                // Tapping the author's picture frame passes the question and this adapter to
                // ProfileClickListener.
                val profileClickListener = ProfileClickListener(question, this)
                holder.userImageFrame.setOnClickListener(profileClickListener)

                // show a filled icon if the question is among the favorites, else an outline
                val myFavorites = activityMain.favorites
                // When favorites is null, the icon and its description keep whatever a recycled
                // row last set.
                if (myFavorites != null) {
                    if (myFavorites.contains(question.question_id)) {
                        // its in the list of favorites
                        holder.favoriteIcon.setImageResource(DrawableIds.ic_favorite_filled)
                        // change content description for accessibility (so TalkBack etc. knows what it is)
                        holder.favoriteIcon.contentDescription =
                            holder.itemView.context.getString(StringResourceIds.my_favorites_add)
                    } else {
                        holder.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                        // change content description for accessibility (so TalkBack etc. knows what it is)
                        holder.favoriteIcon.contentDescription =
                            holder.itemView.context.getString(StringResourceIds.my_favorites_remove_item)
                    }
                }

                // The same listener class as the profanity icon is used, with the number 0 here
                // instead of 1.
                val favoriteListener = FavoriteClickListener(
                    this,
                    question,
                    viewHolder,
                    0
                )
                holder.favoritesBang.setOnClickListener(favoriteListener)

                // The comments area routes through ClickRouter with the adapter position and the
                // number 3.
                val commentsClickListener = ClickRouter(
                    this,
                    position,
                    question,
                    3
                )
                holder.commentsLayout.setOnClickListener(commentsClickListener)
                // The row is made visible again because an earlier bind with no question may have
                // set it to GONE.
                viewHolder.itemView.visibility = View.VISIBLE
            }
        }
        else if (viewHolder.getItemViewType() == viewTypeAd) {
            // With ads removed, onCreateViewHolder built an EmptyViewHolder for this type.
            // Returning here keeps it from being cast to AdViewHolder.
            if (activityMain.removeAds)
                return  // ads disabled

            val holder = viewHolder as AdViewHolder

            // This turns an ad position back into its cache index: position 8 gives 0 and position
            // 16 gives 1.
            val adIndex = (position / adInterval) - 1

            // A cached AdView is reused whenever its index exists, even while it is still loading;
            // otherwise a fresh AdView is built, requested and appended to the end of the list,
            // not stored at adIndex.
            val adView =
                if (adIndex >= 0 && adIndex < arrayListAds.size)
                    arrayListAds[adIndex]
                else {
                    // no usable adview for this position, create a new one
                    val adView2 = AdView(viewHolder.itemView.context)
                    val size = AdSizeHelper.getAdSize(activityMain)
                    adView2.setAdSize(size)
                    adView2.adUnitId =
                        viewHolder.itemView.context.getString(StringResourceIds.admob_recycler_ad)

                    val adRequest = AdRequest.Builder().build()
                    adView2.loadAd(adRequest)
                    arrayListAds.add(adView2)
                    adView2
                }

            // An AdView can have only one parent, so a cached ad still attached to another
            // recycled row is detached before being added here.
            if (adView.parent != null) {
                val parent = adView.parent as ViewGroup
                parent.removeView(adView)
            }

            // Clears whatever ad the recycled frame held, so it shows only this one.
            holder.adFrame.removeAllViews()

            holder.adFrame.addView(adView)

            // A new ad is preloaded when this row took the last cached entry, or when the list is
            // shorter than adIndex. For example, with 2 ads and adIndex 1, 2 - 1 == 1, so a third
            // ad is requested.
            if ((arrayListAds.size - adIndex) == 1 || (arrayListAds.size < adIndex)) {
                // preload the next ad
                loadAdView(activityMain, viewHolder.itemView.context)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // we have the activitymain, assign it for speedy access in the binders
        activityMain = (parent.context as ActivityMain)

        val holder: RecyclerView.ViewHolder
        if (viewType == viewTypeAd) {
            // The removeAds flag is checked both here and in onBindViewHolder, and the empty
            // layout is used for ad positions when it is set.
            if (activityMain.removeAds) {
                // ads disabled
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_layout_empty, parent, false)
                return EmptyViewHolder(view)
            }
            else {
                val view = LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_layout_banner_ad, parent, false)
                return AdViewHolder(view)
            }
        }
        else {
            val view = LayoutInflater.from(parent.context)
                .inflate(
                    LayoutIds.item_layout_would_you_rather_rising_fresh_user_search,
                    parent,
                    false
                )

            holder = QuestionViewHolder3(view)
            return holder
        }
    }

    companion object {
        /**
         * Sets the bar's width in pixels from a percentage of its parent's measured width,
         * animating from fromPct to toPct over 600 ms with deceleration. Percent width is zeroed
         * first so the pixel width drawn by each frame is what shows. The parent's measuredWidth
         * comes from its last layout, so a parent not yet measured yields a zero target.
         */
        fun animateBar(barView: View, fromPct: Double, toPct: Double) {
            // Reset to 0 width so we animate from zero
            val zeroParams = barView.layoutParams as ConstraintLayout.LayoutParams
            zeroParams.matchConstraintPercentWidth = 0f
            barView.layoutParams.width = 0
            barView.requestLayout()

            val container = barView.parent as View
            // The usable width is the parent's width minus twice its start padding. A 1000 px
            // parent with 20 px start padding gives 960 px, so 50% maps to 480 px and 75% to 720
            // px.
            val maxWidth = (container.measuredWidth - container.paddingStart * 2).toDouble()

            val startWidth = (fromPct * maxWidth / 100).toInt()
            val endWidth = (toPct * maxWidth / 100).toInt()

            ValueAnimator.ofInt(startWidth, endWidth).apply {
                duration = 600
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val w = animator.animatedValue as Int
                    barView.layoutParams.width = w
                    barView.requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {

                    }
                })
                start()
            }

            // The bar is made visible as soon as the animation starts, not when it ends.
            barView.visibility = View.VISIBLE
        }

        /**
         * Shows both choices as shares of total2, either with animated pixel widths or with
         * percent widths. It also bolds, colours and disables the chosen side. onBindViewHolder
         * calls it only after raising total2 to at least 1.
         */
        fun updateVoteBars(
            holder: QuestionViewHolder3,
            userChoice: String,
            newA: Int,
            newB: Int,
            total2: Int,
            isServerQuestion: Boolean,
            animate: Boolean
        ) {
            // For example, newA 3, newB 1 and total2 4 give pctA 75.0 and pctB 25.0.
            val pctA = newA * 100 / total2.toDouble()
            val pctB = newB * 100 / total2.toDouble()

            val oldPctA: Double
            val oldPctB: Double
            // For a local vote, the earlier shares are rebuilt as if one vote has just moved to
            // the chosen side. With A chosen, 3 and 1 of 4 give starting shares of 50 and 50. A
            // server question starts its bars from zero.
            if (!isServerQuestion) {
            // Compute visual percentages as they existed before this local update
                if (userChoice == "A") {
                    oldPctA = (newA - 1) * 100 / total2.toDouble()
                    oldPctB = (newB + 1) * 100 / total2.toDouble()
                }
                else {
                    oldPctA = (newA + 1) * 100 / total2.toDouble()
                    oldPctB = (newB - 1) * 100 / total2.toDouble()
                }
            }
            else {
                oldPctA = 0.0
                oldPctB = 0.0
            }

            if (animate) {
                animateBar(holder.choiceAFrame, oldPctA, pctA)
                animateBar(holder.choiceBFrame, oldPctB, pctB)
            } else {
                // Scalar without animation
                val pctA = pctA / 100
                val pctB = pctB / 100

                // Update choice A scalar
                holder.choiceAFrame.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = pctA.toFloat()
                    it.layoutParams = lp
                    it.requestLayout()
                    it.visibility = if (pctA <= 0.0) View.GONE else View.VISIBLE
                }
                // Update choice B scalar
                holder.choiceBFrame.let {
                    val lp = it.layoutParams as ConstraintLayout.LayoutParams
                    lp.matchConstraintPercentWidth = pctB.toFloat()
                    it.layoutParams = lp
                    it.requestLayout()
                    it.visibility = if (pctB <= 0.0) View.GONE else View.VISIBLE
                }
            }

            // The labels use the outer percentages and round them to whole numbers, so 66.67 shows
            // as "67%" and 33.33 as "33%".
            holder.choiceAPercentage.text = "${pctA.roundToInt()}%"
            holder.choiceBPercentage.text =
                "${pctB.roundToInt()}%"
            holder.choiceAPercentage.visibility = View.VISIBLE
            holder.choiceBPercentage.visibility = View.VISIBLE

            val isA = (userChoice == "A")
            val aText = holder.choiceAText
            val bText = holder.choiceBText
            val aLayout = holder.choiceALayout
            val bLayout = holder.choiceBLayout
            // The chosen side gets its coloured background and bold text and is disabled. The
            // other side is reset and enabled, so only a switch stays clickable.
            if (isA) {
                bLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_unselected
                )
                aLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_a_background
                )
                bText.typeface = Typeface.DEFAULT
                holder.choiceBPercentage.typeface = Typeface.DEFAULT
                aText.typeface = Typeface.DEFAULT_BOLD
                holder.choiceAPercentage.typeface = Typeface.DEFAULT_BOLD
                aLayout.isEnabled = false
                bLayout.isEnabled = true
            } else {
                aLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_unselected
                )
                bLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_b_background
                )
                aText.typeface = Typeface.DEFAULT
                holder.choiceAPercentage.typeface = Typeface.DEFAULT
                bText.typeface = Typeface.DEFAULT_BOLD
                holder.choiceBPercentage.typeface = Typeface.DEFAULT_BOLD
                aLayout.isEnabled = true
                bLayout.isEnabled = false
            }
        }

        /*
        Updates the vote count text and highlights the selected choice of a rating question
         */
        fun updateRatingFill(
            binding: ChoiceViewBinding,
            userChoice: String?,
            newA: Int,
            animate: Boolean
        ) {
            val format = NumberFormat.getNumberInstance()

            var newVal = newA
            if (!animate) {
                binding.valueText.text = format.format(newVal)
            }
            else {
                val valueAnim = ValueAnimator.ofInt(0, newVal).apply {
                    duration = 600
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animator ->
                        binding.valueText.text = format.format(animator.animatedValue as Int)
                    }
                }
                valueAnim.start()
            }

            // Only "A" counts as choice A. Null or any other value takes the else branch.
            val isA = (userChoice == "A")
            val aLayout = binding.choiceBFrame
            val bLayout = binding.choiceAFrame

            // With choice A, choiceAFrame gets the A fill and choiceBFrame is reset. Otherwise
            // choiceBFrame gets the B fill and choiceAFrame is reset.
            if (isA) {
                bLayout.setBackgroundResource(DrawableIds.choice_a_fill_rating)
                aLayout.setBackgroundResource(DrawableIds.choice_unselected)
            } else {
                aLayout.setBackgroundResource(DrawableIds.choice_b_fill_rating)
                bLayout.setBackgroundResource(DrawableIds.choice_unselected)
            }
        }
    }
}
