/*
 * Renders one of five lists in a RecyclerView, and the constructor used picks which:
 * comment-section rows, question cards with voting, the current user's own comments, the current
 * user's own questions, and reply notifications. The constructor fixes `kind`. onCreateViewHolder
 * and onBindViewHolder branch on it to inflate a matching layout and fill a matching holder,
 * casting each untyped list element to Comment or DataContent. activityMain is the shared source
 * of the signed-in user, image paths, cache signatures, favorites and the view model. Only one
 * constructor sets it; for the other kinds, view creation takes it from the parent's context, so
 * binding must come after creation. Question cards go through bindQuestion, which puts vote counts
 * into shared Ref boxes handed to both choice listeners. The companion helpers redraw bars,
 * percentages and choice backgrounds, both at bind time and later from those listeners.
 */
package com.LorvoTia.WouldYouRather

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import com.bumptech.glide.Glide
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import kotlin.jvm.internal.Ref
import layouts.ChoiceViewBinding
import app.tasks.TaggedClickListener
import app.model.Comment
import formatting.NumberFormatUtils
import app.profile.ProfileCommentsFragment
import app.profile.ProfileQuestionsFragment
import app.profile.CommentsFragment
import app.trace.MenuSheetBinding
import com.bumptech.glide.signature.ObjectKey
import texts.isSameLanguage
import texts.trimmed
import app.util.ClickThrottle
import app.util.TimeFormatter
import click.TranslateClickListener
import java.text.NumberFormat
import java.util.Date
import java.util.Locale

/**
 * The five constructors map to kinds as follows: Marker with ActivityMain is 0,
 * FragmentMyFavorites is 1, ProfileCommentsFragment is 2, ProfileQuestionsFragment is 3 and
 * CommentsFragment is 4. Nothing else changes kind after construction.
 */
class ContentFeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The Marker constructor assigns this. Every other kind assigns it in onCreateViewHolder by
     * casting the parent's context. Reading it before either assignment throws
     * UninitializedPropertyAccessException. Every bind branch reads it for the user, image paths
     * and view model.
     */
    lateinit var activityMain: ActivityMain
    /**
     * Holds 0 to 4. Any value other than 0 to 3 falls into the final else branches, which treat
     * the row as a kind-4 notification.
     */
    val kind: Int
    /**
     * Typed Any because five different creators are stored here. Only the kind-2 bind reads it
     * back, and it casts it to ProfileCommentsFragment; a different owner with kind 2 would throw
     * ClassCastException.
     */
    val owner: Any
    /**
     * Star-projected, so elements can only be read. Each bind branch casts the element to Comment
     * or DataContent, and an element of the wrong type throws ClassCastException at bind time
     * rather than at construction.
     */
    val items: ArrayList<*>

    /**
     * Kind 2: the current user's own comments. activityMain is filled in later, when the first
     * view is created.
     */
    constructor(items: ArrayList<*>, fragmentProfileComments: ProfileCommentsFragment) : super() {
        kind = 2
        this.items = items
        owner = fragmentProfileComments
    }

    /**
     * Kind 0: comment-section rows. This is the only constructor that receives activityMain
     * directly, and the kind-0 creation branch relies on it because it never assigns activityMain
     * itself.
     */
    constructor(listener: Marker, activityMain: ActivityMain, items: ArrayList<*>) : super() {
        kind = 0
        owner = listener
        this.activityMain = activityMain
        this.items = items
    }

    /**
     * Kind 3: the current user's own questions. The fragment is kept in owner, but the kind-3 bind
     * reads the user name from activityMain.viewModel.
     */
    constructor(items: ArrayList<*>, fragmentProfileContent: ProfileQuestionsFragment) : super() {
        kind = 3
        this.items = items
        this.owner = fragmentProfileContent
    }

    /**
     * Kind 4: reply notifications, each bound from a Comment element.
     */
    constructor(items: ArrayList<*>, fragmentProfileNotifications: CommentsFragment) : super() {
        kind = 4
        this.items = items
        this.owner = fragmentProfileNotifications
    }

    /**
     * Kind 1: question cards bound by bindQuestion, whose holders carry the voting, translation
     * and favorite controls.
     */
    constructor(items: ArrayList<*>, fragmentMyFavorites: FragmentMyFavorites) : super() {
        kind = 1
        this.items = items
        this.owner = fragmentMyFavorites
    }

    /**
     * Every branch returns items.size, so the row count is the list length whatever the kind. An
     * empty list shows no rows, and no other branch is reached.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            0 -> items.size
            1 -> items.size
            2 -> items.size
            3 -> items.size
            else -> items.size
        }
    }

    /**
     * Each kind inflates its own layout with attachToRoot false, because RecyclerView attaches the
     * returned view itself. Kinds 1 to 4 also assign activityMain here from the parent's context.
     * Kind 0 skips that step, so its binding depends on the constructor's value.
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (kind == 0) {
            val inflaterMarkers = LayoutInflater.from(group.context)
            val markerView = inflaterMarkers.inflate(
                LayoutIds.item_layout_comment,
                group, false
            )
            // CommentViewHolder3 is the holder the kind-0 bind branch casts back to.
            return CommentViewHolder3(markerView)
        } else if (kind == 1) {
            // Throws ClassCastException if the RecyclerView lives in a context other than
            // ActivityMain.
            activityMain = group.context as ActivityMain
            val inflaterQuestions =
                LayoutInflater.from(group.context)
            val questionView = inflaterQuestions.inflate(
                LayoutIds.item_layout_most_popular_and_my_favorites,
                group, false
            )
            return QuestionViewHolder(questionView)
        } else if (kind == 2) {
            activityMain = group.context as ActivityMain
            val inflaterComments =
                LayoutInflater.from(activityMain)
            val commentsView =
                inflaterComments.inflate(
                    LayoutIds.item_layout_profile_comment,
                    group,
                    false
                )
            // The kind-2 bind casts back to CommentViewHolder, so holder and branch must stay
            // paired.
            return CommentViewHolder(commentsView)
        } else if (kind == 3) {
            activityMain = group.context as ActivityMain
            val inflaterQuestions =
                LayoutInflater.from(activityMain)
            val questionView =
                inflaterQuestions.inflate(
                    LayoutIds.item_layout_profile_content,
                    group,
                    false
                )
            // Paired with the kind-3 bind, which casts to QuestionViewHolder2.
            return QuestionViewHolder2(questionView)
        } else {
            activityMain = group.context as ActivityMain
            val inflaterComments =
                LayoutInflater.from(activityMain)
            val commentsNotification =
                inflaterComments.inflate(
                    LayoutIds.item_layout_profile_notification,
                    group,
                    false
                )
            // Paired with the final bind branch, which casts to CommentViewHolder2.
            return CommentViewHolder2(commentsNotification)
        }
    }

    /**
     * Each branch reads its item at holder.bindingAdapterPosition, while the `position` argument
     * is what gets passed to the click listeners. Every branch writes both states of each view it
     * touches (text and empty text, VISIBLE and GONE), because holders are recycled and would
     * otherwise show a previous row's values.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 0) {
            val holder: CommentViewHolder3 = viewHolder as CommentViewHolder3
            // Comment rows must hold Comment elements; the cast fails on any other type.
            val comment = items[holder.bindingAdapterPosition] as Comment
            // Requires a signed-in user, because the `!!` throws NullPointerException when
            // activityMain.user is null. The result chooses the photo source below.
            val fromOwner =
                comment.user_id == activityMain.user!!.uid
            val userImage = holder.commentUserImage
            // Other users' photos load from getUserImagePath, with savedSignature as the Glide
            // cache key. The owner's own photo loads from the storage reference, keyed by
            // timestampProfilePhotoChange, so changing that timestamp makes Glide skip the cached
            // copy and fetch again.
            if (!fromOwner) {
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserImagePath(comment.user_id)
                ).signature(
                    ObjectKey(
                        activityMain.savedSignature
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    userImage
                )
            } else {
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserStorageReference(
                        activityMain.user!!.uid
                    )
                ).signature(
                    ObjectKey(
                        activityMain.timestampProfilePhotoChange
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    userImage
                )
            }
            // Likes from 1 to 999 are shown as the number. From 1000 up the commentSectionLimit
            // string is shown instead, so 1500 likes shows that string, not "1500". The icon
            // follows user_like in both cases.
            val commentLikes = comment.likes
            val likeIcon = holder.likeImage
            val likeText = holder.likeCountText
            if (commentLikes > 0) {
                if (comment.likes < 1000) {
                    likeText.text = comment.likes.toString()
                } else {
                    likeText.text = holder.itemView.context.getString(
                        StringResourceIds.commentSectionLimit
                    )
                }
                if (comment.user_like) {
                    likeIcon.setImageResource(DrawableIds.ic_comment_section_like_filled)
                } else {
                    likeIcon.setImageResource(DrawableIds.ic_comment_section_like_outline)
                }
            } else {
                // With zero stored likes the count is blank, unless the current user has liked the
                // comment. Then "1" and the filled icon are shown, so a like not yet counted in
                // `likes` still appears.
                likeText.text = ""
                if (comment.user_like) {
                    likeText.text = "1"
                    likeIcon.setImageResource(DrawableIds.ic_comment_section_like_filled)
                } else {
                    likeIcon.setImageResource(DrawableIds.ic_comment_section_like_outline)
                }
            }
            // A reply count is shown only for top-level comments (comment_type 0) with at least
            // one reply, and it uses the same cap of 999 as likes. Replies (type above 0) always
            // get blank text here.
            val commentReplies = comment.comments
            val commentRepliesText = holder.replyCountText
            if (commentReplies > 0 && comment.comment_type == 0) {
                if (comment.comments < 1000) {
                    commentRepliesText.text = comment.comments.toString()
                } else {
                    commentRepliesText.text = holder.itemView.context.getString(
                        StringResourceIds.commentSectionLimit
                    )
                }
            } else {
                commentRepliesText.text = ""
            }
            val commentAuthor = holder.commentUserText
            // A missing or empty author name falls back to the unknown-user string, and the owner
            // badge logic below is skipped.
            if (comment.user_name == null || comment.user_name?.length == 0) {
                commentAuthor.text = holder.itemView.context.getString(
                    StringResourceIds.commentSectionUnknownUser
                )
            } else {
                // When the commenter is the question's author, the name gets the
                // user_content_owner background and white text; everyone else gets no background
                // and the accent colour.
                if (comment.user_id == comment.question_owner) {
                    val drawable = ResourcesCompat.getDrawable(
                        holder.itemView.context.resources,
                        DrawableIds.user_content_owner, null
                    )
                    commentAuthor.background = drawable
                    commentAuthor.setTextColor(Color.WHITE)
                } else {
                    commentAuthor.background = null
                    commentAuthor.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            ColorIds.colorAccent
                        )
                    )
                }
                // The `let` receiver is not used; the name is chosen only by who wrote the
                // comment. Own comments are wrapped in comment_section_comment_own, which prefers
                // the view model's current user name over the name stored on the comment. Other
                // authors' names are shown as stored.
                commentAuthor.text = comment.user_name.let {
                    if (comment.user_id == activityMain.user!!.uid) {
                        if (activityMain.viewModel.userName != null) {
                            holder.itemView.context.getString(
                                StringResourceIds.comment_section_comment_own,
                                activityMain.viewModel.userName
                            )
                        } else {
                            holder.itemView.context.getString(
                                StringResourceIds.comment_section_comment_own,
                                comment.user_name
                            )
                        }
                    } else {
                        comment.user_name
                    }
                }
            }
            val commentBody = holder.commentText
            // The body text is chosen by priority. A blocked author comes first, then a comment
            // flagged as profanity while activityMain.profanityFilter is on, and only then the
            // real text. The first two use altTextColor; the real text uses colorAccent.
            if (comment.user_id != null && activityMain.viewModel.getBlockedUserIds().contains(
                    comment.user_id
                )
            ) {
                commentBody.text = holder.itemView.context.getString(
                    StringResourceIds.userBlockedNotifyAsterisk
                )
                commentBody.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.altTextColor
                    )
                )
            } else if (comment.isProfanity && activityMain.profanityFilter) {
                commentBody.text = holder.itemView.context.getString(
                    StringResourceIds.profanity_filter_comment
                )
                commentBody.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.altTextColor
                    )
                )
            } else {
                commentBody.text = comment.comment
                commentBody.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.colorAccent
                    )
                )
            }
            // Replies of any type above zero hide the reply controls. Type 2 with a target name
            // also puts the target user into the body. This runs after the block and profanity
            // checks and keeps their text when either applies.
            if (comment.comment_type > 0) {
                commentRepliesText.visibility = View.INVISIBLE
                holder.replyImage.visibility = View.INVISIBLE
                // The blocked and profanity checks repeat the ones above.
                if (comment.comment_type == 2 && comment.replying_to_user_name != null &&
                    !(comment.user_id != null && activityMain.viewModel.getBlockedUserIds().contains(comment.user_id)) &&
                    !(comment.isProfanity && activityMain.profanityFilter)
                ) {
                    // A reply addressed to the signed-in user uses commentSectionReplyingToYou.
                    // Its first argument prefers the view model's user name and falls back to the
                    // stored replying_to_user_name. Replies to anyone else use
                    // commentSectionReplyingTo with the stored target name.
                    if (comment.replying_to_user_id != null &&
                        comment.replying_to_user_id == activityMain.user!!.uid
                    ) {
                        if (activityMain.viewModel.userName != null) {
                            commentBody.text = holder.itemView.context.getString(
                                StringResourceIds.commentSectionReplyingToYou,
                                activityMain.viewModel.userName,
                                comment.comment
                            )
                        } else {
                            commentBody.text = holder.itemView.context.getString(
                                StringResourceIds.commentSectionReplyingToYou,
                                comment.replying_to_user_name,
                                comment.comment
                            )
                        }
                    } else {
                        commentBody.text = holder.itemView.context.getString(
                            StringResourceIds.commentSectionReplyingTo,
                            comment.replying_to_user_name, comment.comment
                        )
                    }
                }
            } else {
                // Top-level comments restore both reply views, undoing the INVISIBLE a recycled
                // reply row may have left.
                commentRepliesText.visibility = View.VISIBLE
                holder.replyImage.visibility = View.VISIBLE
            }
            val time = holder.commentTimeText
            // Elapsed time is the current epoch milliseconds minus the comment's timestamp, and
            // TimeFormatter.format turns it into text. A comment posted 90000 ms ago passes 90000.
            // A null timestamp shows sometime_ago inside the same time_user format.
            if (comment.timestamp != null) {
                time.text = holder.itemView.context.getString(
                    StringResourceIds.time_user,
                    TimeFormatter.format(
                        holder.itemView.context,
                        Date().time - comment.timestamp.time
                    )
                )
            } else {
                time.text =
                    holder.itemView.context
                        .getString(
                            StringResourceIds.time_user,
                            holder.itemView.context.getString(
                                StringResourceIds.sometime_ago
                            )
                        )
            }
            val menuButton = holder.commentMenuPopupFrame

            // The menu listener receives the adapter position and the comment. Listeners are
            // replaced on every bind, so a recycled row never acts on the comment it showed
            // before.
            menuButton.setOnClickListener(
                ContentActionClickListener(
                    position,
                    0, holder,
                    comment, this
                )
            )

            val itemBodyClick = holder.commentLayout

            // The row body gets a click listener and a long-click listener with the same
            // arguments, so tap and long press are handled separately for the same comment.
            itemBodyClick.setOnClickListener(
                CommentItemClickListener(
                    comment,
                    this, holder, 0
                )
            )

            itemBodyClick.setOnLongClickListener(
                CommentLongClickListener(
                    comment,
                    this, holder, 0
                )
            )

            val authorClick = holder.commentUserImageFrame

            // Tapping the author's photo goes through TaggedClickListener with tag 2 and the
            // comment.
            authorClick.setOnClickListener(
                TaggedClickListener(
                    2,
                    this, comment
                )
            )

            val likeClick = holder.likesLayout

            // The likes area uses the CommentItemClickListener overload that takes the adapter
            // first and no int, unlike the body and replies listeners.
            likeClick.setOnClickListener(
                CommentItemClickListener(
                    this, comment,
                    holder
                )
            )

            val repliesClick = holder.repliesLayout

            // The replies area uses the comment-first overload with 2, where the body uses 0.
            repliesClick.setOnClickListener(
                CommentItemClickListener(
                    comment, this, holder, 2
                )
            )

        } else if (kind == 1) {
            // Question cards have enough branches to fill their own method; bindQuestion returns
            // early for any holder that is not a QuestionViewHolder.
            bindQuestion(viewHolder, position)
        } else if (kind == 2) {
            // Every row in this list belongs to the signed-in user, so the photo always comes from
            // the user's own storage reference and timestamp signature, and user!! must be
            // non-null.
            val holder: CommentViewHolder = viewHolder as CommentViewHolder
            val comment = items[holder.bindingAdapterPosition] as Comment
            Glide.with(
                holder.itemView.context
            ).load(
                activityMain.getUserStorageReference(
                    activityMain.user!!.uid
                )
            ).signature(
                ObjectKey(
                    activityMain.timestampProfilePhotoChange
                )
            ).circleCrop().placeholder(
                DrawableIds.ic_account
            ).into(
                holder.userImage
            )
            // Any comment_type above 0 shows the "replying" label; type 0 hides it with GONE, so
            // top-level comments take no space for it.
            if (comment.comment_type > 0) {
                holder.replyingToText.text = holder.itemView.context.getString(
                    StringResourceIds.commentSectionReplying
                )
                holder.replyingToText.visibility = View.VISIBLE
            } else {
                holder.replyingToText.visibility = View.GONE
            }
            // The author line is built from the owning ProfileCommentsFragment's view model, not
            // from the name stored on the comment.
            holder.userName.text =
                holder.itemView.context.getString(
                    StringResourceIds.comment_section_comment_own,
                    (owner as ProfileCommentsFragment).viewModel.userName
                )
            holder.commentText.text = comment.comment
            if (comment.timestamp != null) {
                holder.timeText.text = holder.itemView.context.getString(
                    StringResourceIds.time_user,
                    TimeFormatter.format(
                        holder.itemView.context,
                        Date().time - comment.timestamp.time
                    )
                )
            } else {
                holder.timeText.text =
                    holder.itemView.context
                        .getString(
                            StringResourceIds.time_user,
                            holder.itemView.context.getString(
                                StringResourceIds.sometime_ago
                            )
                        )
            }
            // Unlike comment-section rows, these counts have no 1000 cap: a count of 1500 is shown
            // as "1500". Zero shows blank text.
            if (comment.likes > 0) {
                holder.likesCount.text = comment.likes.toString()
            } else {
                holder.likesCount.text = ""
            }
            if (comment.comments > 0) {
                holder.repliesCount.text = comment.comments.toString()
            } else {
                holder.repliesCount.text = ""
            }
            // The long-click listener gets 1 where the comment section passes 0. The plain click
            // set after it on the same view is separate, so both stay active.
            holder.commentLayout.setOnLongClickListener(
                CommentLongClickListener(
                    comment,
                    this, holder, 1
                )
            )
            // This ContentActionClickListener overload takes the holder first, and the position
            // after the adapter.
            holder.menuPopup.setOnClickListener(
                ContentActionClickListener(
                    holder,
                    this, position, comment
                )
            )
            holder.commentLayout.setOnClickListener(MultiActionClickListener(holder, 1))
        } else if (kind == 3) {
            // Own-question rows read DataContent; the author is always the signed-in user, so the
            // photo comes from the user's storage reference.
            val holder: QuestionViewHolder2 = viewHolder as QuestionViewHolder2
            val dataContent = items[holder.bindingAdapterPosition] as DataContent
            Glide.with(
                holder.itemView.context
            ).load(
                activityMain.getUserStorageReference(
                    activityMain.user!!.uid
                )
            ).signature(
                ObjectKey(
                    activityMain.timestampProfilePhotoChange
                )
            ).circleCrop().placeholder(
                DrawableIds.ic_account
            ).into(
                holder.userImage
            )
            // Used both for the percentage math in the text layout and as the vote count shown
            // below.
            val totalVotes = dataContent.total_votes
            // Image posts are shown through the inflated choice binding instead of the text layout
            if (dataContent.type == 2 && dataContent.type >= 2) {
                holder.questionLayout.visibility = View.GONE
                // The stub can only be inflated once, so its binding is kept in the stub's tag
                // and reused on later image posts.
                if (holder.viewStubImagePost.parent != null) {
                    holder.viewStubImagePost.tag =
                        ChoiceViewBinding.bind(
                            holder.viewStubImagePost.inflate()
                        )
                }
                holder.viewStubImagePost.visibility = View.VISIBLE
                // `as?` gives null instead of throwing if the tag holds something else. The else
                // branch below then just keeps the stub visible, without an image or votes.
                val questionImageBinding = holder.viewStubImagePost.tag as? ChoiceViewBinding
                if (questionImageBinding != null) {
                    // A question_image_status above 2 shows the removed-image placeholder instead
                    // of loading the picture. The first time, the nested stub is inflated and its
                    // text set through MenuSheetBinding; later binds only make it visible again,
                    // since the text was already set.
                    if (dataContent.question_image_status > 2) {
                        if (questionImageBinding.removedImageStub.parent != null) {
                            val imageEmptyBinding =
                                MenuSheetBinding.bind(
                                    questionImageBinding.removedImageStub.inflate()
                                )
                            imageEmptyBinding.textView.text =
                                holder.itemView.context.resources.getString(
                                    StringResourceIds.image_post_removed_contact
                                )
                        } else {
                            questionImageBinding.removedImageStub.visibility = View.VISIBLE
                        }
                    } else {
                        // Statuses of 2 and below hide the removed placeholder and start a load,
                        // with a spinning CircularProgressDrawable as the placeholder. The
                        // listener receives that drawable and the holder along with the binding.
                        questionImageBinding.removedImageStub.visibility = View.GONE
                        val circularProgressDrawable =
                            CircularProgressDrawable(holder.itemView.context)
                        circularProgressDrawable.setColorSchemeColors(
                            ContextCompat.getColor(
                                holder.itemView.context,
                                ColorIds.colorAccent
                            )
                        )
                        // setStrokeWidth takes pixels, so the ring is 10 px thick on every screen
                        // density. start() is needed, because a CircularProgressDrawable does not
                        // spin until started.
                        circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                        circularProgressDrawable.setStrokeWidth(10f)
                        circularProgressDrawable.start()
                        Glide.with(
                            holder.itemView.context
                        ).load(
                            activityMain.getQuestionImagePath(
                                dataContent.question_id
                            )
                        ).listener(
                            ImagePostLoadListener(
                                questionImageBinding, holder, circularProgressDrawable,
                                this, dataContent
                            )
                        ).placeholder(
                            circularProgressDrawable
                        ).into(
                            questionImageBinding.questionImage
                        )
                    }
                    // Both choice frames are reset to the unselected background on every bind, so
                    // a recycled card never shows another question's highlight. votesText shows
                    // choice_a_votes, the same count updateChoiceVotes writes.
                    questionImageBinding.choiceAFrame.setBackgroundResource(
                        DrawableIds.choice_unselected
                    )
                    questionImageBinding.choiceBFrame.setBackgroundResource(
                        DrawableIds.choice_unselected
                    )
                    questionImageBinding.votesText.text = dataContent.choice_a_votes.toString()
                } else {
                    holder.viewStubImagePost.visibility = View.VISIBLE
                }
            } else {
                // Text questions hide the image stub and show the bar layout.
                holder.questionLayout.visibility = View.VISIBLE
                holder.viewStubImagePost.visibility = View.GONE
                // Percentages as doubles: 30 of 120 votes gives 25.0, and the bar's
                // matchConstraintPercentWidth becomes 0.25.
                val choiceAVotes = dataContent.choice_a_votes * 100 / totalVotes.toDouble()
                val choiceBVotes = dataContent.choice_b_votes * 100 / totalVotes.toDouble()
                val choiceALayoutParams = holder.choiceAFrame.layoutParams as ConstraintLayout.LayoutParams
                choiceALayoutParams.matchConstraintPercentWidth =
                    (choiceAVotes / 100).toFloat()
                // requestLayout is needed after editing the params in place, because
                // ConstraintLayout reads the percent width only during layout.
                holder.choiceAFrame.requestLayout()
                val choiceBLayoutParams = holder.choiceBFrame.layoutParams as ConstraintLayout.LayoutParams
                choiceBLayoutParams.matchConstraintPercentWidth =
                    (choiceBVotes / 100).toFloat()
                holder.choiceBFrame.requestLayout()
                // trimmed() returns a CharSequence, so toString() turns it back into text for the
                // TextView.
                holder.choiceAText.text = dataContent.choice_a_text.trimmed().toString()
                holder.choiceBText.text = dataContent.choice_b_text.trimmed().toString()
                // Status 2 loads one picture per choice from question_id with "_a" or "_b"
                // appended, and gives each choice text a minimum height of 80 dp in pixels. At a
                // density of 2.0 that is 160 px. Other statuses hide both pictures and drop the
                // minimum to 0.
                if (dataContent.question_image_status == 2) {
                    val choiceARequest = Glide.with(
                        holder.itemView.context
                    ).load(
                        activityMain.getQuestionImagePath(
                            dataContent.question_id + "_a"
                        )
                    )
                    val choiceAProgressDrawable =
                        CircularProgressDrawable(holder.itemView.context)
                    choiceAProgressDrawable.setColorSchemeColors(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            ColorIds.colorAccent
                        )
                    )
                    choiceAProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                    choiceAProgressDrawable.setStrokeWidth(10f)
                    choiceAProgressDrawable.start()
                    choiceARequest.placeholder(
                        choiceAProgressDrawable
                    ).into(holder.choiceAImage)
                    val choiceBRequest = Glide.with(
                        holder.itemView.context
                    ).load(
                        activityMain.getQuestionImagePath(
                            dataContent.question_id + "_b"
                        )
                    )
                    val choiceBProgressDrawable =
                        CircularProgressDrawable(holder.itemView.context)
                    choiceBProgressDrawable.setColorSchemeColors(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            ColorIds.colorAccent
                        )
                    )
                    choiceBProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                    choiceBProgressDrawable.setStrokeWidth(10f)
                    choiceBProgressDrawable.start()
                    choiceBRequest.placeholder(
                        choiceBProgressDrawable
                    ).into(holder.choiceBImage)
                    holder.choiceAImage.visibility = View.VISIBLE
                    holder.choiceBImage.visibility = View.VISIBLE
                    holder.choiceAText.minHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics
                    ).toInt()
                    holder.choiceBText.minHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics
                    ).toInt()
                } else {
                    holder.choiceAImage.visibility = View.GONE
                    holder.choiceBImage.visibility = View.GONE
                    holder.choiceAText.minHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics
                    ).toInt()
                    holder.choiceBText.minHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics
                    ).toInt()
                }
                // Any positive percentage goes through NumberFormatUtils.format with a "%" suffix;
                // zero or less shows a plain "0%".
                if (choiceAVotes > 0) {
                    holder.choiceAPercentage.text =
                        NumberFormatUtils.format(
                            choiceAVotes
                        ) + "%"
                } else {
                    holder.choiceAPercentage.text = "0%"
                }
                if (choiceBVotes > 0) {
                    holder.choiceBPercentage.text =
                        NumberFormatUtils.format(
                            choiceBVotes
                        ) + "%"
                } else {
                    holder.choiceBPercentage.text = "0%"
                }
            }
            // The title is shown only when it is non-null and still non-empty after trimming, so a
            // title of spaces counts as none.
            if (dataContent.title != null && dataContent.title.trimmed().toString().length > 0) {
                holder.questionChoicesTitle.text = dataContent.title.trimmed().toString()
                holder.questionChoicesTitle.visibility = View.VISIBLE
            } else {
                holder.questionChoicesTitle.visibility = View.GONE
            }
            // The raw total, without the locale grouping that question cards use.
            holder.votes.text = totalVotes.toString()
            // Here the hot icon follows the item's isHot flag; question cards instead show it at
            // 100 or more counted votes.
            if (dataContent.isHot) {
                holder.hotIcon.visibility = View.VISIBLE
            } else {
                holder.hotIcon.visibility = View.GONE
            }
            // Profile question rows always use the view model's current user name inside
            // contentOwn.
            holder.userName.text =
                holder.itemView.context.getString(
                    StringResourceIds.contentOwn,
                    activityMain.viewModel.userName
                )
            if (dataContent.timestamp != null) {
                holder.time.text = holder.itemView.context.getString(
                    StringResourceIds.time_user,
                    TimeFormatter.format(
                        holder.itemView.context,
                        Date().time - dataContent.timestamp.time
                    )
                )
            } else {
                holder.time.text =
                    holder.itemView.context
                        .getString(
                            StringResourceIds.time_user,
                            holder.itemView.context.getString(
                                StringResourceIds.sometime_ago
                            )
                        )
            }
            // A comment count of zero hides the view with GONE, so no empty badge is left behind.
            if (dataContent.comments > 0) {
                holder.commentCount.text = dataContent.comments.toString()
                holder.commentCount.visibility = View.VISIBLE
            } else {
                holder.commentCount.visibility = View.GONE
            }
            // The flagged-profanity icon is clickable only while shown; a listener left on a
            // hidden view is never reached.
            if (dataContent.isProfanity) {
                holder.profanityIconLayout.visibility = View.VISIBLE
                holder.profanityIconLayout.setOnClickListener(BottomSheetClickListener(holder, 0))
            } else {
                holder.profanityIconLayout.visibility = View.GONE
            }
            // QuestionClickListener2 with 0 is attached to every row, whatever its type.
            holder.boostLayout.setOnClickListener(
                QuestionClickListener2(
                    this,
                    dataContent, 0
                )
            )
            // Types 2 and above hide sharing. Other types get a TaggedClickListener with tag 3,
            // the item and the holder.
            if (dataContent.type >= 2) {
                holder.shareLayout.visibility = View.GONE
            } else {
                holder.shareLayout.visibility = View.VISIBLE
                holder.shareLayout.setOnClickListener(
                    TaggedClickListener(
                        3, dataContent,
                        holder
                    )
                )
            }
            // Profile questions pass 6 to the menu listener; question cards pass 4 through another
            // overload.
            holder.menuPopupLayout.setOnClickListener(
                ContentActionClickListener(
                    holder,
                    this, position,
                    dataContent, 6
                )
            )
            holder.userInfoLayout.setOnClickListener(
                BottomSheetClickListener(
                    holder, 1
                )
            )
            // ClickRouter with 2 here; question cards use the same router with 1.
            holder.commentsLayout.setOnClickListener(
                ClickRouter(
                    this, position, dataContent, 2
                )
            )
        } else {
            // Notification rows are Comment elements. The sender's photo uses the same own-photo
            // versus other-photo split as comment rows.
            val holder: CommentViewHolder2 = viewHolder as CommentViewHolder2
            val notification = items[holder.bindingAdapterPosition] as Comment
            if (notification.user_id == activityMain.user!!.uid) {
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserStorageReference(
                        activityMain.user!!.uid
                    )
                ).signature(
                    ObjectKey(
                        activityMain.timestampProfilePhotoChange
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    holder.userImage
                )
            } else {
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserImagePath(notification.user_id)
                ).signature(
                    ObjectKey(
                        activityMain.savedSignature
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    holder.userImage
                )
            }
            // question_comment marks a reply to the user's content. It shows the content label and
            // hides the quoted comment. Otherwise the row is a reply to one of the user's
            // comments, and the quote is shown.
            if (notification.question_comment) {
                holder.replyingToUserText.text =
                    holder.itemView.context.getString(
                        StringResourceIds.profileNotificationsReplyingToYourContent
                    )
                holder.replyingToCommentText.visibility = View.GONE
            } else {
                holder.replyingToUserText.text =
                    holder.itemView.context.getString(
                        StringResourceIds.commentSectionReplyingToYourComment
                    )
                holder.replyingToCommentText.visibility = View.VISIBLE
            }
            holder.userName.text = notification.user_name
            // The body uses the same priority as comment rows (blocked, then filtered profanity,
            // then real text), but with fixed grey and white colours instead of theme colours.
            if (notification.user_id != null && activityMain.viewModel.getBlockedUserIds()
                    .contains(notification.user_id)
            ) {
                holder.commentText.text = holder.itemView.context.getString(
                    StringResourceIds.userBlockedNotifyAsterisk
                )
                holder.commentText.setTextColor(Color.parseColor("#AAAAAA"))
            } else if (notification.isProfanity && activityMain.profanityFilter) {
                holder.commentText.text =
                    holder.itemView.context.getString(
                        StringResourceIds.profanity_filter_comment
                    )
                holder.commentText.setTextColor(Color.parseColor("#AAAAAA"))
            } else if (notification.question_comment) {
                holder.commentText.text = notification.comment
                holder.commentText.setTextColor(
                    Color.parseColor("#FFFFFF")
                )
            } else {
                // For replies to a comment, the body is the reply text while the quote line below
                // shows the original comment.
                holder.commentText.text = notification.comment_reply
                holder.commentText.setTextColor(
                    Color.parseColor("#FFFFFF")
                )
            }
            // Set on every row, including rows where the quote view is hidden.
            holder.replyingToCommentText.text = notification.comment
            if (notification.timestamp != null) {
                holder.time.text = holder.itemView.context.getString(
                    StringResourceIds.time_user,
                    TimeFormatter.format(
                        holder.itemView.context,
                        Date().time - notification.timestamp.time
                    )
                )
            } else {
                holder.time.text =
                    holder.itemView.context
                        .getString(
                            StringResourceIds.time_user,
                            holder.itemView.context.getString(
                                StringResourceIds.sometime_ago
                            )
                        )
            }
            // This overload takes the notification before the position.
            holder.menuPopupLayout.setOnClickListener(
                ContentActionClickListener(
                    holder,
                    this, notification, position
                )
            )
            // MultiActionClickListener gets 2 here and 1 for profile comment rows.
            holder.commentLayout.setOnClickListener(MultiActionClickListener(holder, 2))
        }
    }

    /**
     * Fills a question card: author and photo, then either the image-post binding or the text
     * layout with bars and translations, then title, flags, counts, favorite state and listeners.
     * Votes are kept in local Ref boxes that the choice listeners share and change after the bind
     * returns.
     */
    private fun bindQuestion(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // A holder of another type makes the whole bind a no-op, leaving the row as it was.
        if (viewHolder !is QuestionViewHolder) {
            return
        }
        val holder: QuestionViewHolder = viewHolder as QuestionViewHolder
        val question = items[holder.bindingAdapterPosition] as DataContent
        // A question with no author name shows the would_you_rather_default label and the
        // login_icon photo. When the author is the signed-in user, the name is wrapped in
        // contentOwn and the photo uses the own-photo source and signature.
        if (question.user_name != null) {
            holder.userName.text = question.user_name
            if (activityMain.user != null && question.user_id ==
                activityMain.user?.uid
            ) {
                holder.userName.text =
                    holder.itemView.context.getString(
                        StringResourceIds.contentOwn, question.user_name
                    )
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserStorageReference(
                        activityMain.user!!.uid
                    )
                ).signature(
                    ObjectKey(
                        activityMain.timestampProfilePhotoChange
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    holder.userImage
                )
            } else {
                Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getUserImagePath(question.user_id)
                ).signature(
                    ObjectKey(
                        activityMain.savedSignature
                    )
                ).circleCrop().placeholder(
                    DrawableIds.ic_account
                ).into(
                    holder.userImage
                )
            }
        } else {
            holder.userName.text =
                holder.itemView.context.getString(
                    StringResourceIds.would_you_rather_default
                )
            Glide.with(
                holder.itemView.context
            ).load(
                DrawableIds.login_icon
            ).circleCrop().placeholder(
                DrawableIds.ic_account
            ).into(
                holder.userImage
            )
        }
        // Shared with the vote click listeners, which update them after a vote
        val votesATest = Ref.IntRef()
        votesATest.element = question.choice_a_votes
        val votesBTest = Ref.IntRef()
        votesBTest.element = question.choice_b_votes
        val totalVotesTest = Ref.IntRef()
        totalVotesTest.element = question.total_votes
        // An empty string means no choice has been made yet; the listeners and the checks below
        // test for "A" or "B".
        val selectedChoice = Ref.ObjectRef<String>()
        selectedChoice.element = ""
        // The element starts at 0; both listeners of the card share this one box.
        val flag = Ref.IntRef()
        // All three counts are run through ClickThrottle.boost with 0 before anything reads them.
        // With 1, the same call is made on the total again when a choice is already stored.
        totalVotesTest.element = ClickThrottle.boost(totalVotesTest.element, 0)
        votesATest.element = ClickThrottle.boost(votesATest.element, 0)
        votesBTest.element = ClickThrottle.boost(votesBTest.element, 0)
        // Clearing cancels any load still running for these views from a previous row, so a late
        // picture cannot land on a recycled card.
        Glide.with(holder.itemView.context).clear(holder.choiceAImage)
        Glide.with(holder.itemView.context).clear(holder.choiceBImage)
        // Image posts are shown through the inflated choice binding instead of the text layout
        if (question.type == 2 && question.type >= 2) {
            holder.questionLayout.visibility = View.GONE
            // A ViewStub loses its parent once it has been inflated. The binding is therefore
            // kept in the stub's tag, and later binds reuse it to set up the image and listeners.
            if (holder.imageStub.parent != null) {
                // Binding to the inflated view once lets later binds reach the image-post views
                // without looking them up again.
                holder.imageStub.tag = ChoiceViewBinding.bind(holder.imageStub.inflate())
            }
            holder.imageStub.visibility = View.VISIBLE
            val questionImageBinding = holder.imageStub.tag as? ChoiceViewBinding
            if (questionImageBinding != null) {
                // Cancels any picture still loading into the shared question image before a new
                // load or the removed placeholder is shown.
                Glide.with(holder.itemView.context).clear(
                    questionImageBinding.questionImage
                )
                // Same rule as profile rows: status above 2 shows the removed placeholder; here
                // the nested stub is inflated without changing its text.
                if (question.question_image_status > 2) {
                    if (questionImageBinding.removedImageStub.parent != null) {
                        questionImageBinding.removedImageStub.inflate()
                    } else {
                        questionImageBinding.removedImageStub.visibility = View.VISIBLE
                    }
                } else {
                    questionImageBinding.removedImageStub.visibility = View.GONE
                    val circularProgressDrawable =
                        CircularProgressDrawable(holder.itemView.context)
                    circularProgressDrawable.setColorSchemeColors(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            ColorIds.colorAccent
                        )
                    )
                    circularProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                    circularProgressDrawable.setStrokeWidth(10f)
                    circularProgressDrawable.start()
                    Glide.with(
                        holder.itemView.context
                    ).load(
                        activityMain.getQuestionImagePath(question.question_id)
                    ).listener(
                        GlideLoadListener(
                            questionImageBinding,
                            circularProgressDrawable, this, question, 1
                        )
                    ).placeholder(
                        circularProgressDrawable
                    ).into(
                        questionImageBinding.questionImage
                    )
                }
                // Both listeners get the same selectedChoice, total and flag boxes. Each takes its
                // own count first and the other count later, plus 0 for A or 1 for B, so a vote on
                // one side can update both counts and the total.
                val listenerA = VoteChoiceClickListener(
                    selectedChoice, votesATest, totalVotesTest, this,
                    question, questionImageBinding,
                    votesBTest, flag, 0
                )
                val clickChoiceA = questionImageBinding.choiceAFrame

                clickChoiceA.setOnClickListener(listenerA)
                val listenerB = VoteChoiceClickListener(
                    selectedChoice, votesBTest, totalVotesTest, this,
                    question, questionImageBinding,
                    votesATest, flag, 1
                )
                val clickChoiceB = questionImageBinding.choiceBFrame

                clickChoiceB.setOnClickListener(listenerB)
                // A stored choice is shown without animation. If the chosen side's count is 0, it
                // is raised to 1 so the user's own vote appears: choice "A" with 0 A votes becomes
                // 1. The choice is then copied into the shared box, so the listeners know a vote
                // exists.
                if (question.selected_choice == "A" || question.selected_choice == "B") {
                    totalVotesTest.element = ClickThrottle.boost(totalVotesTest.element, 1)
                    if (question.selected_choice == "A" && votesATest.element == 0) {
                        votesATest.element = 1
                    }
                    if (question.selected_choice == "B" && votesBTest.element == 0) {
                        votesBTest.element = 1
                    }
                    updateChoiceVotes(
                        questionImageBinding, question.selected_choice,
                        votesATest.element, false
                    )
                    selectedChoice.element = question.selected_choice
                } else {
                    // With no stored choice, both frames go back to their A and B colours.
                    resetChoiceBackgrounds(questionImageBinding)
                }
            } else {
                holder.imageStub.visibility = View.VISIBLE
            }
        } else {
            holder.questionLayout.visibility = View.VISIBLE
            holder.imageStub.visibility = View.GONE
            // The text layout handles a stored choice the same way as image posts. It then draws
            // bars with simulate and animate both false, so the widths are applied at once.
            if (question.selected_choice == "A" || question.selected_choice == "B") {
                totalVotesTest.element = ClickThrottle.boost(totalVotesTest.element, 1)
                if (question.selected_choice == "A" && votesATest.element == 0) {
                    votesATest.element = 1
                }
                if (question.selected_choice == "B" && votesBTest.element == 0) {
                    votesBTest.element = 1
                }
                showVoteResults(
                    holder, question.selected_choice,
                    votesATest.element, votesBTest.element, totalVotesTest.element,
                    false, false
                )
                selectedChoice.element = question.selected_choice
            } else {
                // Without a stored choice, the card returns to its unvoted state: bars hidden,
                // both sides clickable.
                resetChoices(holder)
            }
            // Status 2 adds per-choice pictures and an 80 dp minimum height to each choice text,
            // exactly as profile question rows do. Other statuses hide the pictures and reset the
            // minimum to 0.
            if (question.question_image_status == 2) {
                val choiceARequest = Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getQuestionImagePath(
                        question.question_id + "_a"
                    )
                )
                val choiceAProgressDrawable =
                    CircularProgressDrawable(holder.itemView.context)
                choiceAProgressDrawable.setColorSchemeColors(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.colorAccent
                    )
                )
                choiceAProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                choiceAProgressDrawable.setStrokeWidth(10f)
                choiceAProgressDrawable.start()
                choiceARequest.placeholder(
                    choiceAProgressDrawable
                ).into(
                    holder.choiceAImage
                )
                val choiceBRequest = Glide.with(
                    holder.itemView.context
                ).load(
                    activityMain.getQuestionImagePath(
                        question.question_id + "_b"
                    )
                )
                val choiceBProgressDrawable =
                    CircularProgressDrawable(holder.itemView.context)
                choiceBProgressDrawable.setColorSchemeColors(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        ColorIds.colorAccent
                    )
                )
                choiceBProgressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                choiceBProgressDrawable.setStrokeWidth(10f)
                choiceBProgressDrawable.start()
                choiceBRequest.placeholder(
                    choiceBProgressDrawable
                ).into(
                    holder.choiceBImage
                )
                holder.choiceAImage.visibility = View.VISIBLE
                holder.choiceBImage.visibility = View.VISIBLE
                holder.choiceAText.minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics
                ).toInt()
                holder.choiceBText.minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 80f, holder.itemView.resources.displayMetrics
                ).toInt()
            } else {
                holder.choiceAImage.visibility = View.GONE
                holder.choiceBImage.visibility = View.GONE
                holder.choiceAText.minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics
                ).toInt()
                holder.choiceBText.minHeight = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 0f, holder.itemView.resources.displayMetrics
                ).toInt()
            }
            // For each app language there are three cases. A question already in that language
            // shows its own text and hides the translation label. Stored translations for that
            // language are shown with the "original" label. Otherwise the "translate" label is
            // shown, and showTranslation puts in English text when both English fields exist, or
            // the original text if not.
            when (ActivityMain.appLanguage) {
                "de" -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    // trim with `it <= ' '` strips spaces and every control character up to U+0020
                    // from both ends.
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_de != null && question.choice_b_text_de != null) {
                    holder.choiceAText.setText(question.choice_a_text_de.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_de.trim { it <= ' ' })
                    holder.translationText.setText(
                        StringResourceIds.translation_status_original
                    )
                    // false leaves the translated text just set and only shows the label and
                    // attaches the toggle listener.
                    showTranslation(holder, question, false)
                } else {
                    holder.translationText.setText(
                        StringResourceIds.translation_status_translate
                    )
                    showTranslation(holder, question, true)
                }

                "es" -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_es != null && question.choice_b_text_es != null) {
                    holder.choiceAText.setText(question.choice_a_text_es.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_es.trim { it <= ' ' })
                    holder.translationText.setText(
                        StringResourceIds.translation_status_original
                    )
                    showTranslation(holder, question, false)
                } else {
                    holder.translationText.setText(
                        StringResourceIds.translation_status_translate
                    )
                    showTranslation(holder, question, true)
                }

                "fr" -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_fr != null && question.choice_b_text_fr != null) {
                    holder.choiceAText.setText(question.choice_a_text_fr.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_fr.trim { it <= ' ' })
                    holder.translationText.setText(
                        StringResourceIds.translation_status_original
                    )
                    showTranslation(holder, question, false)
                } else {
                    holder.translationText.setText(
                        StringResourceIds.translation_status_translate
                    )
                    showTranslation(holder, question, true)
                }
                "it" -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_it != null && question.choice_b_text_it != null) {
                    holder.choiceAText.setText(question.choice_a_text_it.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_it.trim { it <= ' ' })
                    holder.translationText.setText(
                        StringResourceIds.translation_status_original
                    )
                    showTranslation(holder, question, false)
                } else {
                    holder.translationText.setText(
                        StringResourceIds.translation_status_translate
                    )
                    showTranslation(holder, question, true)
                }

                "pt" -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_pt != null && question.choice_b_text_pt != null) {
                    holder.choiceAText.setText(question.choice_a_text_pt.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_pt.trim { it <= ' ' })
                    holder.translationText.setText(
                        StringResourceIds.translation_status_original
                    )
                    showTranslation(holder, question, false)
                } else {
                    holder.translationText.setText(
                        StringResourceIds.translation_status_translate
                    )
                    showTranslation(holder, question, true)
                }

                else -> if (question.language != null && ActivityMain.appLanguage.isSameLanguage(
                        question.language
                    )
                ) {
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    holder.translationText.setVisibility(View.GONE)
                } else if (question.choice_a_text_en != null && question.choice_b_text_en != null) {
                    holder.choiceAText.setText(question.choice_a_text_en.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text_en.trim { it <= ' ' })
                    if (!ActivityMain.appLanguage.isSameLanguage(
                        "en"
                    )) {
                        holder.translationText.setVisibility(View.GONE)
                    } else {
                        holder.translationText.setText(
                            StringResourceIds.translation_status_original
                        )
                        showTranslation(holder, question, false)
                    }
                } else {
                    // Without English translations the original text is shown. The label is hidden
                    // for languages other than English and set to "translate" for English.
                    holder.choiceAText.setText(question.choice_a_text.trim { it <= ' ' })
                    holder.choiceBText.setText(question.choice_b_text.trim { it <= ' ' })
                    if (!ActivityMain.appLanguage.isSameLanguage(
                        "en"
                    )) {
                        holder.translationText.setVisibility(View.GONE)
                    } else {
                        holder.translationText.setText(
                            StringResourceIds.translation_status_translate
                        )
                    }
                }
            }
            // The text-layout listener also receives the holder, so it can redraw bars through
            // showVoteResults; the image-post listener receives the binding instead.
            val listenerA: VoteClickListener = VoteClickListener(
                selectedChoice, votesATest,
                totalVotesTest,
                this, question, votesBTest,
                flag, viewHolder, 0
            )

            holder.choiceALayout.setOnClickListener(listenerA)
            val listenerB: VoteClickListener = VoteClickListener(
                selectedChoice, votesBTest,
                totalVotesTest,
                this,
                question, votesATest, flag,
                viewHolder, 1
            )

            holder.choiceBLayout.setOnClickListener(listenerB)
        }
        // A non-blank title is shown inside translation_title. For de, es, fr, it and pt, the
        // stored translation is used when present. For all other languages, title_en is used only
        // when the app language is exactly "en", the question is marked isTranslated and title_en
        // exists. Otherwise the original title is used.
        if (question.title != null && question.title.trimmed().toString().length > 0) {
            when (ActivityMain.appLanguage) {
                "de" -> if (question.title_de != null) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_de
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }

                "es" -> if (question.title_es != null) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_es
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }

                "fr" -> if (question.title_fr != null) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_fr
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }
                "it" -> if (question.title_it != null) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_it
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }

                "pt" -> if (question.title_pt != null) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_pt
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }

                else -> if (ActivityMain.appLanguage ==
                    "en" && question.isTranslated && question.title_en != null
                ) {
                    holder.choicesTitle.text = holder.itemView.context.getString(
                        StringResourceIds.translation_title, question.title_en
                    )
                } else {
                    holder.choicesTitle.text =
                        holder.itemView.context.getString(
                            StringResourceIds.translation_title, question.title
                        )
                }
            }
            holder.choicesTitle.visibility = View.VISIBLE
        } else {
            holder.choicesTitle.visibility = View.GONE
        }
        // Image posts (type 2) hide sharing; other types wire ShareClickListener2 with 3.
        if (question.type == 2 && question.type >= 2) {
            holder.shareFrame.visibility = View.GONE
        } else {
            holder.shareFrame.visibility = View.VISIBLE
            holder.shareFrame.setOnClickListener(ShareClickListener2(question, viewHolder, 3))
        }
        // After the first inflation the stub has no parent, so later binds only toggle its
        // visibility, and the listener set at inflation stays attached to that view.
        if (question.isProfanity) {
            // The stub is inflated once. The click listener is attached to the view it inflates.
            if (holder.profanityStub.parent != null) {
                holder.profanityStub.inflate()
                    .setOnClickListener(ProfanityClickListener(viewHolder, 1))
            } else {
                holder.profanityStub.visibility = View.VISIBLE
            }
        } else {
            holder.profanityStub.visibility = View.GONE
        }
        // A blocked author adds an overlay stub, inflated the first time and toggled after that.
        // It is hidden again for rows whose author is not blocked.
        if (question.user_id != null && activityMain.viewModel.getBlockedUserIds().contains(
                question.user_id
            )
        ) {
            if (holder.userBlockedStub.parent != null) {
                holder.userBlockedStub.inflate()
            } else {
                holder.userBlockedStub.visibility = View.VISIBLE
            }
        } else {
            holder.userBlockedStub.visibility = View.GONE
        }
        // "%,d" groups digits with the device locale's separator: 12345 becomes "12,345" in a US
        // locale and "12.345" in a German one. The count is the boosted one, including the user's
        // own vote when a choice is stored.
        holder.votesText.text =
            String
                .format(
                    Locale.getDefault(),
                    "%,d", totalVotesTest.element
                )
        // The hot icon uses the counted total, not the stored isHot flag; 100 or more votes shows
        // it.
        if (totalVotesTest.element >= 100) {
            holder.hotIcon.visibility = View.VISIBLE
        } else {
            holder.hotIcon.visibility = View.GONE
        }
        // The signed-in user's own questions hide the menu with INVISIBLE, so the header keeps its
        // width; other questions get the menu listener with 4.
        if (activityMain.user != null &&
            question.user_id == activityMain.user?.uid
        ) {
            holder.menuPopupFrame.visibility = View.INVISIBLE
        } else {
            holder.menuPopupFrame.visibility = View.VISIBLE
            holder.menuPopupFrame.setOnClickListener(
                ContentActionClickListener(
                    position, 4,
                    viewHolder, question, this,
                )
            )
        }
        // A comment count of zero hides the badge with GONE.
        if (question.comments > 0) {
            holder.commentCountText.text = question.comments.toString()
            holder.commentCountText.visibility = View.VISIBLE
        } else {
            holder.commentCountText.visibility = View.GONE
        }
        // Same elapsed-time text as the other rows, with sometime_ago when there is no timestamp.
        if (question.timestamp != null) {
            holder.timeText.text =
                holder.itemView.context
                    .getString(
                        StringResourceIds.time_user,
                        TimeFormatter.format(
                            holder.itemView.context,
                            Date().time - question.timestamp.time
                        )
                    )
        } else {
            holder.timeText.text =
                holder.itemView.context
                    .getString(
                        StringResourceIds.time_user,
                        holder.itemView.context.getString(
                            StringResourceIds.sometime_ago
                        )
                    )
        }
        // The inflated icon view is stored in the stub's tag because the stub loses its parent
        // after inflating. Later binds fetch the icon from the tag and attach a new listener for
        // the current question, so a recycled card never acts on the question it showed before.
        if (question.isProfanity) {
            if (holder.profanityIconStub.parent != null) {
                holder.profanityIconStub.inflate().also { holder.profanityIconStub.tag = it }.setOnClickListener(
                    FavoriteMenuClickListener(
                        this, question,
                        viewHolder
                    )
                )
            } else {
                holder.profanityIconStub.visibility = View.VISIBLE
                (holder.profanityIconStub.tag as? View)?.setOnClickListener(FavoriteMenuClickListener(this, question, viewHolder))
            }
        } else {
            holder.profanityIconStub.visibility = View.GONE
        }
        // Tapping the author's photo passes the question and adapter to QuestionClickListener.
        holder.userImageFrame.setOnClickListener(QuestionClickListener(question, this))
        // A null favorites set leaves the icon and its content description as the recycled view
        // had them. Otherwise membership of question_id chooses the filled or outline icon.
        val favoriteIds = activityMain.favorites
        if (favoriteIds != null) {
            if (favoriteIds.contains(question.question_id)) {
                holder.favoriteIcon.setImageResource(DrawableIds.ic_favorite_filled)
                holder.favoriteIcon.contentDescription = holder.itemView.context
                    .getString(
                        StringResourceIds.my_favorites_add
                    )
            } else {
                holder.favoriteIcon.setImageResource(DrawableIds.ic_favorite_outline)
                holder.favoriteIcon.contentDescription =
                    holder.itemView.context.getString(
                        StringResourceIds.my_favorites_remove_item
                    )
            }
        }
        // ClickRouter with 1 is used for question cards, and profile rows pass 2.
        holder.commentsLayout.setOnClickListener(ClickRouter(this, position, question, 1))
        // The favorite button's listener takes the holder first; the profanity icon uses the
        // adapter-first overload of the same class.
        holder.favoriteBang.setOnClickListener(
            FavoriteMenuClickListener(viewHolder, this, question)
        )
    }

    /**
     * The helpers touch only the holder or binding they are given, not the adapter's fields, so
     * vote listeners can call them directly after a vote.
     */
    companion object {
        /**
         * Returns a text card to the unvoted state. Bars are hidden with GONE, both choices get
         * their own colour backgrounds and normal type, and percentages turn INVISIBLE so the rows
         * keep their height. Both choices are enabled so either can be tapped.
         */
        fun resetChoices(holder: QuestionViewHolder) {
            holder.choiceAFrame.visibility = View.GONE
            holder.choiceBFrame.visibility = View.GONE
            holder.choiceALayout.background = ContextCompat.getDrawable(
                holder
                    .itemView.context,
                DrawableIds.choice_a_background
            )
            holder.choiceBLayout.background = ContextCompat.getDrawable(
                holder
                    .itemView.context,
                DrawableIds.choice_b_background
            )
            holder.choiceAText.typeface = Typeface.DEFAULT
            holder.choiceAPercentage.typeface = Typeface.DEFAULT
            holder.choiceBText.typeface = Typeface.DEFAULT
            holder.choiceBPercentage.typeface = Typeface.DEFAULT
            holder.choiceAPercentage.visibility = View.INVISIBLE
            holder.choiceBPercentage.visibility = View.INVISIBLE
            holder.choiceALayout.isEnabled = true
            holder.choiceBLayout.isEnabled = true
        }

        /**
         * Image-post counterpart of resetChoices: only the two frame backgrounds change.
         */
        fun resetChoiceBackgrounds(questionBinding: ChoiceViewBinding) {
            questionBinding.choiceAFrame
                .setBackgroundResource(DrawableIds.choice_a_background)
            questionBinding.choiceBFrame
                .setBackgroundResource(DrawableIds.choice_b_background)
        }

        /**
         * Animates a bar from one percent width to another. The bar is first pinned to a pixel
         * width of 0 with a percent width of 0, so the animator's pixel widths take effect. The
         * end listener then switches it back to a percent width.
         */
        fun animateBar(bar: View, fromPercentage: Double, toPercentage: Double) {
            val paramsBar = bar.layoutParams as ConstraintLayout.LayoutParams
            paramsBar.matchConstraintPercentWidth =
                0.0f
            bar.layoutParams.width = 0
            bar.requestLayout()
            val container = bar.parent as View
            // Available width is the container's measured width minus twice its start padding. A
            // 1000 px container with 20 px padding gives 960, so 25% becomes 240 px and 50%
            // becomes 480 px. Before the container has been measured, both widths are 0.
            val total = container.measuredWidth - container.paddingStart * 2
            val fromWidth = (fromPercentage * total / 100).toInt()
            val toWidth = (toPercentage * total / 100).toInt()
            val animator =
                ValueAnimator.ofInt(fromWidth, toWidth)
            // 600 ms with a decelerating curve; each frame writes the animated pixel width and
            // asks for a new layout.
            animator.duration = 600
            animator.interpolator = DecelerateInterpolator()
            animator.addUpdateListener { v: ValueAnimator ->
                val value = v.animatedValue as Int
                bar.layoutParams.width = value
                bar.requestLayout()
            }
            animator.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {}

                // When the animation ends the bar returns to its percent width. Its final size then
                // comes from the layout, not from the last animated pixel width.
                override fun onAnimationEnd(animation: Animator) {
                    paramsBar.matchConstraintPercentWidth = (toPercentage / 100).toFloat()
                    bar.layoutParams.width =
                        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    bar.requestLayout()
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
            // The bar is made visible after the start, which undoes the GONE that resetChoices or
            // a zero percentage may have left.
            bar.visibility = View.VISIBLE
        }

        /**
         * Shows the percentages, bars and highlight for a vote. The percentages come from the
         * given counts and total. The "before" values are what the bars animate from. When
         * simulate is false they undo one vote: choosing A means one fewer A vote and one more B
         * vote. When simulate is true the bars grow from 0.
         */
        fun showVoteResults(
            holder: QuestionViewHolder,
            selectedChoice: String,
            votesAValid: Int,
            votesBValid: Int,
            totalVotesValid: Int,
            simulate: Boolean,
            animate: Boolean
        ) {
            // With A=3, B=1 and a total of 4, this gives 75.0 and 25.0. If A was chosen, the
            // before values are 50.0 and 50.0, so the A bar grows from half to three quarters.
            val choiceAVotes =
                votesAValid * 100 / totalVotesValid.toDouble()
            val choiceBVotes =
                votesBValid * 100 / totalVotesValid.toDouble()
            val choiceATestVotes: Double
            val choiceBTestVotes: Double
            if (!simulate) {
                if (selectedChoice == "A") {
                    choiceATestVotes =
                        (votesAValid - 1) * 100 / totalVotesValid.toDouble()
                    choiceBTestVotes =
                        (votesBValid +
                                1) * 100 / totalVotesValid.toDouble()
                } else {
                    choiceATestVotes =
                        (votesAValid +
                                1) * 100 / totalVotesValid.toDouble()
                    choiceBTestVotes =
                        (votesBValid - 1) * 100 / totalVotesValid.toDouble()
                }
            } else {
                choiceATestVotes = 0.0
                choiceBTestVotes = 0.0
            }
            // Without animation the percent widths are applied directly. A side at 0 percent or
            // less is hidden with GONE instead of drawn as an empty bar.
            if (!animate) {
                val choiceAWidth =
                    choiceAVotes / 100.0f
                val choiceBWidth =
                    choiceBVotes / 100.0f
                val paramsChoiceA = holder.choiceAFrame.layoutParams as ConstraintLayout.LayoutParams
                paramsChoiceA.matchConstraintPercentWidth =
                    choiceAWidth.toFloat()
                holder.choiceAFrame.layoutParams = paramsChoiceA
                holder.choiceAFrame.requestLayout()
                holder.choiceAFrame.visibility =
                    if (choiceAVotes <= 0) View.GONE else View.VISIBLE
                val paramsChoiceB = holder.choiceBFrame.layoutParams as ConstraintLayout.LayoutParams
                paramsChoiceB.matchConstraintPercentWidth =
                    choiceBWidth.toFloat()
                holder.choiceBFrame.layoutParams = paramsChoiceB
                holder.choiceBFrame.requestLayout()
                holder.choiceBFrame.visibility =
                    if (choiceBVotes <= 0) View.GONE else View.VISIBLE
            } else {
                animateBar(
                    holder.choiceAFrame, choiceATestVotes,
                    choiceAVotes
                )
                animateBar(
                    holder.choiceBFrame, choiceBTestVotes,
                    choiceBVotes
                )
            }
            // Percentages are shown and made visible on every call, reversing the INVISIBLE set by
            // resetChoices.
            holder.choiceAPercentage.text =
                NumberFormatUtils.format(choiceAVotes) + "%"
            holder.choiceBPercentage.text =
                NumberFormatUtils.format(choiceBVotes) + "%"
            holder.choiceAPercentage.visibility = View.VISIBLE
            holder.choiceBPercentage.visibility = View.VISIBLE
            // The chosen side keeps its own colour and gets bold type, and the other side gets the
            // unselected background. The chosen layout is disabled, so tapping it again does
            // nothing, while the other side stays enabled.
            if (selectedChoice == "A") {
                holder.choiceBLayout.background = ContextCompat.getDrawable(
                    holder
                        .itemView.context,
                    DrawableIds.choice_unselected
                )
                holder.choiceALayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_a_background
                )
                holder.choiceBText.typeface = Typeface.DEFAULT
                holder.choiceBPercentage.typeface = Typeface.DEFAULT
                holder.choiceAText.typeface = Typeface.DEFAULT_BOLD
                holder.choiceAPercentage.typeface = Typeface.DEFAULT_BOLD
                holder.choiceALayout.isEnabled = false
                holder.choiceBLayout.isEnabled = true
            } else {
                holder.choiceALayout.background = ContextCompat.getDrawable(
                    holder
                        .itemView.context,
                    DrawableIds.choice_unselected
                )
                holder.choiceBLayout.background = ContextCompat.getDrawable(
                    holder.itemView.context,
                    DrawableIds.choice_b_background
                )
                holder.choiceAText.typeface = Typeface.DEFAULT
                holder.choiceAPercentage.typeface = Typeface.DEFAULT
                holder.choiceBText.typeface = Typeface.DEFAULT_BOLD
                holder.choiceBPercentage.typeface = Typeface.DEFAULT_BOLD
                holder.choiceALayout.isEnabled = true
                holder.choiceBLayout.isEnabled = false
            }
        }

        /**
         * Writes choice A's count into votesText using the default locale's grouping. When
         * animated, it counts up from 0 over 600 ms through AnimatedNumberUpdater. It then colours
         * the chosen frame with its side's fill_rating background and the other with
         * choice_unselected.
         */
        fun updateChoiceVotes(
            questionBinding: ChoiceViewBinding,
            selectedChoice: String,
            votesAValid: Int,
            animate: Boolean
        ) {
            val formatter =
                NumberFormat.getNumberInstance()
            if (!animate) {
                val formattedAVotes = formatter.format(votesAValid)
                questionBinding.votesText.text = formattedAVotes
            } else {
                val animator =
                    ValueAnimator.ofInt(0, votesAValid)
                animator.duration = 600
                animator.interpolator = DecelerateInterpolator()
                animator.addUpdateListener(
                    AnimatedNumberUpdater(
                        formatter,
                        questionBinding, 1
                    )
                )
                animator.start()
            }
            // Any value other than "A" is treated as B.
            val choiceA = selectedChoice == "A"
            val choiceBackground = if (choiceA) {
                questionBinding.choiceAFrame
            } else {
                questionBinding.choiceBFrame
            }
            val choiceNotSelected = if (choiceA) {
                questionBinding.choiceBFrame
            } else {
                questionBinding.choiceAFrame
            }
            if (choiceA) {
                choiceBackground.setBackgroundResource(DrawableIds.choice_a_fill_rating)
                choiceNotSelected.setBackgroundResource(
                    DrawableIds.choice_unselected
                )
            } else {
                choiceBackground.setBackgroundResource(DrawableIds.choice_b_fill_rating)
                choiceNotSelected.setBackgroundResource(DrawableIds.choice_unselected)
            }
        }

        /**
         * Puts the stored translations for de, es, fr, it or pt into the card without trimming
         * them. The title is replaced only when a translated title exists, and it is set bare,
         * without the translation_title wrapper. Other app languages change no text, but the label
         * is still set to "original".
         */
        fun setTranslatedChoices(
            holder: QuestionViewHolder,
            question: DataContent
        ) {
            when (ActivityMain.appLanguage) {
                "de" -> {
                    holder.choiceAText.text = question.choice_a_text_de
                    holder.choiceBText.text = question.choice_b_text_de
                    if (question.title_de != null) {
                        holder.choicesTitle.text = question.title_de
                    }
                }

                "es" -> {
                    holder.choiceAText.text = question.choice_a_text_es
                    holder.choiceBText.text = question.choice_b_text_es
                    if (question.title_es != null) {
                        holder.choicesTitle.text = question.title_es
                    }
                }

                "fr" -> {
                    holder.choiceAText.text = question.choice_a_text_fr
                    holder.choiceBText.text = question.choice_b_text_fr
                    if (question.title_fr != null) {
                        holder.choicesTitle.text = question.title_fr
                    }
                }
                "it" -> {
                    holder.choiceAText.text = question.choice_a_text_it
                    holder.choiceBText.text = question.choice_b_text_it
                    if (question.title_it != null) {
                        holder.choicesTitle.text = question.title_it
                    }
                }

                "pt" -> {
                    holder.choiceAText.text = question.choice_a_text_pt
                    holder.choiceBText.text = question.choice_b_text_pt
                    if (question.title_pt != null) {
                        holder.choicesTitle.text = question.title_pt
                    }
                }
            }
            holder.translationText.setText(
                StringResourceIds.translation_status_original
            )
        }
    }

    /**
     * When toTranslate is true, the choices are replaced with the English texts if both exist, or
     * with the original texts if not. When false, the current text is kept. In both cases the
     * label is made visible and gets a TranslateClickListener that holds this adapter and the
     * question, so a tap can switch the text back or forth.
     */
    fun showTranslation(
        holder: QuestionViewHolder,
        question: DataContent,
        toTranslate: Boolean
    ) {
        if (toTranslate) {
            if (question.choice_a_text_en != null && question.choice_b_text_en != null) {
                holder.choiceAText.text =
                    question.choice_a_text_en.trim { it <= ' ' }
                holder.choiceBText.text =
                    question.choice_b_text_en.trim { it <= ' ' }
            } else {
                holder.choiceAText.text = question.choice_a_text.trim { it <= ' ' }
                holder.choiceBText.text = question.choice_b_text.trim { it <= ' ' }
            }
        }
        holder.translationText.visibility = View.VISIBLE
        holder.translationText.setOnClickListener(
            TranslateClickListener(
                holder, this,
                question, 6
            )
        )
    }
}
