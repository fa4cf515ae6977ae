/*
 * Binds a RecyclerView of questions with banner ad rows mixed in, and draws each question's vote
 * state, texts, images and action buttons. getItemViewType marks a position as an ad row when it
 * is a nonzero multiple of the fragment's adInterval. onCreateViewHolder inflates the matching
 * layout and captures activityMain, which onBindViewHolder needs, so a create must come before any
 * bind. For each question row, the vote counts live in Ref boxes that the A and B click listeners
 * share, so a vote on one side changes the numbers the other side reads. The companion helpers
 * draw bars, percentages and selection backgrounds from their arguments alone, and AdView
 * instances are cached in arrayListAds by slot.
 */
package com.LorvoTia.WouldYouRather

import com.LorvoTia.WouldYouRather.StringResourceIds as StringRes
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import layouts.ChoiceViewBinding
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMostPopular
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.imageview.ShapeableImageView
import click.TranslateClickListener
import formatting.NumberFormatUtils
import app.addquestion.SearchTextHelper
import app.util.TimeFormatter
import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Rows are read by index from arrayListQuestions at bind time, so any change to that list must be
 * followed by the matching RecyclerView notify call for the shown rows to stay in step.
 */
class MostPopularAdapter(

    val arrayListQuestions: ArrayList<DataContent>,
    val fragmentMostPopular: FragmentMostPopular,

    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Set in onCreateViewHolder by casting the parent's context. Reading it before the first
     * create throws UninitializedPropertyAccessException, and a context that is not ActivityMain
     * makes the cast throw ClassCastException.
     */
    lateinit var activityMain: ActivityMain
    /**
     * Cache of banner views, one per ad slot. It is appended to by onBindViewHolder and addAdView,
     * read by slot index, and nothing in this class removes entries.
     */
    val arrayListAds = ArrayList<AdView>()
    /**
     * View-type codes returned by getItemViewType. onCreateViewHolder treats any value other than
     * viewTypeAd as a question row.
     */
    val viewTypeQuestion = 1
    val viewTypeAd = 2
    // The vote and click listeners reach the list's fragment under this name.
    val fragment: FragmentMostPopular get() = fragmentMostPopular

    /**
     * Example with adInterval 5: positions 0 to 4 are questions, 5 is an ad, 6 to 9 are questions
     * and 10 is an ad. Position 0 is excluded, so the list never opens with an ad. An adInterval
     * of 0 would throw ArithmeticException on the modulo.
     */
    override fun getItemViewType(position: Int): Int {
        return if ((position % fragmentMostPopular.adInterval == 0 && position != 0)) viewTypeAd else viewTypeQuestion
    }

    /**
     * Work is chosen by both the view type and the holder class. An EmptyViewHolder, created while
     * ads are removed, matches neither branch and gets nothing bound.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder.itemViewType == viewTypeQuestion && viewHolder is QuestionViewHolder5) {

            // bindingAdapterPosition is used instead of the position parameter. getOrNull turns
            // NO_POSITION (-1) or an index past the end into null, and the row is then hidden
            // further down.
            val question = arrayListQuestions.getOrNull(viewHolder.bindingAdapterPosition)

            if (question != null) {

                //User
                if (question.user_name != null) {

                    viewHolder.userNameText.text = question.user_name

                    // The question counts as the user's own only when someone is signed in and the
                    // uid matches user_id. Own rows show the name through the contentOwn format
                    // string.
                    if (activityMain.user != null && question.user_id == activityMain.user!!.uid) {

                        viewHolder.userNameText.text = viewHolder.itemView.context.getString(StringRes.contentOwn, question.user_name)

                        // The own avatar comes from the user's storage reference. Its Glide cache
                        // key is timestampProfilePhotoChange, so changing the photo produces a new
                        // key and a fresh load instead of the cached bitmap.
                        Glide.with(viewHolder.itemView.context)
                            .load(activityMain.getUserStorageReference(activityMain.user!!.uid))
                            .signature(ObjectKey(activityMain.timestampProfilePhotoChange))
                            .circleCrop()
                            .placeholder(DrawableIds.ic_account)
                            .into(viewHolder.userAvatar)

                    } else {

                        // Other users' avatars are loaded by user_id and keyed to savedSignature.
                        // That value decides when Glide refetches them instead of serving its
                        // cache.
                        Glide.with(viewHolder.itemView.context)
                            .load(activityMain.getUserImagePath(question.user_id))
                            .signature(ObjectKey(activityMain.savedSignature))
                            .circleCrop()
                            .placeholder(DrawableIds.ic_account)
                            .into(viewHolder.userAvatar)

                    }

                } else {

                    // A question with no user name shows the default label and the login icon in
                    // place of an avatar.
                    viewHolder.userNameText.text = viewHolder.itemView.context.getString(StringRes.would_you_rather_default)

                    Glide.with(viewHolder.itemView.context)
                        .load(DrawableIds.login_icon)
                        .circleCrop()
                        .placeholder(DrawableIds.ic_account)
                        .into(viewHolder.userAvatar)
                }

                // IntRef and ObjectRef are mutable boxes. The same boxes are handed to both choice
                // listeners below, so a vote recorded by one listener is seen by the other and by
                // a later vote on the same row.
                val totalVotes = Ref.IntRef()
                totalVotes.element = question.total_votes

                val choiceAVotes = Ref.IntRef()
                choiceAVotes.element = question.choice_a_votes

                val choiceBVotes = Ref.IntRef()
                choiceBVotes.element = question.choice_b_votes

                // Holds "A" or "B" once the question already carries a vote; it starts empty. The
                // listeners read it to tell a first vote from a change.
                val choiceSelected = Ref.ObjectRef<String>()
                choiceSelected.element = ""

                // Starts at the IntRef default of 0. In this file only the listeners receive it.
                val voteState = Ref.IntRef()

                // Negative counts coming from the data are raised to zero so that labels and
                // percentages never show below zero. For example, -3 becomes 0.
                totalVotes.element = totalVotes.element.coerceAtLeast(0)

                choiceAVotes.element = choiceAVotes.element.coerceAtLeast(0)

                choiceBVotes.element = choiceBVotes.element.coerceAtLeast(0)

                //Clear
                Glide.with(viewHolder.itemView.context).clear(viewHolder.choiceAImage)
                // Both choice image loads are cancelled whatever the question type. A recycled
                // holder may still have requests in flight from its previous row, and those would
                // otherwise land on this one.
                Glide.with(viewHolder.itemView.context).clear(viewHolder.choiceBImage)

                // Type 2 is the single-image layout: the text choice container is hidden and the
                // choice binding inflated from imageQuestionStub is used instead.
                if (question.type == 2 && question.type >= 2) {

                    viewHolder.choicesContainer.visibility = GONE

                    // A ViewStub drops its parent once it is inflated, so the binding made then is
                    // kept in the stub's tag, and every bind sets up the image, the listeners and
                    // the vote state of its own question.
                    if (viewHolder.imageQuestionStub.parent != null || viewHolder.imageQuestionStub.tag is ChoiceViewBinding) {

                        // The first bind inflates the stub and stores the binding in its tag.
                        // Later binds on the same holder reuse that tagged binding instead of
                        // inflating again, which would fail once the stub has no parent.
                        val binding = viewHolder.imageQuestionStub.tag as? ChoiceViewBinding ?: ChoiceViewBinding.bind(viewHolder.imageQuestionStub.inflate()).also { viewHolder.imageQuestionStub.tag = it }

                        // The root is made visible again because a text-question bind on this
                        // holder hides the stub, and after inflation a ViewStub passes visibility
                        // changes on to its inflated view.
                        binding.root.visibility = VISIBLE

                        // Any image request still pending from the previous question on this
                        // holder is cancelled before the new one starts.
                        val questionImage = binding.questionImage as ShapeableImageView

                        Glide.with(viewHolder.itemView.context).clear(questionImage)

                        val imageStatusStub = binding.imageStatusStub as ViewStub

                        // A status above 2 shows the status overlay and loads no image. The
                        // overlay stub is inflated on first use and only shown again on later
                        // binds.
                        if (question.question_image_status > 2) {

                            if (imageStatusStub.parent != null) {

                                imageStatusStub.inflate()

                            } else {

                                imageStatusStub.visibility = VISIBLE

                            }

                        } else {

                            // A status of 2 or below hides the overlay and loads the image. A
                            // spinning progress drawable serves as the placeholder and is also
                            // given to GlideLoadListener.
                            imageStatusStub.visibility = GONE

                            val questionImageCircularProgressDrawable = CircularProgressDrawable(viewHolder.itemView.context)
                            questionImageCircularProgressDrawable.setColorSchemeColors(ContextCompat.getColor(viewHolder.itemView.context, ColorIds.colorAccent))
                            questionImageCircularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                            // The center radius is in pixels, and start() is what makes the
                            // drawable spin while the load is pending.
                            questionImageCircularProgressDrawable.setCenterRadius(10f)
                            questionImageCircularProgressDrawable.start()

                            Glide.with(viewHolder.itemView.context)
                                .load(activityMain.getQuestionImagePath(question.question_id))
                                .listener(GlideLoadListener(binding, questionImageCircularProgressDrawable, this, question, 0))
                                .placeholder(questionImageCircularProgressDrawable)
                                .into(questionImage)

                        }

                        (binding.choiceAFrame as FrameLayout).setOnClickListener(
                            ChoiceClickListener(
                                choiceSelected,
                                choiceAVotes,
                                totalVotes,
                                this,
                                question,
                                binding,
                                choiceBVotes,
                                voteState,
                                0
                            )
                        )

                        (binding.choiceBFrame as FrameLayout).setOnClickListener(
                            ChoiceClickListener(
                                choiceSelected,
                                choiceBVotes,
                                totalVotes,
                                this,
                                question,
                                binding,
                                choiceAVotes,
                                voteState,
                                1
                            )
                        )

                        // A stored selection forces at least one vote in the total and on the
                        // chosen side, so counts that lag behind the selection still show a
                        // nonzero figure. Example: A selected with 0/0/0 becomes A=1, total=1.
                        if (question.selected_choice == "A" || question.selected_choice == "B") {

                            totalVotes.element = totalVotes.element.coerceAtLeast(1)

                            if (question.selected_choice == "A" && choiceAVotes.element == 0) {
                                choiceAVotes.element = 1
                            }

                            if (question.selected_choice == "B" && choiceBVotes.element == 0) {
                                choiceBVotes.element = 1
                            }

                            // With animate false, the count text is set straight away rather than
                            // counted up, which suits a redraw during scrolling.
                            showSelectedRating(
                                binding,
                                question.selected_choice!!,
                                choiceAVotes.element,
                                animate = false
                            )
                            // Records the existing vote so the listeners treat the next tap as a
                            // change rather than a first vote.
                            choiceSelected.element = question.selected_choice

                        } else {

                            // With no selection, both frames go back to their default backgrounds,
                            // clearing any selection colors left by a recycled row.
                            resetRatingBackgrounds(binding)

                        }

                    } else {

                        // Reached when the stub has no parent but its tag holds no binding. Only
                        // the visibility is restored here, and no listeners or data are bound.
                        viewHolder.imageQuestionStub.visibility = VISIBLE

                    }

                } else {

                    // Text layout: the choice container is shown, and the image stub, or its
                    // inflated view, is hidden.
                    viewHolder.choicesContainer.visibility = VISIBLE
                    viewHolder.imageQuestionStub.visibility = GONE

                    // Same clamping as in the image branch, so a stored vote never shows zero on
                    // its side or in the total.
                    if (question.selected_choice == "A" || question.selected_choice == "B") {

                        totalVotes.element = totalVotes.element.coerceAtLeast(1)

                        if (question.selected_choice == "A" && choiceAVotes.element == 0) {
                            choiceAVotes.element = 1
                        }

                        if (question.selected_choice == "B" && choiceBVotes.element == 0) {
                            choiceBVotes.element = 1
                        }

                        // Both flags are false, so the bars get their percent widths directly
                        // without animation, and the starting percentages are not used.
                        bindVoteResults(
                            viewHolder,
                            question.selected_choice!!,
                            choiceAVotes.element,
                            choiceBVotes.element,
                            totalVotes.element,
                            false,
                            false
                        )

                        // Same as in the image branch: the listeners see the existing vote through
                        // this box.
                        choiceSelected.element = question.selected_choice

                    } else {

                        // With no vote, everything bindVoteResults may have set on this recycled
                        // holder is undone.
                        resetChoices(viewHolder)

                    }

                    // Status 2 means each choice has its own image, stored under the question id
                    // with an "_a" or "_b" suffix. Each load gets its own spinning placeholder.
                    if (question.question_image_status == 2) {

                        Glide.with(viewHolder.itemView.context)
                            .load(activityMain.getQuestionImagePath(question.question_id + "_a"))
                            .placeholder(
                                CircularProgressDrawable(viewHolder.itemView.context).apply {
                                    setColorSchemeColors(
                                        ContextCompat.getColor(
                                            viewHolder.itemView.context,
                                            ColorIds.colorAccent
                                        )
                                    )
                                    setStyle(CircularProgressDrawable.DEFAULT)
                                    setCenterRadius(10f)
                                    start()
                                }
                            )
                            .into(viewHolder.choiceAImage)

                        Glide.with(viewHolder.itemView.context)
                            .load(activityMain.getQuestionImagePath(question.question_id + "_b"))
                            .placeholder(
                                CircularProgressDrawable(viewHolder.itemView.context).apply {
                                    setColorSchemeColors(
                                        ContextCompat.getColor(
                                            viewHolder.itemView.context,
                                            ColorIds.colorAccent
                                        )
                                    )
                                    setStyle(CircularProgressDrawable.DEFAULT)
                                    setCenterRadius(10f)
                                    start()
                                }
                            )
                            .into(viewHolder.choiceBImage)

                        // The text views are given an 80 dip minimum height, converted to pixels,
                        // so each text block matches its image.
                        viewHolder.choiceAImage.visibility = VISIBLE
                        viewHolder.choiceBImage.visibility = VISIBLE

                        viewHolder.choiceATextView().minHeight = AppUtils.convertDipToPx(viewHolder.itemView, COMPLEX_UNIT_DIP, 80.0f).toInt()

                        viewHolder.choiceBTextView().minHeight = AppUtils.convertDipToPx(viewHolder.itemView, COMPLEX_UNIT_DIP, 80.0f).toInt()

                    } else {

                        // Without images the minimum height goes back to 0, so a recycled row does
                        // not keep the 80 dip floor from an image question.
                        viewHolder.choiceAImage.visibility = GONE
                        viewHolder.choiceBImage.visibility = GONE

                        viewHolder.choiceATextView().minHeight = AppUtils.convertDipToPx(viewHolder.itemView, COMPLEX_UNIT_DIP, 0.0f).toInt()

                        viewHolder.choiceBTextView().minHeight = AppUtils.convertDipToPx(viewHolder.itemView, COMPLEX_UNIT_DIP, 0.0f).toInt()

                    }

                    // Each language branch works the same way. A question whose language is
                    // contained in appLanguage shows its own text and hides the status label.
                    // Otherwise, a stored pair of translations is shown with the status reading
                    // original. Failing that, the status reads translate and bindChoiceTexts falls
                    // back to English or the original text.
                    when (ActivityMain.appLanguage) {

                        "pt" -> {

                            // This is a substring test on appLanguage, so for appLanguage "pt" a
                            // question language of "pt" matches and shows its text as written.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                // The trim predicate strips every leading and trailing char with a
                                // code at or below a space, control characters included. That is
                                // not the same rule as the no-argument trim(), which uses
                                // isWhitespace.
                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                // Both translated texts must be present. If only one exists, the
                                // pair is not mixed and the branch falls through to the translate
                                // path.
                                if (question.choice_a_text_pt != null && question.choice_b_text_pt != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_pt.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_pt.trim { it <= ' ' }

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                    // With false, bindChoiceTexts keeps the translated texts
                                    // already set and only shows the status label with a translate
                                    // listener.
                                    bindChoiceTexts(viewHolder, question, false)

                                } else {

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    // With true, bindChoiceTexts sets the texts itself: English
                                    // when both English fields exist, otherwise the original text.
                                    bindChoiceTexts(viewHolder, question, true)

                                }

                            }

                        }

                        "fr" -> {

                            // Same pattern as the pt branch, using the fr fields.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                if (question.choice_a_text_fr != null && question.choice_b_text_fr != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_fr.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_fr.trim { it <= ' ' }

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                    bindChoiceTexts(viewHolder, question, false)

                                } else {

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    bindChoiceTexts(viewHolder, question, true)

                                }

                            }

                        }

                        "it" -> {

                            // Same pattern as the pt branch, using the it fields.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                if (question.choice_a_text_it != null && question.choice_b_text_it != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_it.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_it.trim { it <= ' ' }

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                    bindChoiceTexts(viewHolder, question, false)

                                } else {

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    bindChoiceTexts(viewHolder, question, true)

                                }

                            }

                        }

                        "es" -> {

                            // Same pattern as the pt branch, using the es fields.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                if (question.choice_a_text_es != null && question.choice_b_text_es != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_es.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_es.trim { it <= ' ' }

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                    bindChoiceTexts(viewHolder, question, false)

                                } else {

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    bindChoiceTexts(viewHolder, question, true)

                                }

                            }

                        }

                        "de" -> {

                            // Same pattern as the pt branch, using the de fields.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                if (question.choice_a_text_de != null && question.choice_b_text_de != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_de.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_de.trim { it <= ' ' }

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                    bindChoiceTexts(viewHolder, question, false)

                                } else {

                                    viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    bindChoiceTexts(viewHolder, question, true)

                                }

                            }

                        }

                        else -> {

                            // The default branch covers English and any language without its own
                            // case, and it uses only the English fields.
                            if (question.language != null && ActivityMain.appLanguage.contains(question.language)) {

                                viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                viewHolder.translationStatusView().visibility = GONE

                            } else {

                                // An English translation is shown whenever both fields exist. The
                                // status label stays only when appLanguage contains "en"; for any
                                // other app language it is hidden.
                                if (question.choice_a_text_en != null && question.choice_b_text_en != null) {

                                    viewHolder.choiceATextView().text = question.choice_a_text_en.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text_en.trim { it <= ' ' }

                                    if (!ActivityMain.appLanguage.contains("en")) {

                                        viewHolder.translationStatusView().visibility = GONE

                                    } else {

                                        viewHolder.translationStatusView().setText(StringRes.translation_status_original)

                                        bindChoiceTexts(viewHolder, question, false)

                                    }

                                } else {

                                    // With no English pair, the original text is shown. The status
                                    // label is hidden unless appLanguage contains "en", in which
                                    // case it reads translate.
                                    viewHolder.choiceATextView().text = question.choice_a_text.trim { it <= ' ' }

                                    viewHolder.choiceBTextView().text = question.choice_b_text.trim { it <= ' ' }

                                    if (!ActivityMain.appLanguage.contains("en")) {

                                        viewHolder.translationStatusView().visibility = GONE

                                    } else {

                                        viewHolder.translationStatusView().setText(StringRes.translation_status_translate)

                                    }

                                }

                            }

                        }

                    }

                    // The A listener gets A's counter as its own and B's as the other, together
                    // with the shared total, selection and state boxes and side index 0.
                    viewHolder.choiceAClickArea().setOnClickListener(
                        VoteClickListener4(
                            choiceSelected,
                            choiceAVotes,
                            totalVotes,
                            this,
                            question,
                            choiceBVotes,
                            voteState,
                            viewHolder,
                            0
                        )
                    )

                    // The mirror of the A listener: B's counter comes first and the side index is
                    // 1, so one listener class serves both sides.
                    viewHolder.choiceBClickArea().setOnClickListener(
                        VoteClickListener4(
                            choiceSelected,
                            choiceBVotes,
                            totalVotes,
                            this,
                            question,
                            choiceAVotes,
                            voteState,
                            viewHolder,
                            1
                        )
                    )

                }

                //Title
                if (question.title != null && question.title!!.trim().isNotEmpty()) {

                    // A title only counts when it is not blank after trimming. The title picked
                    // for the language is wrapped in the translation_title format, and the base
                    // title is used when no translation exists.
                    when (ActivityMain.appLanguage) {

                        "pt" -> {

                            if (question.title_pt != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_pt)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                        "fr" -> {

                            if (question.title_fr != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_fr)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                        "it" -> {

                            if (question.title_it != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_it)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                        "es" -> {

                            if (question.title_es != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_es)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                        "de" -> {

                            if (question.title_de != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_de)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                        else -> {

                            // The default branch uses the English title only when appLanguage is
                            // exactly "en", the question is marked translated and title_en exists.
                            // Every other case shows the base title.
                            if (ActivityMain.appLanguage == "en" && question.isTranslated && question.title_en != null) {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title_en)

                            } else {

                                viewHolder.titleView().text = viewHolder.itemView.context.getString(StringRes.translation_title, question.title)

                            }

                        }

                    }

                    viewHolder.titleView().visibility = VISIBLE

                } else {

                    // A blank or null title hides the view, so a recycled row does not show the
                    // previous row's title.
                    viewHolder.titleView().visibility = GONE

                }

                // Image questions have no share button. Text questions get it back along with a
                // fresh listener bound to this question.
                if (question.type == 2 && question.type >= 2) {

                    viewHolder.shareButton.visibility = GONE

                } else {

                    viewHolder.shareButton.visibility = VISIBLE

                    viewHolder.shareButton.setOnClickListener(com.LorvoTia.WouldYouRather.ShareClickListener2(question, viewHolder, 1))

                }

                // Profanity questions show the overlay inflated from profanityStub, and other
                // questions hide it.
                if (question.isProfanity) {

                    // The click listener is attached only on the first inflation. The inflated
                    // view then keeps it, and later binds
                    // only toggle its visibility.
                    if (viewHolder.profanityStub.parent != null) {

                        viewHolder.profanityStub.inflate().setOnClickListener(
                            ProfanityClickListener(viewHolder, 0)
                        )

                    } else {

                        viewHolder.profanityStub.visibility = VISIBLE

                    }

                } else {

                    viewHolder.profanityStub.visibility = GONE

                }

                // A badge is shown when the author is in the view model's blocked list. The stub
                // is inflated on first use and only toggled after that.
                if (question.user_id != null && activityMain.viewModel.getBlockedUserIds().contains(question.user_id)) {

                    if (viewHolder.userBadgeStub.parent != null) {

                        viewHolder.userBadgeStub.inflate()

                    } else {

                        viewHolder.userBadgeStub.visibility = VISIBLE

                    }

                } else {

                    viewHolder.userBadgeStub.visibility = GONE

                }

                // Shows the clamped total, including any at-least-one adjustment, grouped by the
                // default locale. For example, 12345 appears as "12,345" in US English and
                // "12.345" in German.
                viewHolder.totalVotesView().text = String.format(Locale.getDefault(), "%,d", totalVotes.element)

                // The action button is shown when no one is signed in or the question belongs to
                // someone else.
                if (activityMain.user == null || question.user_id != activityMain.user!!.uid) {

                    viewHolder.contentActionButton.visibility = VISIBLE

                    // The listener receives the position parameter, not bindingAdapterPosition, so
                    // it keeps the position from this bind.
                    viewHolder.contentActionButton.setOnClickListener(
                        ContentActionClickListener(position, 1, this, viewHolder, question)
                    )

                } else {

                    // INVISIBLE keeps the button's space in the layout, unlike GONE, so the row's
                    // layout stays the same for the user's own questions.
                    viewHolder.contentActionButton.visibility = INVISIBLE

                }

                //Comments count
                if (question.comments > 0) {

                    // A count of zero or less hides the label instead of showing "0".
                    viewHolder.commentsCount.text = question.comments.toString()

                    viewHolder.commentsCount.visibility = VISIBLE

                } else {

                    viewHolder.commentsCount.visibility = GONE

                }

                if (question.timestamp != null) {

                    // Elapsed milliseconds are the current time minus the question timestamp, and
                    // TimeFormatter turns them into text inside the time_user string.
                    viewHolder.timeText.text = viewHolder.itemView.context.getString(
                        StringRes.time_user,
                        TimeFormatter.formatElapsed(
                            viewHolder.itemView.context,
                            Date().time - question.timestamp!!.time
                        )
                    )

                } else {

                    // A missing timestamp falls back to the sometime_ago text inside the same
                    // format.
                    viewHolder.timeText.text = viewHolder.itemView.context.getString(
                        StringRes.time_user,
                        viewHolder.itemView.context.getString(
                            StringRes.sometime_ago
                        )
                    )

                }

                if (question.isProfanity) {

                    // The cover's inflated view is kept in the stub's tag so that later binds can
                    // attach a listener for the current question. A listener fixed at the first
                    // inflation would otherwise keep acting on the first question bound to this
                    // holder.
                    if (viewHolder.profanityCoverStub.parent != null) {

                        viewHolder.profanityCoverStub.inflate()?.also { viewHolder.profanityCoverStub.tag = it }?.setOnClickListener(ClickActionListener(this, question, viewHolder, 0))

                    } else {

                        viewHolder.profanityCoverStub.visibility = VISIBLE

                        (viewHolder.profanityCoverStub.tag as? View)?.setOnClickListener(ClickActionListener(this, question, viewHolder, 0))

                    }

                } else {

                    // Once inflated, the stub passes GONE on to the cover, so non-profane rows
                    // recycled from profane ones lose the cover.
                    viewHolder.profanityCoverStub.visibility = GONE

                }

                viewHolder.openButton().setOnClickListener(com.LorvoTia.WouldYouRather.ItemClickListener(question, this))

                // When favorites is null, the button's image and description are not touched by
                // this bind.
                if (activityMain.favorites != null) {

                    // The icon depends on whether the question id is in the favorites set, using
                    // the filled or outline drawable.
                    if (activityMain.favorites!!.contains(question.question_id)) {

                        viewHolder.favoriteButton.setImageResource(DrawableIds.ic_favorite_filled)

                        viewHolder.favoriteButton.contentDescription = viewHolder.itemView.context.getString(StringRes.my_favorites_add)

                    } else {

                        viewHolder.favoriteButton.setImageResource(DrawableIds.ic_favorite_outline)

                        viewHolder.favoriteButton.contentDescription = viewHolder.itemView.context.getString(StringRes.my_favorites_remove_item)

                    }

                }

                // The comment button's router gets the bind-time position along with the question.
                viewHolder.commentButton().setOnClickListener(ClickRouter(this, position, question, 0))

                viewHolder.favoriteArea().setOnClickListener(ClickActionListener(this, question, viewHolder, 1))

                // Restores visibility in case this holder was hidden by an earlier bind whose
                // question lookup came back null.
                viewHolder.itemView.visibility = VISIBLE

            } else {

                // The row is hidden, but it still holds its adapter position.
                viewHolder.itemView.visibility = GONE

            }

        } else if (viewHolder.itemViewType == viewTypeAd && viewHolder is BannerAdViewHolder) {

            // With ads removed, nothing is bound, so a banner holder created earlier stays empty.
            if (!activityMain.removeAds) {

                // One ad slot follows every adInterval items
                val index = (position / fragmentMostPopular.adInterval) - 1

                // A fresh AdView is built and appended when the index falls outside the cache;
                // otherwise the cached view for that slot is reused, even while still loading.
                // The fresh view is added to the end of the list, not at this index, so
                // the list order and slot numbers can drift apart.
                val adView = if (index < 0 || index >= arrayListAds.size) {

                    // A new AdView gets the adaptive banner size and the ad unit from resources,
                    // and starts loading at once. also appends it to the cache.
                    AdView(viewHolder.itemView.context).apply {
                        setAdSize(AdSizeHelper.getAdaptiveBannerSize(activityMain))
                        adUnitId = viewHolder.itemView.context.getString(StringRes.admob_recycler_ad)
                        loadAd(AdRequest.Builder().build())
                    }.also(arrayListAds::add)

                } else {

                    // A cached view is reused as it stands, whether its load has finished or not.
                    arrayListAds[index]

                }

                // A View can have only one parent. A cached ad may still sit in another holder's
                // container, and addView would throw IllegalStateException unless it is detached
                // first.
                if (adView.parent != null) {

                    (adView.parent as ViewGroup).removeView(adView)

                }

                // Clears whatever ad this container showed before, so each container holds exactly
                // one banner.
                viewHolder.adContainer().removeAllViews()

                viewHolder.adContainer().addView(adView)

                // When this slot is the last cached one, one more ad is preloaded for the next
                // slot. Example: with 3 cached ads and index 2, 3 - 2 == 1, so a fourth ad starts
                // loading.
                if (arrayListAds.size - index == 1 || arrayListAds.size < index) {

                    addAdView(activityMain, viewHolder.itemView.context)

                }

            }

        }

    }

    /**
     * The count is the question list's size, and ad rows take positions within that same range.
     */
    override fun getItemCount() = arrayListQuestions.size

    /**
     * The Int parameter carries the view type from getItemViewType and is compared against
     * viewTypeAd.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {

        // Captured on every create. Binds read users, favorites, storage paths and the ad flag
        // through this reference.
        activityMain = parent.context as ActivityMain

        val viewHolder: RecyclerView.ViewHolder

        if (position == viewTypeAd) {

            // removeAds is checked when the holder is created. Holders created while ads were on
            // stay banner holders, and onBindViewHolder checks the flag again.
            if (activityMain.removeAds) {

                val v = LayoutInflater.from(parent.context).inflate(LayoutIds.item_layout_empty, parent, false)

                viewHolder = EmptyViewHolder(v)

            } else {

                val v = LayoutInflater.from(parent.context).inflate(LayoutIds.item_layout_banner_ad, parent, false)

                viewHolder = BannerAdViewHolder(v)

            }



        } else {

            // Every non-ad type gets the question layout and QuestionViewHolder5.
            val v = LayoutInflater.from(parent.context).inflate(LayoutIds.item_layout_most_popular_and_my_favorites, parent, false)

            viewHolder = QuestionViewHolder5(v)

        }

        return viewHolder

    }

    // The bar, result and reset helpers use only their arguments: the vote listeners call them
    // on the class (MostPopularAdapter.bindVoteResults / showSelectedRating).
    companion object {

    /**
     * Replaces the percent-based width with a fixed pixel width and animates it. The percent is
     * cleared and the width zeroed first, so the start value is not overridden by the constraint
     * percent.
     */
    fun animateBarWidths(bar: View, fromPercent: Double, toPercent: Double) {

        (bar.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = 0f

        bar.layoutParams.width = 0

        bar.requestLayout()

        // The usable width is the parent's measured width minus twice its start padding. Example:
        // 1080 px with 24 px padding gives 1032. A parent not yet measured gives 0, so both widths
        // become 0.
        val screenWidth = (bar.parent as View).measuredWidth - (bar.parent as View).paddingStart * 2.0

        // Percents become pixels, truncated by toInt. Example: 40% to 60% of 1032 gives 412 to
        // 619.
        val startWidth = (fromPercent * screenWidth / 100).toInt()

        val endWidth = (toPercent * screenWidth / 100).toInt()

        val animator = ValueAnimator.ofInt(startWidth, endWidth)

        animator.duration = 600L

        animator.interpolator = DecelerateInterpolator()

        animator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {

            override fun onAnimationUpdate(animation: ValueAnimator) {

                // Reassigning layoutParams on each frame is what triggers a relayout with the new
                // width.
                val value = animation.animatedValue as Int

                val layoutParams = bar.layoutParams

                layoutParams.width = value

                bar.layoutParams = layoutParams

            }

        })

        animator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {}

            // A cancelled animation snaps to the end width, so the bar never stays at a width
            // partway through.
            override fun onAnimationCancel(animation: Animator) {

                val layoutParams = bar.layoutParams

                layoutParams.width = endWidth

                bar.layoutParams = layoutParams

            }

            override fun onAnimationRepeat(animator: Animator) {}

        })

        animator.start()

        // The bar is shown only after the animation starts, so a bar that was hidden appears at
        // its starting width.
        bar.visibility = VISIBLE

    }

    /**
     * Restores both frames' default backgrounds on the image layout, undoing showSelectedRating.
     */
    fun resetRatingBackgrounds(choice: ChoiceViewBinding) {

        (choice.choiceAFrame as FrameLayout).setBackgroundResource(DrawableIds.choice_a_background)

        (choice.choiceBFrame as FrameLayout).setBackgroundResource(DrawableIds.choice_b_background)

    }

    /**
     * Undoes everything bindVoteResults changes: bars hidden, default backgrounds and regular
     * typefaces, percents INVISIBLE so they keep their space, and both layouts enabled again.
     */
    fun resetChoices(holder: QuestionViewHolder5) {

        with(holder) {

            choiceABar.visibility = GONE

            choiceBBar.visibility = GONE

            choiceALayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.choice_a_background)

            choiceBLayout.background = ContextCompat.getDrawable(itemView.context, DrawableIds.choice_b_background)

            choiceAText.typeface = Typeface.DEFAULT

            choiceBText.typeface = Typeface.DEFAULT

            choiceAPercent.typeface = Typeface.DEFAULT

            choiceBPercent.typeface = Typeface.DEFAULT

            choiceAPercent.visibility = INVISIBLE

            choiceBPercent.visibility = INVISIBLE

            choiceALayout.isEnabled = true

            choiceBLayout.isEnabled = true

        }

    }

    /**
     * Shows targetValue as the rating count, either set at once or counted up from 0 over 600 ms,
     * formatted with the default locale. Any selectedChoice other than "A" is drawn as B.
     */
    fun showSelectedRating(choice: ChoiceViewBinding, selectedChoice: String, targetValue: Int, animate: Boolean) {

        val numberFormat = NumberFormat.getNumberInstance()

        if (!animate) {

            (choice.ratingCount as TextView).text = numberFormat.format(targetValue)

        } else {

            ValueAnimator.ofInt(0, targetValue)?.apply {

                duration = 600

                interpolator = DecelerateInterpolator()

                addUpdateListener(AnimatedNumberUpdater(numberFormat, choice, 0))

                start()

            }

        }

        val isOptionA = selectedChoice == "A"

        val choiceB = choice.choiceBFrame as FrameLayout
        val choiceA = choice.choiceAFrame as FrameLayout

        // The chosen frame gets its fill drawable and the other frame gets the unselected one, so
        // exactly one side reads as picked.
        if (isOptionA) {

            choiceA.setBackgroundResource(DrawableIds.choice_a_fill_rating)

            choiceB.setBackgroundResource(DrawableIds.choice_unselected)

        } else {

            choiceB.setBackgroundResource(DrawableIds.choice_b_fill_rating)

            choiceA.setBackgroundResource(DrawableIds.choice_unselected)

        }

    }

    /**
     * Draws percentages, bars and selection styling for a text question. onBindViewHolder raises
     * totalVotes to at least 1 before calling; a total of 0 would give NaN or Infinity in double
     * arithmetic, not an exception.
     */
    fun bindVoteResults(
        holder: QuestionViewHolder5,
        selectedChoice: String,
        choiceAVotes: Int,
        choiceBVotes: Int,
        totalVotes: Int,
        isOriginal: Boolean,
        isTranslated: Boolean
    ) {

        // Example: A 3, B 1, total 4 gives 75.0 and 25.0.
        val percentageA = (100.0 * choiceAVotes / totalVotes)

        val percentageB = (100.0 * choiceBVotes / totalVotes)

        // Percentages before the current vote, used as the animation start
        val translatedPercentageA: Double

        val translatedPercentageB: Double

        // When isOriginal is false, the starting point moves one vote from the chosen side to the
        // other. With A chosen and 3/1/4, the bars start at 50/50 and end at 75/25. When
        // isOriginal is true, both start at 0.
        if (!isOriginal) {

            if (selectedChoice == "A") {

                translatedPercentageA = (100.0 * (choiceAVotes - 1) / totalVotes)

                translatedPercentageB = (100.0 * (choiceBVotes + 1) / totalVotes)

            } else {

                translatedPercentageA = (100.0 * (choiceAVotes + 1) / totalVotes)

                translatedPercentageB = (100.0 * (choiceBVotes - 1) / totalVotes)

            }

        } else {

            translatedPercentageA = 0.0

            translatedPercentageB = 0.0

        }

        // When isTranslated is false, the percent widths are set directly and a bar at 0% is
        // hidden. When it is true, the bars animate from the starting values.
        if (!isTranslated) {

            with(holder.choiceABar) {

                val voteBar = (layoutParams as ConstraintLayout.LayoutParams)

                voteBar.matchConstraintPercentWidth = (percentageA / 100).toFloat()

                layoutParams = voteBar

                requestLayout()

                visibility = if (percentageA <= 0) GONE else VISIBLE

            }

            with(holder.choiceBBar) {

                val voteBar = layoutParams as ConstraintLayout.LayoutParams

                voteBar.matchConstraintPercentWidth = (percentageB / 100).toFloat()

                layoutParams = voteBar

                requestLayout()

                visibility = if (percentageB <= 0) GONE else VISIBLE

            }

        } else {

            animateBarWidths(holder.choiceABar, translatedPercentageA, percentageA)

            animateBarWidths(holder.choiceBBar, translatedPercentageB, percentageB)

        }

        // The percent text comes from NumberFormatUtils with "%" appended, and both labels are
        // made visible even at 0%.
        holder.choiceAPercent.text = AppUtils.concatStrings(NumberFormatUtils.format(percentageA), "%")

        holder.choiceBPercent.text = AppUtils.concatStrings(NumberFormatUtils.format(percentageB), "%")

        holder.choiceAPercent.visibility = VISIBLE

        holder.choiceBPercent.visibility = VISIBLE

        val isOptionA = selectedChoice == "A"

        // The chosen side keeps its colored background, shows bold text and has its layout
        // disabled. The other side gets the unselected background and regular text, and stays
        // enabled.
        if (isOptionA) {

            holder.choiceBLayout.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.choice_unselected)
            holder.choiceALayout.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.choice_a_background)
            holder.choiceBText.typeface = Typeface.DEFAULT
            holder.choiceBPercent.typeface = Typeface.DEFAULT
            holder.choiceAText.typeface = Typeface.DEFAULT_BOLD
            holder.choiceAPercent.typeface = Typeface.DEFAULT_BOLD
            holder.choiceALayout.isEnabled = false
            holder.choiceBLayout.isEnabled = true

        } else {

            holder.choiceALayout.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.choice_unselected)
            holder.choiceBLayout.background = ContextCompat.getDrawable(holder.itemView.context, DrawableIds.choice_b_background)
            holder.choiceAText.typeface = Typeface.DEFAULT
            holder.choiceAPercent.typeface = Typeface.DEFAULT
            holder.choiceBText.typeface = Typeface.DEFAULT_BOLD
            holder.choiceBPercent.typeface = Typeface.DEFAULT_BOLD
            holder.choiceALayout.isEnabled = true
            holder.choiceBLayout.isEnabled = false

        }

    }

    } // companion object

    /**
     * Writes the translated choice texts, and the title when it exists, for the five listed
     * languages. Other languages leave the texts as they are, but the status still reads original.
     * The choice texts are set untrimmed.
     */
    fun bindTranslatedTitle(holder: QuestionViewHolder5, content: DataContent) {

        when (ActivityMain.appLanguage) {

            "pt" -> {

                holder.choiceAText.text = content.choice_a_text_pt

                holder.choiceBText.text = content.choice_b_text_pt

                if (content.title_pt != null) {

                    holder.titleText.text = content.title_pt

                }

            }

            "it" -> {

                holder.choiceAText.text = content.choice_a_text_it

                holder.choiceBText.text = content.choice_b_text_it

                if (content.title_it != null) {

                    holder.titleText.text = content.title_it

                }

            }

            "fr" -> {

                holder.choiceAText.text = content.choice_a_text_fr

                holder.choiceBText.text = content.choice_b_text_fr

                if (content.title_fr != null) {

                    holder.titleText.text = content.title_fr

                }

            }

            "es" -> {

                holder.choiceAText.text = content.choice_a_text_es

                holder.choiceBText.text = content.choice_b_text_es

                if (content.title_es != null) {

                    holder.titleText.text = content.title_es

                }

            }

            "de" -> {

                holder.choiceAText.text = content.choice_a_text_de

                holder.choiceBText.text = content.choice_b_text_de

                if (content.title_de != null) {

                    holder.titleText.text = content.title_de

                }

            }

        }

        holder.translationStatus.setText(StringRes.translation_status_original)

    }

    /** The vote listener asks for the next ad under this name once a page is shown. */
    fun loadAd(activityMain: ActivityMain, context: Context) = addAdView(activityMain, context)

    /**
     * Builds an AdView the same way onBindViewHolder does and starts its request at once. The view
     * is appended to the end of the cache, ready for the next slot that reaches past the cached
     * views.
     */
    fun addAdView(activityMain: ActivityMain, context: Context) {

        val actualAd = AdView(context)

        actualAd.run {

            setAdSize(AdSizeHelper.getAdaptiveBannerSize(activityMain))

            adUnitId = context.getString(StringRes.admob_recycler_ad)

            loadAd(AdRequest.Builder().build())

        }

        arrayListAds.add(actualAd)

    }

    /**
     * With useEnglish, the texts become English when both English fields exist and the original
     * text otherwise. Without it, the texts already set are left alone. In both cases the status
     * label is shown and gets a TranslateClickListener for this question.
     */
    fun bindChoiceTexts(holder: QuestionViewHolder5, dataContent: DataContent, useEnglish: Boolean) {

        if (useEnglish) {

            if (dataContent.choice_a_text_en != null && dataContent.choice_b_text_en != null) {

                holder.choiceAText.text = dataContent.choice_a_text_en.trim { it <= ' ' }

                holder.choiceBText.text = dataContent.choice_b_text_en.trim { it <= ' ' }

            } else {

                holder.choiceAText.text = dataContent.choice_a_text.trim { it <= ' ' }

                holder.choiceBText.text = dataContent.choice_b_text.trim { it <= ' ' }

            }

        }

        holder.translationStatus.visibility = VISIBLE

        val translationClickListener = TranslateClickListener(holder, this, dataContent, 2)
        holder.translationStatus.setOnClickListener(translationClickListener)

    }

}
