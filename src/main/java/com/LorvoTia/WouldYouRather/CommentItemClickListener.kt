package com.LorvoTia.WouldYouRather

import android.view.View
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import model.Comment

/**
 * Routes a tap on a comment row by type: 0 opens the reply view, 1 toggles the like, any other
 * value shows the replies of a top-level comment.
 */
class CommentItemClickListener : View.OnClickListener {

    private val adapter: CommentSectionAdapter
    private val commentSection: Comment
    private val viewHolder: CommentViewHolder3
    private val type: Int

    constructor(commentSection: Comment, adapter: CommentSectionAdapter, viewHolder: CommentViewHolder3, type: Int) {
        this.adapter = adapter
        this.commentSection = commentSection
        this.viewHolder = viewHolder
        this.type = type
    }

    /**
     * Argument order differs from the primary constructor so the two overloads stay distinct; this
     * one always builds a like-button listener.
     */
    constructor(adapter: CommentSectionAdapter, commentSection: Comment, viewHolder: CommentViewHolder3) {
        this.adapter = adapter
        this.commentSection = commentSection
        this.viewHolder = viewHolder
        type = 1 // 1 like button
    }

    override fun onClick(view: View?) {
        when (type) {
            // 0 comment
            0 -> {
                // Throws ClassCastException if the adapter's owner is not a
                // CommentSectionFragment.
                val fragment = adapter.owner as CommentSectionFragment

                // comment_type 0 is a top-level comment; any other value is a reply and goes to
                // the else branch.
                if (commentSection.comment_type == 0) {
                    fragment.showReply(
                        commentSection.document_id!!,
                        commentSection.user_name!!,
                        commentSection.user_id!!,
                        viewHolder.commentText.text.toString(),
                        viewHolder.commentTimeText.text.toString(),
                        viewHolder.bindingAdapterPosition
                    )

                } else {
                    val userName = commentSection.user_name!!
                    val userId = commentSection.user_id!!
                    // For replies the target id comes from comment_id, not document_id, so
                    // replying to a reply still files under its parent comment.
                    val documentId = commentSection.comment_id!!

                    // Replying to someone else's reply sets a reply target; tapping your own reply
                    // instead resets the target back to the question's author.
                    if (userId != fragment.activityMain.firebaseUser.uid) {
                        fragment.viewModel.replyUserId = userId
                        fragment.viewModel.replyUserName = userName
                        fragment.viewModel.replyDocumentId = documentId
                        // All four reply fields are written together so the view model never holds
                        // a mix of old and new targets.
                        fragment.viewModel.repliesRoot = true

                        // set the add comment text to reply to the user
                        fragment.newCommentBinding.newCommentEditText.setText("")
                        fragment.newCommentBinding.newCommentEditText.hint = "@$userName"

                        fragment.inflateRepliesView()

                        val repliesLayout = fragment.repliesBinding.listViewLayout
                        // Mode 2 is passed to CommentReplyClickListener for taps on the replies
                        // layout; its meaning is defined there.
                        repliesLayout.setOnClickListener(CommentReplyClickListener(fragment, 2))
                    } else {
                        fragment.viewModel.replyUserId = fragment.viewModel.questionUserId
                        fragment.viewModel.replyUserName = null
                        fragment.viewModel.replyDocumentId = null
                        fragment.viewModel.repliesRoot = false

                        fragment.newCommentBinding.newCommentEditText.hint = fragment.activityMain.resources.getString(R.string.commentReplyAdd)
                        fragment.newCommentBinding.newCommentEditText.clearFocus()
                    }
                }
            }

            // 1 like button
            1 -> {
                // Only status 2 allows the like to be sent; every other value shows the
                // no-connection message and changes nothing.
                if (adapter.activityMain.networkStatus == 2) {
                    val isLiked = commentSection.user_like
                    val fragment = adapter.owner as CommentSectionFragment
                    val likesImage = viewHolder.likeImage
                    val nonEmpty = SetOptions.merge()

                    // The icon and local count are updated before the Firestore write returns, so
                    // the screen reacts at once; CommentLikeListener receives the index and a code
                    // to handle the result.
                    if (!isLiked) {
                        likesImage.setImageResource(R.drawable.ic_comment_section_like_filled)
                        viewHolder.likeBang.a()

                        if (commentSection.comment_type == 0) {
                            val documentId = commentSection.document_id!!
                            val index = viewHolder.bindingAdapterPosition

                            // The second argument is the change in count: +1 here, -1 when
                            // unliking.
                            fragment.updateCommentLikeState(index, 1)
                            // The write path below reads commentDocumentId back from the view
                            // model, so it must be set first.
                            fragment.viewModel.commentDocumentId = documentId

                            // set current user into the like table so that the value increases
                            val like: MutableMap<String, Any> = HashMap()
                            // One like document per user, keyed by uid, so liking twice overwrites
                            // rather than counting twice.
                            like["user_id"] = fragment.activityMain.firebaseUser.uid!!
                            like["timestamp"] = FieldValue.serverTimestamp()

                            val questionDocumentId = fragment.viewModel.questionDocumentId
                            // With a null question or comment id the local state has already
                            // changed but no write is sent.
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.commentDocumentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.firebaseUser.uid)
                                        .set(like, nonEmpty)
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 3))
                                }
                            }
                        } else {
                            // Reply likes are stored under question_comments of the parent
                            // comment, whose id is taken from the view model instead of this row.
                            val documentId = commentSection.document_id!! // reply id
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentReplyLikeState(index, 1)

                            // set current user into the like table so that the value increases
                            val like: MutableMap<String, Any> = HashMap()
                            like["user_id"] = fragment.activityMain.firebaseUser.uid!!
                            like["timestamp"] = FieldValue.serverTimestamp()

                            val questionDocumentId = fragment.viewModel.questionDocumentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.commentDocumentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comments")
                                        .document(documentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.firebaseUser.uid)
                                        .set(like, nonEmpty)
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 2))
                                }
                            }
                        }

                    } else {
                        likesImage.setImageResource(R.drawable.ic_comment_section_like_outline)

                        if (commentSection.comment_type == 0) {
                            val documentId = commentSection.document_id!!
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentLikeState(index, -1)
                            fragment.viewModel.commentDocumentId = documentId

                            // remove current user from the like table so that the value decreases
                            val questionDocumentId = fragment.viewModel.questionDocumentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.commentDocumentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.firebaseUser.uid)
                                        .delete()
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 0))
                                }
                            }

                        } else {
                            val documentId = commentSection.document_id!! // reply id
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentReplyLikeState(index, -1)

                            // remove current user from the like table so that the value decreases
                            val questionDocumentId = fragment.viewModel.questionDocumentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.commentDocumentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comments")
                                        .document(documentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.firebaseUser.uid)
                                        .delete()
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 5))
                                }
                            }
                        }
                    }

                    // show the like count
                    val likes = commentSection.likes
                    // Zero or negative counts show an empty label instead of "0".
                    if (likes > 0) {
                        viewHolder.likeCountText.text = commentSection.likes.toString()
                    } else {
                        viewHolder.likeCountText.text = ""
                    }
                } else {
                    adapter.activityMain.noInternetConnectionMessage()
                }
            }

            // 2 clicking on the list item(display a reply)
            else -> {
                if (commentSection.comment_type == 0) {
                    val index = viewHolder.bindingAdapterPosition
                    val fragment = adapter.owner as CommentSectionFragment
                    fragment.showReply(
                        commentSection.document_id!!,
                        commentSection.user_name!!,
                        commentSection.user_id!!,
                        viewHolder.commentText.text.toString(),
                        viewHolder.commentTimeText.text.toString(),
                        index
                    )
                }
            }
        }
    }
}
