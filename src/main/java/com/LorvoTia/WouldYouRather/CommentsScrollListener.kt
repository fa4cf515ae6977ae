/*
 * Loads the next page of comments for one question as the user scrolls the list. On each scroll,
 * if no load is pending and the end of the list is in view, it sets the owner's loading flag. It
 * then builds a Firestore query that resumes after the cursor values kept in the owner's view
 * model and passes the result to a CommentLoadCompleteListener. The sort order comes from a stored
 * preference.
 */
package com.LorvoTia.WouldYouRather

import android.content.SharedPreferences
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import com.google.firebase.firestore.Query
import listeners.CommentLoadCompleteListener

/**
 * The Ref arguments are mutable holders, so this listener and any other holder of them read and
 * write the same values.
 */
class CommentsScrollListener(owner: CommentSectionFragment, questionId: String, commentsRef: Ref.ObjectRef<*>, countRef: Ref.IntRef, lastRef: Ref.ObjectRef<*>, itemsRef: Ref.ObjectRef<*>) : RecyclerView.OnScrollListener() {
    val owner: CommentSectionFragment
    val questionId: String
    val commentsRef: Ref.ObjectRef<*>
    val countRef: Ref.IntRef
    val lastRef: Ref.ObjectRef<*>
    val itemsRef: Ref.ObjectRef<*>
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
        if (layoutManager == null) {
            return
        }
        // The flag stops a second page request from starting while one is pending. This class
        // clears it only on the early return below and in the catch block.
        if (!owner.isLoadingComments) {
            val latestVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
            // Load the next page once the list is scrolled close to its end
            if (latestVisibleItemPosition >= owner.viewModel.arrayListComments.size - 4) {
                // For example, with 20 comments loaded the threshold is 16, so a last visible
                // position of 16 or more starts a load.
                owner.isLoadingComments = true
                // Without a full cursor there is no page to resume after, so the flag is released
                // at once. The time-ordered branch still needs the likes value to be non-null
                // here.
                if (owner.viewModel.commentsLikesSnapshot == null || owner.viewModel.commentsTimestampSnapshot == null || owner.viewModel.commentsCommentIdSnapshot == null) {
                    owner.isLoadingComments = false
                    return
                }
                val isOrderedByPopularity: Boolean
                var activityMain: ActivityMain
                activityMain = owner.activityMain
                val sharedPreferences: SharedPreferences
                sharedPreferences = activityMain.sharedPreferences
                // When the preference has never been stored, the default true selects ordering by
                // likes.
                isOrderedByPopularity = sharedPreferences.getBoolean("order_comments_by_popularity", true)
                val commentsQuery = if (isOrderedByPopularity) {
                    val questionCommentsRef = owner.firestore.collection("questions").document(questionId).collection("question_comments")
                    // Each orderBy field lines up, in order, with one startAfter value, and
                    // comment_id acts as the last tie-breaker. Each page holds at most six
                    // comments.
                    questionCommentsRef.orderBy("likes", Query.Direction.DESCENDING).orderBy("timestamp", Query.Direction.DESCENDING).orderBy("comment_id", Query.Direction.DESCENDING)
                        .startAfter(owner.viewModel.commentsLikesSnapshot, owner.viewModel.commentsTimestampSnapshot, owner.viewModel.commentsCommentIdSnapshot).limit(6L)
                } else {
                    val questionCommentsRef = owner.firestore.collection("questions").document(questionId).collection("question_comments")
                    questionCommentsRef.orderBy("timestamp", Query.Direction.DESCENDING).orderBy("comment_id", Query.Direction.DESCENDING)
                        .startAfter(owner.viewModel.commentsTimestampSnapshot, owner.viewModel.commentsCommentIdSnapshot).limit(6L)
                }
                // The catch only sees exceptions thrown while starting the request; the query's
                // outcome goes to the complete listener.
                try {
                    val task = commentsQuery.get()
                    task.addOnCompleteListener(CommentLoadCompleteListener(owner, commentsRef, countRef, lastRef, itemsRef, questionId, 2))
                } catch (e: Exception) {
                    e.printStackTrace()
                    activityMain = owner.activityMain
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
