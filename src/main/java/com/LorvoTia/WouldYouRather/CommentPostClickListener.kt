package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast

import app.model.Comment
import listeners.ErrorListener
import com.google.firebase.firestore.FieldValue

// Dialog button callback that posts a new comment or a reply to a comment
class CommentPostClickListener(
    val commentInput: EditText,
    val fragment: ContentFeedAdapter,
    val comment: Comment,
    val viewHolder: CommentViewHolder2,
    val type: Int,
) : DialogInterface.OnClickListener {
    /**
     * type 0 posts a reply nested under the parent comment; any other value posts a top-level
     * comment on the question.
     */
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        when (type) {
            0 -> { //replying to a comment
                // The input is trimmed first, so e.g. " a " has length 1 and is rejected as too
                // short.
                val limitOfCharacters = 2 // Set your desired character limit
                val limitedComment = commentInput.text.toString().trim()

                if(limitedComment.length < limitOfCharacters) {
                    Toast.makeText(
                        viewHolder.itemView.context,
                        viewHolder.itemView.context.getString(StringResourceIds.commentTooShort),
                        Toast.LENGTH_SHORT
                    ).show()

                    // Returning early skips the write entirely; nothing is sent for a too-short
                    // comment.
                    return
                }


                val activityMain = fragment.activityMain
                val documentQuestionId= comment.document_question_id
                val documentCommentId= comment.document_comment_id
                val arg1BelongsToUserName= comment.user_name
                val arg2BelongsToUserId= comment.user_id
                val arg3BelongsToUserCommentId= comment.comment_id


                // Without a display name no comment is written and the user is asked to try again
                // later.
                if (activityMain.viewModel.userName != null) {

                    // The id is generated before writing so it can be stored inside the document
                    // as comment_id and match its own key.
                    val commentId = activityMain.firestore.collection("questions").document(documentQuestionId).collection("question_comments").document(documentCommentId).collection("question_comments").document().id


                    // Comment data to upload
                    val commentData = HashMap<String, Any?>().apply {
                        put("user_name", activityMain.viewModel.userName)
                        put("user_id", activityMain.user!!.uid)
                        put("comment", limitedComment)
                        put("comment_type", 2) // 1 = main comment ; 2 = subcomment (comment under the comment)
                        put("replying_to_user_name", arg1BelongsToUserName) //this arguments belongs to this variable ; this comment is in this user name comment
                        // Replying to one's own comment stores a null recipient, so no user is
                        // recorded as being replied to.
                        if(!activityMain.user!!.uid.equals(arg2BelongsToUserId)) {
                            put("replying_to_user_id", arg2BelongsToUserId) //this comment belongs to this user id (it's the parent comment)
                        } else {
                            put("replying_to_user_id", null) //replying to one's own comment
                        }
                        put("replying_to_comment_id", arg3BelongsToUserCommentId) //this comment points to the parent comment in this document
                        // The server sets the timestamp on write, keeping ordering independent of
                        // the device clock.
                        put("timestamp", FieldValue.serverTimestamp())
                        put("likes", 0)
                        put("comment_id", commentId)
                    }

                    // The reply lives in a subcollection under the parent comment, at the same
                    // path used to make its id.
                    activityMain.firestore.collection("questions").document(documentQuestionId).collection("question_comments").document(documentCommentId).collection("question_comments").document(commentId).set(commentData)
                        .addOnFailureListener(
                            ErrorListener(1)
                        )
                        .addOnCompleteListener(
                            ActionCompleteListener(activityMain, 1)
                        )

                } else {
                    Toast.makeText(activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
                }
            }

            else -> { //adding a new comment
                val limitOfCharacters = 2 // Set your desired character limit
                val limitedComment = commentInput.text.toString().trim()

                if(limitedComment.length < limitOfCharacters) {
                    Toast.makeText(
                        viewHolder.itemView.context,
                        viewHolder.itemView.context.getString(StringResourceIds.commentTooShort),
                        Toast.LENGTH_SHORT
                    ).show()

                    return
                }


                val activityMain = fragment.activityMain
                val documentQuestionId= comment.document_question_id
                val documentCommentId= comment.document_comment_id
                // A top-level comment still takes the parent comment's owner and id as its reply
                // targets.
                val arg2BelongsToUserId= comment.user_id

                if (activityMain.viewModel.userName != null) {

                    // Top-level ids come from the question's comment collection, one level above
                    // replies.
                    val commentId = activityMain.firestore.collection("questions").document(documentQuestionId).collection("question_comments").document().id


                    // Comment data to upload
                    val commentData = HashMap<String, Any?>().apply {
                        put("user_name", activityMain.viewModel.userName)
                        put("user_id", activityMain.user!!.uid)
                        put("comment", limitedComment)
                        put("comment_type", 1) // 1 = main comment ; 2 = subcomment (comment under the comment)
                        put("replying_to_user_name", null)
                        if(!activityMain.user!!.uid.equals(arg2BelongsToUserId)) {
                            put("replying_to_user_id", arg2BelongsToUserId) //this comment belongs to this user id (it's the parent comment)
                        } else {
                            put("replying_to_user_id", null) //replying to one's own comment
                        }
                        put("replying_to_comment_id", documentCommentId) //this comment points to the parent comment in this document

                        put("timestamp", FieldValue.serverTimestamp())
                        put("likes", 0)
                        put("comment_id", commentId)
                    }

                    // Written at the path that generated commentId; the completion action code 2
                    // differs from the reply's 1.
                    activityMain.firestore.collection("questions").document(documentQuestionId).collection("question_comments").document(commentId).set(commentData)
                        .addOnFailureListener(
                            ErrorListener(1)
                        )
                        .addOnCompleteListener(
                            ActionCompleteListener(activityMain, 2)
                        )

                } else {
                    Toast.makeText(activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
                }
            }
        } //end of when
    } //end of onClick
}
