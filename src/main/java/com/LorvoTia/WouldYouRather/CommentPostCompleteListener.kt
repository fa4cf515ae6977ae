/*
 * Mirrors a finished Firestore comment or reply write into the fragment's local lists and
 * adapters, so the new entry appears at the top without a reload. The click listener that starts
 * the write passes in the author, the text, the generated document id and a mode: 0 for a
 * top-level comment, any other value for a reply. On success it builds a Comment, inserts it at
 * index 0, hides the empty-state stub, updates counts and may award coins. On failure it puts the
 * text back into the input and shows a toast. Either way it ends by setting isNewCommentEnabled
 * back to true, which reopens the gate the click listener closed before the write.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.view.ViewStub
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.model.Comment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.Date

/**
 * commentId is the Firestore document id created before the write, so the local Comment and the
 * stored document carry the same id.
 */
class CommentPostCompleteListener internal constructor(
    private val userName: String?,
    private val userId: String,
    private val comment: String,
    private val commentId: String?,
    private val fragment: CommentSectionFragment,
    private val mode: Int
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Mode 0 means the write went to the question's question_comments collection; any other
        // value means it went one level deeper, under the parent comment, as a reply.
        when (mode) {
            0 -> {
                if (task.isSuccessful) {
                    // add comment to the list and update the comments adapter
                    val NewComment = Comment()
                    NewComment.user_name = userName
                    NewComment.user_id = userId
                    NewComment.comment = comment
                    NewComment.comment_id = commentId
                    // The stored document gets a server timestamp that the write task does not
                    // return, so the local copy uses the device clock instead, and the two can
                    // differ slightly.
                    NewComment.timestamp = Date()
                    NewComment.comment_type = 0
                    // document_id and comment_id both take commentId, matching the comment_id
                    // field written to Firestore.
                    NewComment.document_id = commentId
                    NewComment.question_owner = fragment.viewModel.contentUserId
                    // The item goes into the list before position 0 is reported to the adapter, so
                    // the adapter reads a list that already holds it.
                    fragment.viewModel.arrayListComments.add(0, NewComment)
                    fragment.adapterCommentSectionComments.notifyItemInserted(0)
                    // if this was the first comment, hide the "no comments" icon and message
                    if (fragment.viewModel.arrayListComments.size > 0) (fragment.bottomSheetCommentSectionBinding.viewStubNoComments as ViewStub)
                        .setVisibility(View.GONE)
                    // notify the listener to update the comment count
                    fragment.commentListener?.updateCommentCount(
                        fragment.viewModel.contentIndex,
                        1
                    )
                    (fragment.bottomSheetCommentSectionBinding.recyclerViewComments as RecyclerView).scrollToPosition(0)

                    val activityMain = fragment.activityMain
                    // Only users with userStatus above 0 earn coins; the amount comes from the
                    // remote config key coins_to_receive_comment, read as a Long and narrowed to
                    // Int.
                    if (activityMain.userStatus > 0) {
                        activityMain.viewModel.incrementCounter(
                            activityMain.remoteConfig
                                .getLong("coins_to_receive_comment").toInt()
                        )
                    }
                    activityMain.maybeRequestReviewAfterThree()
                } else {
                    // display the comment back in the comment field, user will try again
                    fragment.newCommentBinding.input.setText(comment)
                    val activityMain = fragment.activityMain
                    Toast.makeText(
                        activityMain,
                        activityMain.resources.getString(R.string.commentWriteProblem),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The exception is only printed; the user sees just the generic
                    // commentWriteProblem toast.
                    val e = task.exception
                    e?.printStackTrace()
                }
                // The click listener sets this to false before starting the write, so without this
                // line no further comment could be sent after either outcome.
                fragment.isNewCommentEnabled = true
            }

            else -> {
                if (task.isSuccessful) {

                    // The reply branch mirrors the comment branch, but it fills
                    // arrayListCommentReplies and the replies adapter and RecyclerView.
                    val newReply =
                        Comment()
                    newReply.user_name = userName
                    newReply.user_id = userId
                    newReply.comment = comment
                    newReply.comment_id = commentId
                    newReply.timestamp = Date()

                    // A reply to a top-level comment is type 1, and a reply to another reply is
                    // type 2, which also keeps the name being answered; these match the
                    // comment_type values the click listener wrote.
                    if (!fragment.viewModel.replyingToReply) {
                        newReply.comment_type = 1
                    } else {
                        newReply.comment_type = 2
                        newReply.replying_to_user_name =
                            fragment.viewModel.replyingToReplyUserName
                    }
                    newReply.document_id = commentId
                    fragment.viewModel.arrayListCommentReplies.add(0, newReply)
                    fragment.adapterCommentSectionCommentReplies.notifyItemInserted(0)
                    (fragment.viewstubCommentSectionRepliesBinding
                        .recyclerViewCommentReplies as RecyclerView).scrollToPosition(0)
                    // if this was the first reply, hide the "no replies" icon and message
                    if (fragment.viewModel.arrayListCommentReplies.size > 0) (fragment.viewstubCommentSectionRepliesBinding
                        .viewStubNoReplies as ViewStub).setVisibility(View.GONE)

                    // After a reply is stored, the reply target falls back from any
                    // reply-to-a-reply to the original comment's author and the hint returns to
                    // commentReplyAdd, so the next reply goes to the parent comment.
                    fragment.viewModel.replyingToUserId =
                        fragment.viewModel.replyingToOriginalUserId
                    fragment.viewModel.replyingToReplyUserName = null
                    fragment.viewModel.replyingToReplyComment = null
                    fragment.viewModel.replyingToReply = false

                    val replyHint =
                        fragment.activityMain.resources.getString(R.string.commentReplyAdd)
                    fragment.newCommentBinding.input.hint = replyHint

                    // modify the original comment locally to update the reply count
                    if (fragment.viewModel.arrayListComments.size > fragment.replyPosition) {
                        // replyPosition is the parent comment's index in arrayListComments; the
                        // size check skips the update when the index is at or past the end, e.g.
                        // size 3 with replyPosition 3.
                        val comment =
                            fragment.viewModel.arrayListComments[fragment.replyPosition]

                        // Only the local copy's comments count is raised, and the parent row is
                        // redrawn; this listener writes nothing back to Firestore.
                        comment.comments = comment.comments + 1
                        fragment.adapterCommentSectionComments.notifyItemChanged(fragment.replyPosition)
                    }
                    val activityMain = fragment.activityMain
                    if (activityMain.userStatus > 0) {
                        activityMain.viewModel.incrementCounter(
                            activityMain.remoteConfig
                                .getLong("coins_to_receive_comment").toInt()
                        )
                    }
                    activityMain.maybeRequestReviewAfterThree()
                } else {
                    // display the comment back in the comment field, user will try again
                    fragment.newCommentBinding.input.setText(comment)
                    val activityMain = fragment.activityMain
                    Toast.makeText(
                        activityMain,
                        activityMain.resources.getString(R.string.commentWriteProblem),
                        Toast.LENGTH_SHORT
                    ).show()
                    val e = task.exception
                    e?.printStackTrace()
                }
                fragment.isNewCommentEnabled = true
            }
        }
    }
}
