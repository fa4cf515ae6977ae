/*
 * Handles one paged comments query. On success it moves the paging cursor to the page's end,
 * replaces the shared page list and counter, then starts one like lookup per comment. State passes
 * through the Ref cells and the fragment's view model, which later listeners read, so the cells
 * are reset before any lookup starts. A failure leaves the cursor where it was, so the next
 * request asks for the same page again.
 */
package listeners

import android.widget.Toast
import app.model.Comment
import com.LorvoTia.WouldYouRather.CommentLoadListener
import com.LorvoTia.WouldYouRather.CommentSectionFragment
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.LorvoTia.WouldYouRather.getFromEnd
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * Takes the next page of a question's comments, asked for by CommentsScrollListener (kind 2). The
 * Ref cells are the ones the paging listener shares with the first page: lastDocument (the page's
 * last document, the paging cursor), resultCount (the page size), pendingCount (finished like
 * lookups) and loadedComments (the page). Each comment gets a like lookup (CommentLoadListener kind
 * 3), and the last lookup to finish appends the page. An empty page ends the paging: the cursor is
 * dropped (CommentsScrollListener asks for nothing without one) and isLoadingComments is cleared, so
 * the sort menu, which waits for that flag, opens again.
 */
class CommentLoadCompleteListener(
    private val fragment: CommentSectionFragment,
    private val lastDocument: Ref.ObjectRef<*>,
    private val resultCount: Ref.IntRef,
    private val pendingCount: Ref.ObjectRef<*>,
    private val loadedComments: Ref.ObjectRef<*>,
    private val questionId: String,
    private val kind: Int
) : OnCompleteListener<QuerySnapshot> {

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<QuerySnapshot>) {
        val activityMain = fragment.activityMain
        // A closing activity or a detached fragment ends here with no toast and no state change,
        // so isLoadingComments keeps its current value.
        if (activityMain.isFinishing || activityMain.isDestroyed || fragment.context == null) return

        if (!task.isSuccessful) {
            task.exception?.printStackTrace()
            Toast.makeText(activityMain, activityMain.resources.getString(StringResourceIds.commentLoadMoreProblem), Toast.LENGTH_SHORT).show()
            // Another page may be asked for after a failure
            fragment.isLoadingComments = false
            return
        }
        val snapshot = task.result
        // Only the comment id is cleared; the likes and timestamp keep the previous page's values.
        if (snapshot.isEmpty) {
            fragment.viewModel.commentsCommentIdSnapshot = null
            fragment.isLoadingComments = false
            return
        }

        // The document getFromEnd returns becomes the cursor. Its likes, timestamp and comment_id
        // are copied into the view model for the next page query.
        val last = snapshot.getFromEnd(1, snapshot.documents) as DocumentSnapshot
        (lastDocument as Ref.ObjectRef<Any?>).element = last
        fragment.viewModel.commentsLikesSnapshot = last.getLong("likes")
        fragment.viewModel.commentsTimestampSnapshot = last.getTimestamp("timestamp")
        fragment.viewModel.commentsCommentIdSnapshot = last.getString("comment_id")

        // A new counter and list for this page, set before any like lookup starts
        resultCount.element = snapshot.size()
        val finished = pendingCount as Ref.ObjectRef<AtomicInteger>
        finished.element = AtomicInteger()
        val comments = loadedComments as Ref.ObjectRef<ArrayList<Comment>>
        comments.element = ArrayList()

        for (document in snapshot) {
            // toObject fills the fields stored in the document. The ones set next come from
            // outside it: the document id, the question owner and the question id.
            val comment = document.toObject(Comment::class.java)
            activityMain.preloadUserProfilePhoto(comment.user_id)
            comment.document_id = document.id
            comment.question_owner = fragment.viewModel.contentUserId
            comment.document_question_id = questionId
            comments.element.add(comment)

            // Without a contentId, the comment still goes into the list but no like lookup starts
            // for it.
            val contentId = fragment.viewModel.contentId ?: continue
            // Reads the likes under this comment's comment_id that carry the current user's uid.
            // The !! throws if no user is signed in.
            fragment.firestore.collection("questions").document(contentId)
                .collection("question_comments").document(comment.comment_id)
                .collection("question_comment_likes")
                .whereEqualTo("user_id", activityMain.user!!.uid).get()
                .addOnCompleteListener(CommentLoadListener(fragment, comment, comments, finished, resultCount, 3))
        }
    }
}
