package com.LorvoTia.WouldYouRather

import android.content.SharedPreferences
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.u_2
import kotlin.jvm.internal.w_2
import listeners.CommentLoadCompleteListener

/**
 * Loads the next page of a question's comments as the list nears its end. The owner's
 * isLoadingComments flag stops overlapping requests, since onScrolled fires many times per
 * gesture.
 */
class CommentsScrollListener(owner: CommentSectionFragment, questionId: String, commentsRef: w_2, countRef: u_2, lastRef: w_2, itemsRef: w_2) : RecyclerView.OnScrollListener() {
    val owner: CommentSectionFragment
    val questionId: String
    val commentsRef: w_2
    val countRef: u_2
    val lastRef: w_2
    val itemsRef: w_2
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Returns when no layout manager is set. A manager of any other type than
        // LinearLayoutManager fails this cast.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager == null) {
            return
        }
        if (!owner.isLoadingComments) {
            val latestVisibleItemPosition = layoutManager.P0()
            // Load the next page once the list is scrolled close to its end
            if (latestVisibleItemPosition >= owner.viewModel.comments.size - 4) {
                owner.isLoadingComments = true
                // All three cursor values are passed to the query below. If any is null nothing is
                // requested, and the flag is cleared so a later scroll can try again.
                if (owner.viewModel.lastLikes == null || owner.viewModel.lastTimestamp == null || owner.viewModel.lastCommentId == null) {
                    owner.isLoadingComments = false
                    return
                }
                val isOrderedByPopularity: Boolean
                var activityMain: ActivityMain
                activityMain = owner.activityMain
                val sharedPreferences: SharedPreferences
                sharedPreferences = activityMain.sharedPreferences
                // Ordering by popularity is the default when the preference was never stored.
                isOrderedByPopularity = sharedPreferences.getBoolean("order_comments_by_popularity", true)
                val commentsQuery = if (isOrderedByPopularity) {
                    val questionCommentsRef = owner.firestore.b("questions").o(questionId).a("question_comments")
                    // The cursor values are passed in the same order as the ordering fields, so
                    // they must stay aligned if either changes.
                    questionCommentsRef.f(2, "likes").f(2, "timestamp").f(2, "comment_id")
                        .j(owner.viewModel.lastLikes, owner.viewModel.lastTimestamp, owner.viewModel.lastCommentId).d(6L)
                } else {
                    val questionCommentsRef = owner.firestore.b("questions").o(questionId).a("question_comments")
                    questionCommentsRef.f(2, "timestamp").f(2, "comment_id")
                        .j(owner.viewModel.lastTimestamp, owner.viewModel.lastCommentId).d(6L)
                }
                try {
                    val task = commentsQuery.c()
                    task.addOnCompleteListener(CommentLoadCompleteListener(owner, commentsRef, countRef, lastRef, itemsRef, questionId, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                    activityMain = owner.activityMain
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activityMain, activityMain.getResources().getString(StringResourceIds.commentLoadMoreProblem), 0).show()
                    owner.isLoadingComments = false
                }
            }
        }
    }

    init {
        this.owner = owner
        this.questionId = questionId
        this.commentsRef = commentsRef
        this.countRef = countRef
        this.lastRef = lastRef
        this.itemsRef = itemsRef
    }
}
