/*
 * Collects the results of per-comment "liked by me" queries and publishes a batch of comments once
 * every query has answered. Each comment in a batch gets its own listener, and all of them share
 * the comments list, the finished counter and the total through Ref holders. A non-empty query
 * result marks that comment as liked. The listener whose increment makes the counter equal the
 * total appends the whole batch, in list order, to the view model and adapter. The action code
 * picks the target list and the UI reset: 0 and the default add to the comments, while 1 and 2 add
 * to the replies.
 */
package com.LorvoTia.WouldYouRather

import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import app.model.Comment

class CommentLoadListener(
    val owner: CommentSectionFragment,
    val commentSection: Comment,
    val comments: Ref.ObjectRef<ArrayList<Comment>>,
    val finishedCount: Ref.ObjectRef<AtomicInteger>,
    val totalCount: Ref.IntRef,
    val action: Int
) : OnCompleteListener<com.google.firebase.firestore.QuerySnapshot> {
    override fun onComplete(task: Task<com.google.firebase.firestore.QuerySnapshot>) {
        when (action) {
            0 -> {
                // A detached fragment re-enables new comments and stops without counting this
                // result, so the batch is never published.
                if (owner.context == null) {
                    owner.isNewCommentEnabled = true
                    return
                }
                // A successful, non-empty snapshot marks the comment as liked by the current user.
                if (task.isSuccessful && !task.result.isEmpty) {
                    commentSection.user_like = true
                    // The comment was changed in place, so this writes the same object back at its
                    // own index; it has to be in the list, or indexOf returns -1 and set throws.
                    comments.element.set(comments.element.indexOf(commentSection), commentSection)
                }
                // For a batch of 3, the third completion to arrive brings the counter to 3 and
                // publishes all three, whichever order the queries finished in.
                finishedCount.element.getAndIncrement()
                // Items are only published once every like lookup has finished
                if (totalCount.element == finishedCount.element.get()) {
                    for (i in 0 until comments.element.size) {
                        owner.viewModel.arrayListComments.add(comments.element[i])
                        // One insert notification per appended item keeps the adapter's positions
                        // in step with the growing list.
                        owner.adapterCommentSectionComments.notifyItemInserted(
                            owner.viewModel.arrayListComments.size - 1
                        )
                    }
                    // Only the initial comment load resets the spinner, shows the list and
                    // restores the header text.
                    owner.isNewCommentEnabled = true
                    owner.isLoadingComments = false
                    owner.bottomSheetCommentSectionBinding.progressBarComments.visibility = View.INVISIBLE
                    owner.bottomSheetCommentSectionBinding.recyclerViewComments.visibility = View.VISIBLE
                    owner.bottomSheetCommentSectionBinding.textViewInfoComments.text = owner.activityMain
                        .resources.getString(StringResourceIds.comments)
                }
            }
            1 -> {
                // Closing the replies panel before the query returns also aborts the batch,
                // re-enabling new comments.
                if (owner.context == null || !owner.isShowingReplies) {
                    owner.isNewCommentEnabled = true
                    return
                }
                if (task.isSuccessful && !task.result.isEmpty) {
                    commentSection.user_like = true
                    comments.element.set(comments.element.indexOf(commentSection), commentSection)
                }
                finishedCount.element.getAndIncrement()
                if (totalCount.element == finishedCount.element.get()) {
                    for (i in 0 until comments.element.size) {
                        owner.viewModel.arrayListCommentReplies.add(comments.element[i])
                        owner.adapterCommentSectionCommentReplies.notifyItemInserted(
                            owner.viewModel.arrayListCommentReplies.size - 1
                        )
                    }
                    owner.isNewCommentEnabled = true
                    // Clearing hasReplies and hiding the reply spinner ends the reply load.
                    owner.hasReplies = false
                    owner.viewstubCommentSectionRepliesBinding.progressBarCommentReplies.visibility = View.INVISIBLE
                }
            }
            2 -> {
                // This reply path aborts without re-enabling new comments, unlike action 1.
                if (owner.context == null || !owner.isShowingReplies) return
                if (task.isSuccessful && !task.result.isEmpty) {
                    commentSection.user_like = true
                    comments.element.set(
                        comments.element.indexOf(commentSection),
                        commentSection
                    )
                }
                finishedCount.element.getAndIncrement()
                if (totalCount.element == finishedCount.element.get()) {
                    for (i in 0 until comments.element.size) {
                        owner.viewModel.arrayListCommentReplies.add(comments.element[i])
                        owner.adapterCommentSectionCommentReplies.notifyItemInserted(owner.viewModel.arrayListCommentReplies.size - 1)
                    }
                    owner.hasReplies = false
                }
            }
            else -> {
                // The default path appends further comments and clears isLoadingComments only,
                // leaving the spinner and header unchanged.
                if (owner.context == null) return
                if (task.isSuccessful && !task.result.isEmpty) {
                    commentSection.user_like = true
                    comments.element.set(
                        comments.element.indexOf(commentSection),
                        commentSection
                    )
                }
                finishedCount.element.getAndIncrement()
                if (totalCount.element == finishedCount.element.get()) {
                    for (i in 0 until comments.element.size) {
                        owner.viewModel.arrayListComments.add(comments.element[i])
                        owner.adapterCommentSectionComments.notifyItemInserted(
                            owner.viewModel.arrayListComments.size - 1
                        )
                    }
                    owner.isLoadingComments = false
                }
            }
        }
    }
}
