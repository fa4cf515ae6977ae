/*
 * Loads the next page of replies to one comment when the list is scrolled near its end. On each
 * scroll event it checks the fragment's hasReplies flag and sets it to true before querying, so
 * later scroll events do not start a second request. The query continues after the cursor stored
 * in the viewModel, and its result goes to a new CommentLoadCompleteListener that shares this
 * listener's Ref holders. Every path that sets the flag but does not issue the query clears it
 * again.
 */
package com.LorvoTia.WouldYouRather

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.Comment
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

class CommentScrollListener(
    private val fragment: CommentSectionFragment,
    private val questionId: String,
    private val commentDocumentId: String,
    private val resultCount: Ref.IntRef,
    private val loadedComments: Ref.ObjectRef<ArrayList<Comment>>,
    private val lastDocument: Ref.ObjectRef<Any>,
    private val pendingCount: Ref.ObjectRef<AtomicInteger>
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only a null layout manager ends here; a layout manager of any other type would make this
        // cast throw.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return

        if (!fragment.hasReplies) {
            val firstVisibleItem = layoutManager.findLastVisibleItemPosition()
            // Triggers when the last visible position is within four items of the end. With 10
            // loaded comments the threshold is 6, so positions 6 through 9 start a load. With an
            // empty list the threshold is -4, so even NO_POSITION (-1) passes.
            if (firstVisibleItem >= loadedComments.element.size - 4) {
                fragment.hasReplies = true

                // Without a stored cursor there is no page to continue from, so the flag is
                // cleared and nothing is queried.
                if (fragment.viewModel.repliesTimestampSnapshot != null &&
                    fragment.viewModel.repliesCommentIdSnapshot != null
                ) {
                    try {
                        // The two descending orderBy fields must match the order of the values
                        // given to startAfter (timestamp, then comment_id). comment_id separates
                        // replies that share a timestamp.
                        val loadMoreRef = fragment.firestore
                            .collection("questions").document(questionId)
                            .collection("question_comments")
                            .document(commentDocumentId)
                            .collection("question_comments")
                            .orderBy("timestamp", com.google.firebase.firestore.Query.Direction.DESCENDING)
                            .orderBy("comment_id", com.google.firebase.firestore.Query.Direction.DESCENDING)

                        // next page of up to 4 replies after the last loaded one
                        val newQuery = loadMoreRef.startAfter(
                            fragment.viewModel.repliesTimestampSnapshot,
                            fragment.viewModel.repliesCommentIdSnapshot
                        ).limit(4L)

                        // get is asynchronous, and hasReplies stays true after this returns, so
                        // scrolling starts no further query while the request is out. The
                        // completion listener clears the flag on failure.
                        val task = newQuery.get()
                        task.addOnCompleteListener(
                            CommentLoadCompleteListener(
                                fragment,
                                questionId,
                                commentDocumentId,
                                resultCount,
                                lastDocument,
                                pendingCount,
                                loadedComments
                            )
                        )
                    } catch (e: Exception) {
                        // The catch only covers building and starting the query; failures reported
                        // by the task itself go to CommentLoadCompleteListener.
                        e.printStackTrace()
                        Toast.makeText(
                            fragment.activityMain,
                            fragment.activityMain.resources.getString(
                                StringResourceIds.commentLoadMoreProblem
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.hasReplies = false
                    }
                } else {
                    fragment.hasReplies = false
                }
            }
        }
    }
}
