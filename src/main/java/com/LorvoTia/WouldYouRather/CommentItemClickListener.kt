/*
 * Handles taps on a comment-section row and picks one of three behaviours from the type fixed at
 * construction. Type 0 starts a reply, type 1 toggles the current user's like, and any other value
 * opens the replies of a top-level comment. Every branch casts the adapter's owner to
 * CommentSectionFragment and works through it. Replies go through showReply or through the
 * fragment's viewModel reply fields and its new-comment input. Likes change the row's icon and the
 * fragment's local like state, then write or delete the user's like document in Firestore, with
 * CommentLikeListener receiving the result.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions
import app.model.Comment

/**
 * All four fields are set once, so the listener keeps acting on the comment it was built with.
 * Only bindingAdapterPosition is read fresh at each tap. In every branch, comment_type 0 marks a
 * top-level comment and any other value is handled as a reply.
 */
class CommentItemClickListener : View.OnClickListener {

    private val adapter: ContentFeedAdapter
    private val commentSection: Comment
    private val viewHolder: CommentViewHolder3
    private val type: Int

    /**
     * This general constructor takes type 0 to start a reply, 1 to toggle a like, and any other
     * value to open replies.
     */
    constructor(commentSection: Comment, adapter: ContentFeedAdapter, viewHolder: CommentViewHolder3, type: Int) {
        this.adapter = adapter
        this.commentSection = commentSection
        this.viewHolder = viewHolder
        this.type = type
    }

    /**
     * This like-button constructor takes its arguments in a different order from the general one,
     * and its type is always 1.
     */
    constructor(adapter: ContentFeedAdapter, commentSection: Comment, viewHolder: CommentViewHolder3) {
        this.adapter = adapter
        this.commentSection = commentSection
        this.viewHolder = viewHolder
        type = 1 // 1 like button
    }

