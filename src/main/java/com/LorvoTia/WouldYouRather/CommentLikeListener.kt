/*
 * Rolls back an optimistic like or unlike when its write fails. It applies the opposite delta to
 * the same row and then asks the user to try again later.
 */
package com.LorvoTia.WouldYouRather

import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Result of a like write from CommentItemClickListener. The row was already updated before the
 * write; when the write fails the change is undone. Kind 3 likes a comment, 0 unlikes it, 2 likes
 * a reply, 5 unlikes it.
 */
class CommentLikeListener(
    private val fragment: CommentSectionFragment,
    private val index: Int,
    private val kind: Int
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        // A successful write needs nothing more. A fragment that has detached has no rows to
        // restore, so in that case the rollback and the toast are skipped.
        if (task.isSuccessful || fragment.context == null) return
        task.exception?.printStackTrace()
        // Each case undoes its own action: a like (3 or 2) is reversed with -1 and an unlike with
        // +1. Any kind other than 3, 0 or 2 takes the reply-unlike path.
        when (kind) {
            3 -> fragment.updateCommentLikeState(index, -1)
            0 -> fragment.updateCommentLikeState(index, 1)
            2 -> fragment.updateCommentReplyLikeState(index, -1)
            else -> fragment.updateCommentReplyLikeState(index, 1)
        }
        Toast.makeText(fragment.activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
    }
}
