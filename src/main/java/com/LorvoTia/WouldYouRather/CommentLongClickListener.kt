/*
 * Handles long presses on comment and reply rows by opening a removal dialog on the owning
 * fragment. Type 0 serves the comment section, where an ownership check guards the dialog and the
 * dialog is built around a DeleteCommentTask. Any other type serves the profile comments list,
 * which opens the dialog with no check.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Comment
import app.profile.ProfileCommentsFragment

class CommentLongClickListener(
  private val commentSection: Comment,
  private val adapter: RecyclerView.Adapter<*>,
  private val viewHolder: RecyclerView.ViewHolder,
  private val type: Int) : View.OnLongClickListener {

  override fun onLongClick(view: View): Boolean {
    when (type) {
      // 0 comment/reply
      0 -> {
        val userId = commentSection.user_id
        
        // The adapter is cast to ContentFeedAdapter in both branches. The view holder is cast to
        // CommentViewHolder3 here and to CommentViewHolder in the profile branch. Passing any
        // other type throws ClassCastException.
        val activityMain = (adapter as ContentFeedAdapter).activityMain
        val loggedUserId = activityMain.user?.uid
        
        // The dialog opens for the author, or when the comment carries a question or reply-target
        // user id that belongs to the logged-in user.
        if (userId == loggedUserId ||
          (commentSection.question_user_id != null && commentSection.question_user_id == loggedUserId) ||
          (commentSection.replying_to_user_id != null && commentSection.replying_to_user_id == loggedUserId)) {
          
          val fragment = adapter.owner as CommentSectionFragment
          // DeleteCommentTask's last argument is 0 for a top-level comment and 1 for any reply,
          // alongside the row position captured at the press.
          if (commentSection.comment_type == 0) {
            fragment.showRemoveCommentDialog(
              DeleteCommentTask(
                fragment,
                commentSection.document_id!!,
                (viewHolder as CommentViewHolder3).bindingAdapterPosition,
                0
              )
            )
          } else {
            fragment.showRemoveCommentDialog(
              DeleteCommentTask(
                fragment,
                commentSection.document_id!!,
                (viewHolder as CommentViewHolder3).bindingAdapterPosition,
                1
              )
            )
          }
        }
      }

      // 1 profile comment/reply
      else -> {
        val fragment = (adapter as ContentFeedAdapter).owner as ProfileCommentsFragment
        if (commentSection.comment_type == 0) {
          fragment.showRemoveCommentDialog(
            (viewHolder as CommentViewHolder).bindingAdapterPosition,
            commentSection.document_question_id,
            commentSection.document_id
          )
        } else {
          // The reply dialog also receives document_comment_id, the one argument the comment
          // dialog does not take.
          fragment.showRemoveReplyDialog(
            (viewHolder as CommentViewHolder).bindingAdapterPosition,
            commentSection.document_question_id,
            commentSection.document_comment_id,
            commentSection.document_id
          )
        }
      }
    }

    // Returning false leaves the long press unconsumed, whichever branch ran.
    return false
  }
}
