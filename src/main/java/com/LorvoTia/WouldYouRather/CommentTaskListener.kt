/*
 * Finishes a delete. Posting is enabled again whatever the outcome; a failure only shows a
 * message, and a success removes the row from the matching list and updates the counts and the
 * empty state. Both branches check the index against their list first, so a stale index left after
 * the list has changed leaves everything as it was.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Result of a delete from DeleteCommentTask: kind 4 a comment at index in the comment list, kind 1
 * a reply at index in the reply list. The deleted row leaves the list (the question's comment
 * count, or the parent comment's reply count, goes down by one); posting is enabled again either
 * way.
 */
class CommentTaskListener(
    private val fragment: CommentSectionFragment,
    private val index: Int,
    private val kind: Int
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // Set before the context check, so the flag is restored even when the fragment has already
        // detached.
        fragment.isNewCommentEnabled = true
        if (fragment.context == null) return
        if (!task.isSuccessful) {
            task.exception?.printStackTrace()
            Toast.makeText(fragment.activityMain, StringResourceIds.commentRemoveDialogProblem, Toast.LENGTH_SHORT).show()
            return
        }
        val viewModel = fragment.viewModel
        if (kind == 4) {
            // For example, with 3 comments an index of 3 or -1 is out of range, and the method
            // returns without touching the list or the counts.
            if (index !in viewModel.arrayListComments.indices) return
            viewModel.arrayListComments.removeAt(index)
            fragment.adapterCommentSectionComments.notifyItemRemoved(index)
            // commentListener may be null, and in that case the question's total is not updated.
            fragment.commentListener?.updateCommentCount(viewModel.contentIndex, -1)
            if (viewModel.arrayListComments.isEmpty()) {
                val noComments = fragment.bottomSheetCommentSectionBinding.viewStubNoComments
                // A ViewStub keeps a parent only until it is inflated, and inflating it a second
                // time throws. After the first inflate, the stub is shown by setting its
                // visibility instead.
                if (noComments.parent != null) noComments.inflate() else noComments.visibility = View.VISIBLE
            }
        } else {
            if (index !in viewModel.arrayListCommentReplies.indices) return
            viewModel.arrayListCommentReplies.removeAt(index)
            fragment.adapterCommentSectionCommentReplies.notifyItemRemoved(index)
            // The parent comment is the one at replyPosition. If that position is no longer valid,
            // the reply is still removed but no count changes.
            if (fragment.replyPosition in viewModel.arrayListComments.indices) {
                val comment = viewModel.arrayListComments[fragment.replyPosition]
                // For example, a parent that showed 5 replies shows 4 once notifyItemChanged
                // rebinds its row.
                comment.comments = comment.comments - 1
                fragment.adapterCommentSectionComments.notifyItemChanged(fragment.replyPosition)
            }
            if (viewModel.arrayListCommentReplies.isEmpty()) {
                val noReplies = fragment.viewstubCommentSectionRepliesBinding.viewStubNoReplies
                // The same stub rule applies here as for the comment list.
                if (noReplies.parent != null) noReplies.inflate() else noReplies.visibility = View.VISIBLE
            }
        }
    }
}
