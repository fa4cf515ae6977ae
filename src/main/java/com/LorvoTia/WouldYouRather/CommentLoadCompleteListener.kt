/*
 * Receives one page of replies from a Firestore query, turns each document into a Comment and
 * starts a like lookup for the current user per reply, handing each result to a
 * CommentLoadListener. The Ref holders it writes (last document, result count, pending counter and
 * comment list) are shared with CommentScrollListener and every CommentLoadListener of the page.
 * The last document's timestamp and comment_id are saved in the viewModel as the cursor for the
 * next page. On failure it shows a toast and clears hasReplies, so a later scroll can request the
 * page again.
 */
package com.LorvoTia.WouldYouRather

import android.widget.Toast
import com.google.firebase.firestore.QuerySnapshot
import app.model.Comment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import kotlin.jvm.internal.Ref
import java.util.concurrent.atomic.AtomicInteger

class CommentLoadCompleteListener(
    private val fragment: CommentSectionFragment,
    private val questionId: String,
    private val commentDocumentId: String,
    private val resultCount: Ref.IntRef,
    private val lastDocument: Ref.ObjectRef<Any>,
    private val pendingCount: Ref.ObjectRef<AtomicInteger>,
    private val loadedComments: Ref.ObjectRef<ArrayList<Comment>>
) : OnCompleteListener<QuerySnapshot> {

    override fun onComplete(task: Task<QuerySnapshot>) {
        // Returns when the activity is finishing or destroyed or the fragment has no context, so
        // nothing is touched after teardown. In that case hasReplies is left as it was.
        if (fragment.activityMain.isFinishing ||
            fragment.activityMain.isDestroyed ||
            fragment.context == null
        ) return

        if (task.isSuccessful) {
            // Pages are only processed while the fragment is showing replies; otherwise the result
            // is dropped.
            if (fragment.isShowingReplies) {
                val results = task.result
                if (!results.isEmpty()) {
                    // The document picked by getFromEnd(1, ...) becomes the cursor. Its timestamp
                    // and comment_id are the two values CommentScrollListener passes to
                    // startAfter, in the same order as that query's two orderBy fields.
                    lastDocument.element = results.getFromEnd(1, results.documents)
                    fragment.viewModel.repliesTimestampSnapshot = (lastDocument.element as DocumentSnapshot).getTimestamp("timestamp")
                    fragment.viewModel.repliesCommentIdSnapshot =
                        (lastDocument.element as DocumentSnapshot).getString("comment_id")
                    resultCount.element = results.size()
                    // resultCount, a new AtomicInteger and a new list are all set before any like
                    // query starts, and all three go to every CommentLoadListener of this page.
                    pendingCount.element = AtomicInteger()
                    loadedComments.element = arrayListOf()

                    for (documentData in results) {
                        val comment = documentData.toObject(Comment::class.java)
                        fragment.activityMain.preloadUserProfilePhoto(comment.user_id)
                        comment.document_id = documentData.id
                        comment.question_owner = fragment.viewModel.contentUserId
                        comment.document_question_id = fragment.viewModel.contentId

                        loadedComments.element.add(comment)
                        // The like path nests the reply under the parent comment's own
                        // question_comments subcollection. The query matches like documents whose
                        // user_id is the signed-in uid, and user!! throws if no user is set.
                        val likeRef = fragment.firestore
                            .collection("questions").document(questionId)
                            .collection("question_comments")
                            .document(commentDocumentId)
                            .collection("question_comments")
                            .document(documentData.id)
                            .collection("question_comment_likes")
                            .whereEqualTo(
                                "user_id",
                                fragment.activityMain.user!!.uid
                            )

                        // One like query is started per reply without waiting for the previous
                        // one, so their callbacks can finish in any order. The shared list already
                        // holds the replies in result order from the add above.
                        likeRef.get().addOnCompleteListener(
                            CommentLoadListener(
                                fragment,
                                comment,
                                loadedComments,
                                pendingCount,
                                resultCount,
                                2
                            )
                        )
                    }
                }
            }
        } else {
            // The error is logged and the load-more message is shown. hasReplies is reset so
            // CommentScrollListener may try this page again on a later scroll.
            task.exception?.printStackTrace()
            Toast.makeText(
                fragment.activityMain,
                fragment.activityMain.resources.getString(StringResourceIds.commentLoadMoreProblem),
                Toast.LENGTH_SHORT
            ).show()
            fragment.hasReplies = false
        }
    }
}
