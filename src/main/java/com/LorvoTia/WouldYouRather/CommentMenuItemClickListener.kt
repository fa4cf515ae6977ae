/*
 * Handles a choice from a comment's popup menu. The report item passes the comment's author name
 * and id, text and ids to CommentReporter. The remove item asks the adapter's owning
 * CommentSectionFragment to show its removal dialog for a DeleteCommentTask built from the
 * comment's document id and row position.
 */
package com.LorvoTia.WouldYouRather

import android.view.MenuItem
import android.widget.PopupMenu

import app.model.Comment
import app.report.CommentReporter

class CommentMenuItemClickListener(val adapter: ContentFeedAdapter, val comment: Comment, val position: Int) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menuItemReport) {
            CommentReporter.reportComment(adapter.activityMain, comment.user_name, comment.user_id, comment.comment, comment.comment_id, comment.replying_to_comment_id, comment.document_question_id)
        } else if (menuItem.itemId == R.id.menuItemRemove) {
            // Type 0 passes 0 as the task's last argument and every other type passes 1; otherwise
            // the branches match.
            if (comment.comment_type == 0) {
                val documentId = comment.document_id
                // This cast throws ClassCastException when the adapter's owner is not a
                // CommentSectionFragment.
                val commentSectionFragment = adapter.owner as CommentSectionFragment
                commentSectionFragment.showRemoveCommentDialog(DeleteCommentTask(commentSectionFragment, documentId, position, 0))
            } else {
                val documentId = comment.document_id
                val commentSectionFragment = adapter.owner as CommentSectionFragment
                commentSectionFragment.showRemoveCommentDialog(DeleteCommentTask(commentSectionFragment, documentId, position, 1))
            }
        }
        // Returning false tells PopupMenu the click was not consumed, for every item.
        return false
    }


}
