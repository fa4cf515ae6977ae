package com.LorvoTia.WouldYouRather

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import app.click.ClickDispatcher
import com.google.firebase.firestore.Query
import app.tasks2.QuestionWriteListener
import app.tasks.CompletionDispatcher

import com.LorvoTia.WouldYouRather.databinding.BottomSheetCommentSectionBinding
import com.LorvoTia.WouldYouRather.databinding.BottomSheetCommentSectionRepliesBinding
import com.LorvoTia.WouldYouRather.databinding.CommentInputBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.signature.ObjectKey
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.firestore.FirebaseFirestore

class CommentSectionFragment : BottomSheetDialogFragment(), Marker {

    lateinit var activityMain: ActivityMain
    var activityListener: ActivityLink? = null
    var hostContext: Context? = null
    var commentListener: CommentsHost? = null

    val firestore: FirebaseFirestore = FirebaseFirestore.getInstance()
    lateinit var viewModel: CommentViewModel
    lateinit var bottomSheetCommentSectionBinding: BottomSheetCommentSectionBinding
    lateinit var newCommentBinding: CommentInputBinding
    lateinit var viewstubCommentSectionRepliesBinding: BottomSheetCommentSectionRepliesBinding

    // Adapters for arrayListComments / arrayListCommentReplies
    lateinit var adapterCommentSectionComments: ContentFeedAdapter
    lateinit var adapterCommentSectionCommentReplies: ContentFeedAdapter

    var isNewCommentEnabled: Boolean = false

    // Position of the comment whose replies are shown
    var replyPosition = 0

    // User is currently browsing parent comment's replies
    var isShowingReplies = false

    var isLoadingComments = false

    var hasReplies = false

    override fun getTheme(): Int {
        return StyleIds.ModalBottomSheetDialogCommentSection
    }

    /**
     * Resets CommentSection to its initial state
     */
    fun resetView() {

        // Reset flag / id's
        isShowingReplies = false
        bottomSheetCommentSectionBinding.frameLayoutInfoCommentsBack.setVisibility(View.INVISIBLE)
        viewstubCommentSectionRepliesBinding.progressBarCommentReplies.setVisibility(View.INVISIBLE)
        viewModel.contentCommentId = null
        viewModel.replyingToUserId = null
        viewModel.replyingToOriginalUserId = null
        viewModel.replyingToReplyUserName = null
        viewModel.replyingToReplyComment = null
        viewModel.replyingToReply = false

        // The size is captured before clearing for the same reason as the comment list: the
        // adapter must be told how many rows vanished.
        if (viewModel.arrayListCommentReplies != null && viewModel.arrayListCommentReplies.size > 0) {
            // hasReplies becomes true here only when replies were cleared, and showReply also sets
            // it, so the flag never returns to false in this class.
            hasReplies = true
            val size = viewModel.arrayListCommentReplies.size
            viewModel.arrayListCommentReplies.clear()
            adapterCommentSectionCommentReplies.notifyItemRangeRemoved(0, size)
        }

        newCommentBinding.input.clearFocus()

        // Views
        viewstubCommentSectionRepliesBinding.viewStubNoReplies.setVisibility(View.GONE)
        bottomSheetCommentSectionBinding.recyclerViewComments.setVisibility(View.VISIBLE)
        viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.setVisibility(View.INVISIBLE)
        viewstubCommentSectionRepliesBinding.root.setVisibility(View.INVISIBLE)
        bottomSheetCommentSectionBinding.frameLayoutInfoCommentsSort.setVisibility(View.VISIBLE)

        // Reset - Clear comment text
        newCommentBinding.input.setText("")

        // Set title text view ("Comments")
        bottomSheetCommentSectionBinding.textViewInfoComments.text =
            activityMain.resources.getString(StringResourceIds.comments)

        // Assign hint for user input for writing new comment
        newCommentBinding.input.hint =
            activityMain.resources.getString(StringResourceIds.commentAdd)
    }