    override fun onClick(view: View?) {
        when (type) {
            // 0 comment
            0 -> {
                val fragment = adapter.owner as CommentSectionFragment

                // The reply thread opens with the comment's id and author. It also gets the text
                // and time as currently displayed in the row and the row's adapter position at the
                // moment of the tap.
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
                    // For a reply, comment_id (not document_id) becomes the reply target. The
                    // name, id and target are read with !!, so a reply missing any of them throws
                    // here.
                    val userName = commentSection.user_name!!
                    val userId = commentSection.user_id!!
                    val documentId = commentSection.comment_id!!

                    // Someone else's reply becomes the target and the input hint is pointed at its
                    // author. Tapping one's own reply resets the target to the content's owner.
                    // With no signed-in user, uid is null, so the reply path is taken.
                    if (userId != fragment.activityMain.user?.uid) {
                        fragment.viewModel.replyingToUserId = userId
                        fragment.viewModel.replyingToReplyUserName = userName
                        fragment.viewModel.replyingToReplyComment = documentId
                        fragment.viewModel.replyingToReply = true

                        // set the add comment text to reply to the user
                        fragment.newCommentBinding.input.setText("")
                        fragment.newCommentBinding.input.hint = "@$userName"

                        // inflateRepliesView is called first, so the layout read on the next line
                        // is in place before a CommentSectionClickListener with type 2 is attached
                        // to it.
                        fragment.inflateRepliesView()

                        val repliesLayout = fragment.viewstubCommentSectionRepliesBinding.constraintLayoutCommentReply
                        repliesLayout.setOnClickListener(CommentSectionClickListener(fragment, 2))
                    } else {
                        fragment.viewModel.replyingToUserId = fragment.viewModel.contentUserId
                        fragment.viewModel.replyingToReplyUserName = null
                        fragment.viewModel.replyingToReplyComment = null
                        fragment.viewModel.replyingToReply = false

                        // The hint falls back to the string resource and focus is dropped, but any
                        // text already typed is left in the input.
                        fragment.newCommentBinding.input.hint = fragment.activityMain.resources.getString(R.string.commentReplyAdd)
                        fragment.newCommentBinding.input.clearFocus()
                    }
                }
            }

            // 1 like button
            1 -> {
                // Only userStatus 2 may like. Any other status goes to handleUserStatus and
                // nothing else in this branch runs.
                if (adapter.activityMain.userStatus == 2) {
                    // user_like is the state before the tap and sets the direction: false adds a
                    // like, true removes it.
                    val isLiked = commentSection.user_like
                    val fragment = adapter.owner as CommentSectionFragment
                    val likesImage = viewHolder.likeImage
                    // With merge options, the set writes the two like fields without replacing
                    // other fields the like document may already hold.
                    val nonEmpty = SetOptions.merge()

                    if (!isLiked) {
                        // The icon and the fragment's local state change before the request is
                        // sent, so the row reflects the tap while the write is pending. The
                        // outcome goes to CommentLikeListener together with the row index.
                        likesImage.setImageResource(R.drawable.ic_comment_section_like_filled)
                        viewHolder.likeBang.playAnimation()

                        if (commentSection.comment_type == 0) {
                            val documentId = commentSection.document_id!!
                            val index = viewHolder.bindingAdapterPosition

                            // The last argument is the change in like state: 1 when liking, -1
                            // when unliking.
                            fragment.updateCommentLikeState(index, 1)
                            // This comment becomes contentCommentId. The write path below reads
                            // it, and so do the reply-like paths, which use it as the parent
                            // comment.
                            fragment.viewModel.contentCommentId = documentId

                            // set current user into the like table so that the value increases
                            val like: MutableMap<String, Any> = HashMap()
                            // The like document is keyed by the user's uid, so repeated likes by
                            // one user land on the same document instead of adding new ones.
                            // user!! throws when no one is signed in.
                            like["user_id"] = fragment.activityMain.user!!.uid
                            like["timestamp"] = FieldValue.serverTimestamp()

                            // If contentId or contentCommentId is null, no request is sent, even
                            // though the icon and local state have already changed.
                            val questionDocumentId = fragment.viewModel.contentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.contentCommentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.user!!.uid)
                                        .set(like, nonEmpty)
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 3))
                                }
                            }
                        } else {
                            // The parent comment for a reply is the viewModel's contentCommentId,
                            // which this branch reads but does not set. The reply's own
                            // document_id selects the nested document.
                            val documentId = commentSection.document_id!! // reply id
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentReplyLikeState(index, 1)

                            // set current user into the like table so that the value increases
                            val like: MutableMap<String, Any> = HashMap()
                            like["user_id"] = fragment.activityMain.user!!.uid
                            like["timestamp"] = FieldValue.serverTimestamp()

                            val questionDocumentId = fragment.viewModel.contentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.contentCommentId
                                if (commentDocumentId != null) {
                                    // Reply likes sit one level deeper than comment likes:
                                    // questions/{contentId}/question_comments/{contentCommentId}/question_comments/{replyId}/question_comment_likes/{uid}.
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comments")
                                        .document(documentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.user!!.uid)
                                        .set(like, nonEmpty)
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 2))
                                }
                            }
                        }

                    } else {
                        // Unliking mirrors the like path. It sets the outline icon, plays no
                        // animation, applies -1 to the local state, and deletes the user's like
                        // document instead of writing it.
                        likesImage.setImageResource(R.drawable.ic_comment_section_like_outline)

                        if (commentSection.comment_type == 0) {
                            val documentId = commentSection.document_id!!
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentLikeState(index, -1)
                            fragment.viewModel.contentCommentId = documentId

                            // remove current user from the like table so that the value decreases
                            val questionDocumentId = fragment.viewModel.contentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.contentCommentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.user!!.uid)
                                        .delete()
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 0))
                                }
                            }

                        } else {
                            val documentId = commentSection.document_id!! // reply id
                            val index = viewHolder.bindingAdapterPosition

                            fragment.updateCommentReplyLikeState(index, -1)

                            // remove current user from the like table so that the value decreases
                            val questionDocumentId = fragment.viewModel.contentId
                            if (questionDocumentId != null) {
                                val commentDocumentId = fragment.viewModel.contentCommentId
                                if (commentDocumentId != null) {
                                    fragment.firestore
                                        .collection("questions")
                                        .document(questionDocumentId)
                                        .collection("question_comments")
                                        .document(commentDocumentId)
                                        .collection("question_comments")
                                        .document(documentId)
                                        .collection("question_comment_likes")
                                        .document(fragment.activityMain.user!!.uid)
                                        .delete()
                                        .addOnCompleteListener(CommentLikeListener(fragment, index, 5))
                                }
                            }
                        }
                    }

                    // show the like count
                    val likes = commentSection.likes
                    // The count is read from commentSection.likes, which nothing in this method
                    // changes. For example, likes 4 shows "4", while 0 or below shows an empty
                    // label rather than "0".
                    if (likes > 0) {
                        viewHolder.likeCountText.text = commentSection.likes.toString()
                    } else {
                        viewHolder.likeCountText.text = ""
                    }
                } else {
                    adapter.activityMain.handleUserStatus()
                }
            }

            // 2 clicking on the list item(display a reply)
            else -> {
                // Row taps open replies only for top-level comments. A tap on a reply row does
                // nothing.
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