    /**
     * Loads the first comments of the given question
     *
     * @param contentId ID of the question to load comments for
     */
    fun loadComments(contentId: String?) {
        // commentsRequested is set here and never cleared in this class, so the query runs at most
        // once until the view model resets that flag.
        if (!viewModel.isLoadingComments) {
            val currentContentId = viewModel.contentId
            // The guard tests the id already in the view model, not the contentId argument, so a
            // first load needs contentId set in onViewCreated; an empty id there means no request
            // is ever sent.
            if (currentContentId != null && currentContentId.length != 0) {
                viewModel.isLoadingComments = true
                // The argument replaces the stored id only after the guard passes, so a null
                // argument is stored and then used as the document id in the query.
                viewModel.contentId = contentId

                // Leaving replies, so forget the comment being replied to
                if (isShowingReplies) {
                    viewModel.contentCommentId = null
                    viewModel.replyingToUserId = null
                    viewModel.replyingToOriginalUserId = null
                    viewModel.replyingToReplyUserName = null
                    viewModel.replyingToReplyComment = null
                    viewModel.replyingToReply = false
                }

                bottomSheetCommentSectionBinding.progressBarComments.setVisibility(View.VISIBLE)
                isLoadingComments = true

                // The count is read before clear() because notifyItemRangeRemoved needs the old
                // size; clearing first would report a zero-length removal.
                if (viewModel.arrayListComments.size > 0) {
                    val size = viewModel.arrayListComments.size
                    viewModel.arrayListComments.clear()
                    adapterCommentSectionComments.notifyItemRangeRemoved(0, size)
                }

                bottomSheetCommentSectionBinding.viewStubNoComments.setVisibility(View.GONE)

                // Get comments (documents in the question's 'question_comments' collection)
                val commentsQuery = firestore.collection("questions").document(contentId).collection("question_comments")
                (if (activityMain.sharedPreferences.getBoolean("order_comments_by_popularity", true))
                    commentsQuery.orderBy("likes", Query.Direction.DESCENDING) else commentsQuery)
                    .orderBy("timestamp", Query.Direction.DESCENDING).limit(10L).get()
                    .addOnCompleteListener(CompletionDispatcher(1, this, contentId))
            }
        }
    }

    /**
     * Called when the fragment is attached to its context.
     *
     * @param context The context the fragment is attached to
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ActivityLink) {
            activityListener = context
        }
        if (context is ActivityMain) {
            activityMain = context
        }
        hostContext = context

        // Register this fragment at the activity and take over its current fragment as listener
        this.activityListener?.let {
            // Only the first attached instance registers itself; a later instance keeps its
            // commentListener null while the activity still points at the earlier fragment.
            if ((it as ActivityMain).commentSectionFragment == null) {
                it.commentSectionFragment = this
                it.currentFragment?.let { fragment ->
                    this.commentListener = fragment as CommentsHost
                }
            }
        }
    }

    /**
     * Called when a dialog is first created
     *
     * @param savedInstanceState Return Bundle. This value may be null.
     * @return Return new BottomSheetDialog
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Cancel dialog when hostContext is null
        if (hostContext == null) {
            // The dialog is cancelled, yet it is still returned and the show listener still
            // attached below.
            dialog.cancel()
            Toast.makeText(
                activityMain,
                activityMain.resources.getString(StringResourceIds.request_not_ready),
                Toast.LENGTH_SHORT
            ).show()
        }

        // Back press leaves the replies first, then closes the sheet
        dialog.onBackPressedDispatcher.addCallback(this) {
            // Back from the replies view returns to the comment list instead of closing the whole
            // sheet.
            if (isShowingReplies) {
                resetView()
            } else {
                dialog.dismiss()
            }
        }

        // The show listener gets the screen height and that height divided by 1.4; on a 2800 pixel
        // tall screen that is 2000.0 and 2800.
        val heightPixels = resources.displayMetrics.heightPixels
        dialog.setOnShowListener(
            CommentSectionShowListener(
                this,
                heightPixels / 1.4,
                heightPixels,
                dialog
            )
        )

        return dialog
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     *
     * @param inflater LayoutInflater object that can be used to inflate any views in the fragment
     * @param savedInstanceState Return Bundle. This value may be null.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Initialize binding
        bottomSheetCommentSectionBinding =
            BottomSheetCommentSectionBinding.inflate(inflater, null, false)

        // Return root view
        return bottomSheetCommentSectionBinding.root
    }

    /**
     * Called when the view previously created by onCreateView() has been detached from the fragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are dropped with the view so callbacks cannot reach a destroyed view;
        // onDismiss below then skips re-enabling interaction.
        commentListener = null
        activityListener = null
    }

    /**
     * Called when the fragment is no longer attached to its activity.
     */
    override fun onDetach() {
        super.onDetach()
        hostContext = null
    }

    /**
     * Called when the dialog is dismissed.
     *
     * @param dialogInterface Return DialogInterface
     */
    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        // Interaction with the activity is restored on dismiss only while activityListener is
        // still set, i.e. before onDestroyView.
        this.activityListener?.let {
            (it as ActivityMain).onCommentSectionDismissed(true)
        }
    }

    /**
     * Saves the view model's state when the fragment is stopped.
     */
    override fun onStop() {

        super.onStop()

        // Every reply target and paging snapshot is copied into the saved state on stop, so the
        // keys here must match those the view model reads back.
        viewModel.state.let {
            it.set("CONTENT_INDEX", viewModel.contentIndex)
            it.set("CONTENT_ID", viewModel.contentId)
            it.set("CONTENT_COMMENT_ID", viewModel.contentCommentId)
            it.set("REPLYING_TO_USER_ID", viewModel.replyingToUserId)
            it.set("REPLYING_TO_ORIGINAL_USER_ID", viewModel.replyingToOriginalUserId)
            it.set("REPLYING_TO_A_REPLY_USER_NAME", viewModel.replyingToReplyUserName)
            it.set("REPLYING_TO_A_REPLY_COMMENT", viewModel.replyingToReplyComment)
            it.set("REPLYING_TO_A_REPLY", viewModel.replyingToReply)
            it.set("DOCUMENT_SNAPSHOT_LIKES_COMMENTS", viewModel.commentsLikesSnapshot)
            it.set("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENTS", viewModel.commentsTimestampSnapshot)
            it.set("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENTS", viewModel.commentsCommentIdSnapshot)
            it.set("DOCUMENT_SNAPSHOT_TIMESTAMP_COMMENT_REPLIES", viewModel.repliesTimestampSnapshot)
            it.set("DOCUMENT_SNAPSHOT_COMMENT_ID_COMMENT_REPLIES", viewModel.repliesCommentIdSnapshot)
            it.set("CONTENT_USER_ID", viewModel.contentUserId)
        }
    }

    /**
     * Called immediately after onCreateView(LayoutInflater, ViewGroup, Bundle) has returned,
     * but before any saved state has been restored in to the view.
     *
     * @param view The View returned by onCreateView(LayoutInflater, ViewGroup, Bundle)
     * @param savedInstanceState This value may be null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when the key is absent but arguments exist; -1 is stored only when
        // there are no arguments at all.
        val contentIndex = arguments?.getInt("questionIndex")
        val contentId = arguments?.getString("questionId")
        val contentUserId = arguments?.getString("questionUserId")
        viewModel = ViewModelProvider(this)[CommentViewModel::class.java]

        if (contentIndex != null) {
            viewModel.contentIndex = contentIndex
        } else {
            viewModel.contentIndex = -1
        }

        if (contentId != null) {
            viewModel.contentId = contentId
        } else {
            // An empty contentId makes loadComments skip the request entirely.
            viewModel.contentId = ""
        }

        if (contentUserId != null) {
            viewModel.contentUserId = contentUserId
        } else {
            // contentUserId defaults to empty, which matches no user id, so no comment owner is
            // highlighted.
            viewModel.contentUserId = ""
        }

    }

    fun inflateRepliesView() {

        // A ViewStub loses its parent once inflated, and inflating twice throws, so the replies
        // binding is created only the first time.
        if (bottomSheetCommentSectionBinding.viewStubCommentSectionReplies.parent != null) { // test and avoid Already attached error

            val inflatedLayout: View?
            inflatedLayout = bottomSheetCommentSectionBinding.viewStubCommentSectionReplies.inflate()
            viewstubCommentSectionRepliesBinding =
                BottomSheetCommentSectionRepliesBinding.bind(inflatedLayout)

        }

    }

    /**
     * Shows replies dialog for specific comment (param 'userCommentId')
     *
     * @param commentId ID of the comment we want to display replies for
     * @param userCommentName User name (question comment) we want to display replies for
     * @param userCommentId User ID (question comment) we want to display replies for
     * @param comment Text comment (question comment) we want to display replies for
     * @param timestamp Formatted comment timestamp
     * @param position Position of the comment
     */
    fun showReply(
        commentId: String?,
        userCommentName: String?,
        userCommentId: String?,
        comment: String,
        timestamp: String,
        position: Int
    ) {


        replyPosition = position
        viewModel.replyingToUserId = userCommentId
        // Both ids start equal; replying to a reply is expected to change replyingToUserId while
        // the original user id stays the comment author.
        viewModel.replyingToOriginalUserId = userCommentId

        // The replies binding is used right after this call, so the stub must be inflated first.
        inflateRepliesView()

        // Adapt views
        bottomSheetCommentSectionBinding.recyclerViewComments.setVisibility(View.INVISIBLE)
        viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.setVisibility(View.VISIBLE)
        viewstubCommentSectionRepliesBinding.root.setVisibility(View.VISIBLE)


        // Set text onto comment view
        if (activityMain.viewModel.blockedUserIds.contains(userCommentId)) {
            viewstubCommentSectionRepliesBinding.textViewCommentReply.setText(StringResourceIds.userBlockedNotifyAsterisk)
        } else {
            viewstubCommentSectionRepliesBinding.textViewCommentReply.setText(comment)
        }

        // Set username of user who posted the comment
        viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.text = userCommentName

        // Set comment timestamp
        viewstubCommentSectionRepliesBinding.textViewCommentReplyTimestamp.text = timestamp

        // The author of the question gets a highlighted badge with white text on their comment.
        if (viewModel.contentUserId != null && viewModel.contentUserId == userCommentId) {
            viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.background =
                activityMain.resources.getDrawable(DrawableIds.user_content_owner)
            viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.setTextColor(Color.WHITE)
        } else {
            viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.background = null
            viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.setTextColor(
                ContextCompat.getColor(
                    activityMain,
                    ColorIds.colorAccent
                )
            )
        }

        // Hide sort button
        bottomSheetCommentSectionBinding.frameLayoutInfoCommentsSort.setVisibility(View.INVISIBLE)
        // Own comments load the own photo with ownPhotoSignature so a changed profile photo
        // replaces the cached image.
        if (userCommentId.equals(activityMain.user?.uid)) {

            // Comment was written by the current user, load the own photo

            Glide.with(activityMain)
                .load(activityMain.getUserStorageReference(activityMain.user?.uid))
                .signature(ObjectKey(activityMain.timestampProfilePhotoChange))
                .circleCrop()
                .placeholder(DrawableIds.ic_account)
                .into(viewstubCommentSectionRepliesBinding.imageViewCommentReplyUserPhoto)

            // User has a public name
            if (activityMain.viewModel.userName != null) {
                val text = activityMain.resources.getString(
                    StringResourceIds.comment_section_comment_own,
                    activityMain.viewModel.userName
                )
                viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.text = text
            } else {
                val text = activityMain.resources.getString(
                    StringResourceIds.comment_section_comment_own,
                    userCommentName
                )
                viewstubCommentSectionRepliesBinding.textViewCommentReplyUser.text = text
            }

        } else {

            Glide.with(activityMain)
                .load(activityMain.getUserImagePath(userCommentId))
                .signature(ObjectKey(activityMain.savedSignature))
                .circleCrop()
                .placeholder(DrawableIds.ic_account)
                .into(viewstubCommentSectionRepliesBinding.imageViewCommentReplyUserPhoto)
        }

        // Click listener for the comment user's photo
        viewstubCommentSectionRepliesBinding.imageViewCommentReplyUserPhoto.setOnClickListener(
            ClickDispatcher(
                this,
                userCommentId,
                userCommentName,
                14
            )
        )

        // Hint for writing a reply
        val addCommentReply =
            activityMain.resources.getString(StringResourceIds.commentReplyAdd)
        newCommentBinding.input.hint = addCommentReply

        // Set title text view
        // Replies
        val replies = activityMain.resources.getString(StringResourceIds.replies)
        bottomSheetCommentSectionBinding.textViewInfoComments.text = replies

        // Show back button
        bottomSheetCommentSectionBinding.frameLayoutInfoCommentsBack.setVisibility(View.VISIBLE)

        // View.OnClickListener for back button
        bottomSheetCommentSectionBinding.frameLayoutInfoCommentsBack.setOnClickListener(
            CommentSectionClickListener(this, 1)
        )

        // Only load comment replies, when the replies adapter has not been initialized yet
        if (!viewModel.isLoadingReplies) {

            viewModel.isLoadingReplies = true

            // Set flag - showing comment replies
            isShowingReplies = true

            // Initialize RecyclerView adapter
            adapterCommentSectionCommentReplies = ContentFeedAdapter(
                this,
                activityMain,
                viewModel.arrayListCommentReplies
            )
            viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.adapter = adapterCommentSectionCommentReplies
            viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.layoutManager = LinearLayoutManager(
                context
            )
            // contentCommentId is set only here, inside the first-load branch, so replies are
            // written to the comment whose replies were first opened.
            viewModel.contentCommentId = commentId
            viewstubCommentSectionRepliesBinding.progressBarCommentReplies.visibility = View.VISIBLE
            // Item animations are off so clearing and refilling the replies list does not animate
            // stale rows.
            viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.itemAnimator = null
            viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies.clearOnScrollListeners()
            viewstubCommentSectionRepliesBinding.viewStubNoReplies.visibility = View.GONE
            hasReplies = true

            // Get replies (documents in commentId 'question_comments' collection)
            viewModel.contentId?.let {
                firestore.collection("questions")
                    .document(
                        it
                    ).collection("question_comments").document(commentId)
                    .collection("question_comments").orderBy(
                        "timestamp", Query.Direction.DESCENDING
                    ).limit(8).get().addOnCompleteListener(
                        QuestionWriteListener(
                            this,
                            it,
                            commentId,
                            4
                        )
                    )

            }
        }
    }

    /**
     * Shows an AlertDialog to confirm removal of a comment
     *
     * @param commentToRemove Comment we want to delete
     */
    fun showRemoveCommentDialog(commentToRemove: () -> Unit) {

        val dialogBuilder =
            MaterialAlertDialogBuilder(
                activityMain,
                StyleIds.MaterialAlertDialogStyle
            )
        dialogBuilder.setTitle(
            activityMain.resources.getString(StringResourceIds.commentRemoveDialogTitle)
        )
        dialogBuilder.setMessage(
            activityMain.resources.getString(StringResourceIds.commentRemoveDialogText)
        )
        dialogBuilder.setPositiveButton(
            activityMain.resources.getString(
                StringResourceIds.commentRemoveDialogPositive
            ),
            DialogClickListener2(
                this,
                commentToRemove
            )
        )
        dialogBuilder.setNegativeButton(
            activityMain.resources.getString(
                StringResourceIds.commentRemoveDialogNegative
            ),
            DismissDialogListener(1)
        )
        dialogBuilder.show()
    }

    /**
     * Updates likes on comment level by likesDelta
     * Also declares comment as user liked when likesDelta is positive
     *
     * @param comment Index of the comment in arrayListComments
     * @param likesDelta -1, 0 or 1
     */
    fun updateCommentLikeState(comment: Int, likesDelta: Int) {
        // An out-of-range index is reported instead of throwing, since the list may have been
        // cleared by a reload before a like result arrives.
        if (comment in viewModel.arrayListComments.indices) { // List contains the item at the specific position
            viewModel.arrayListComments[comment].let {
                // A delta of 0 leaves the count as is but still marks the comment as not liked,
                // because the like flag is true only for a positive delta.
                it.setLikes(it.getLikes() + likesDelta)
                viewModel.arrayListComments[comment].setUser_like(likesDelta > 0)
                adapterCommentSectionComments.notifyItemChanged(comment)
            }
        } else {
            // List does not contain the item at the specific position
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("Comment Section - updateCommentLikeState: Index " + comment + " out of bounds for arrayListComments with size " + viewModel.arrayListComments.size + ", with likesDelta " + likesDelta)
        }
    }

    /**
     * Updates likes on comment reply level by likesDelta
     * Also declares comment reply as user liked when likesDelta is positive
     *
     * @param commentReply Index of the reply in arrayListCommentReplies
     * @param likesDelta -1, 0 or 1
     */
    fun updateCommentReplyLikeState(commentReply: Int, likesDelta: Int) {

        // Same bounds rule as for comments; resetView clears this list, so a late like update
        // lands here.
        if (commentReply in viewModel.arrayListCommentReplies.indices) {
            viewModel.arrayListCommentReplies[commentReply].let {
                it.setLikes(it.getLikes() + likesDelta)
                viewModel.arrayListCommentReplies[commentReply].setUser_like(likesDelta > 0)
                adapterCommentSectionCommentReplies.notifyItemChanged(commentReply)
            }
        } else {
            // List does not contain the item at the specific position
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
                .log("Comment Section - updateCommentReplyLikeState: Index " + commentReply + " out of bounds for arrayListCommentReplies with size " + viewModel.arrayListCommentReplies.size
                        + ", with likesDelta " + likesDelta)
        }
    }
}
