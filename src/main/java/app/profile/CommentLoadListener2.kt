/*
 * Completion listener for comment loading. Its loosely typed constructor slots are cast
 * differently in each mode. Modes 0 and 1 run in CommentsFragment once one comment's document read
 * finishes. They fill the Comment's text and document ids, count the completion on a shared
 * AtomicInteger, and when the count equals the limit they append the whole collected list to
 * commentState and end loading. Any other mode runs in CommentSectionFragment for a page query. It
 * stores the last document's likes, timestamp and comment_id as the paging cursor, resets the
 * shared counter and list, and starts a likes query per comment with CommentLoadListener mode 3.
 */
package app.profile

import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.model.Comment
import auth.UserSession
import checks.Preconditions2
import com.LorvoTia.WouldYouRather.AppUtils
import com.LorvoTia.WouldYouRather.CommentLoadListener
import com.LorvoTia.WouldYouRather.CommentSectionFragment
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import converter.UserBlockedBinding
import firestore.DocumentCollection
import firestore.DocumentData
import firestore.DocumentSnapshotEntry
import firestore.FieldPath
import firestoremodel.DocumentFields
import proto.DataSnapshotValue
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

/**
 * The slots change meaning with mode. In modes 0 and 1, item is the Comment, snapshot its
 * DocumentSnapshotEntry, collected the batch list, and progress and limit are AtomicIntegers. In
 * any other mode they hold Ref wrappers and the question id string.
 */
class CommentLoadListener2(
    val fragment: Fragment,
    val item: Any,
    val snapshot: Any,
    val collected: Serializable,
    val progress: Serializable,
    val limit: Serializable,
    val mode: Int
) : OnCompleteListener<Any?> {

    override fun onComplete(task: Task<Any?>) {
        when (mode) {
            1 -> {
                val f = fragment as CommentsFragment

                // A finishing or destroyed activity, or a cleared binding, returns before the
                // counter is raised, so this call never publishes the batch.
                if (f.activity.isFinishing || f.activity.isDestroyed || f.binding == null) {
                    return
                }

                val h = task.isSuccessful
                val arrayList = collected as ArrayList<Comment>

                if (h) {
                    var comment = (task.result as DocumentData).getString("comment")
                    if (comment == null) {
                        // In mode 1, a successful read with no comment field still keeps the
                        // comment, showing the localized removed-comment text.
                        comment = f.context.getString(StringResourceIds.profileNotificationsCommentRemoved)
                    }
                    (item as Comment).comment = comment

                    val g = (snapshot as DocumentSnapshotEntry)

                    // The ids come from walking reference() upward. document_id is the snapshot's
                    // own id. document_comment_id is the parent document one level up, or "" when
                    // there is none. document_question_id is the next parent document up, falling
                    // back to document_comment_id.
                    val documentId = if (g.reference().parentCollection().parentDocument() != null) g.reference().parentCollection().parentDocument().id() else ""

                    val documentQuestionId = if (g.reference().parentCollection().parentDocument().parentCollection().parentDocument() != null) g.reference().parentCollection().parentDocument().parentCollection().parentDocument().id() else documentId

                    val comment2 = item as Comment
                    comment2.document_id = g.id()
                    comment2.document_question_id = documentQuestionId
                    comment2.document_comment_id = documentId

                    // indexOf matches by equals, so the entry keeps its place in the batch while
                    // its mutated copy is written back.
                    arrayList[arrayList.indexOf(comment2 as Comment)] = comment2 as Comment
                }

                val atomicInt = progress as AtomicInteger
                // The count rises whether the read succeeded or not, so a failed read still moves
                // the batch towards the limit.
                atomicInt.getAndIncrement()

                // Publish the batch once every comment has been handled
                if ((limit as AtomicInteger).get() == atomicInt.get()) {
                    // Entries are appended in the batch list's order, one insert notification
                    // each.
                    for (l in arrayList.indices) {
                        f.commentState.comments.add(arrayList[l] as Comment)
                        f.adapter.notifyItemInserted(f.commentState.comments.size)
                    }
                    f.binding.progressBar.visibility = View.INVISIBLE
                    // These flags are only changed once the final callback of the batch has been
                    // counted.
                    f.viewModel.isShowingComments = true
                    f.commentState.isLoadingComments = false
                    f.setLoadingState(true)
                }
            }
            0 -> {
                val f = fragment as CommentsFragment

                if (f.activity.isFinishing || f.activity.isDestroyed || f.binding == null) {
                    return
                }

                val h = task.isSuccessful
                val arrayList = collected as ArrayList<Comment>

                // Mode 0 differs from mode 1 only here: a failed read or a missing comment field
                // leaves the Comment exactly as it was collected.
                if (h && (task.result as DocumentData).getString("comment") != null) {
                    var comment = (task.result as DocumentData).getString("comment")
                    if (comment == null) {
                        comment = f.context.getString(StringResourceIds.profileNotificationsCommentRemoved)
                    }
                    (item as Comment).comment = comment

                    val g = (snapshot as DocumentSnapshotEntry)

                    val documentId = if (g.reference().parentCollection().parentDocument() != null) g.reference().parentCollection().parentDocument().id() else ""

                    val documentQuestionId = if (g.reference().parentCollection().parentDocument().parentCollection().parentDocument() != null) g.reference().parentCollection().parentDocument().parentCollection().parentDocument().id() else documentId

                    val comment2 = item as Comment
                    comment2.document_id = g.id()
                    comment2.document_question_id = documentQuestionId
                    comment2.document_comment_id = documentId

                    arrayList[arrayList.indexOf(comment2 as Comment)] = comment2 as Comment
                }

                val atomicInt = progress as AtomicInteger
                // This is the same counting rule as mode 1, so a skipped comment still counts
                // towards the limit.
                atomicInt.getAndIncrement()

                // Publish the batch once every comment has been handled
                if ((limit as AtomicInteger).get() == atomicInt.get()) {
                    for (l in arrayList.indices) {
                        f.commentState.comments.add(arrayList[l] as Comment)
                        f.adapter.notifyItemInserted(f.commentState.comments.size)
                    }
                    f.binding.progressBar.visibility = View.INVISIBLE
                    f.viewModel.isShowingComments = true
                    f.commentState.isLoadingComments = false
                    f.setLoadingState(true)
                }
            }
            else -> {
                val f = fragment as CommentSectionFragment
                // The Ref wrappers let this listener and the mode 3 CommentLoadListener calls
                // share and replace the page's cursor, total, counter and list.
                val lastSnapshotRef = item as Ref.ObjectRef<Any?>
                val totalRef = snapshot as Ref.IntRef
                val counterRef = collected as Ref.ObjectRef<AtomicInteger>
                val commentsRef = progress as Ref.ObjectRef<ArrayList<Comment>>
                val str = limit as String

                // A null context means the fragment is no longer attached, so nothing is touched.
                if (f.activityMain.isFinishing || f.activityMain.isDestroyed || f.context == null) {
                    return
                }

                if (task.isSuccessful) {
                    val documentCollection = task.result as DocumentCollection
                    // An empty page changes none of the Refs and leaves isLoadingComments as it
                    // was.
                    if (!documentCollection.isEmpty()) {
                        // Remember the last loaded document for paging
                        lastSnapshotRef.element = AppUtils.getFromEnd(documentCollection, 1, documentCollection.documents())

                        val lastSnapshot = lastSnapshotRef.element as DocumentData

                        val firestoreFieldPath = FieldPath.of("likes")
                        Preconditions2.checkNotNull(1, "Provided serverTimestampBehavior value must not be null.")

                        val fields: DocumentFields? = lastSnapshot.document
                        // The raw likes value is read from the document's field map by its
                        // internal path and converted only when present. A missing field stores
                        // null as commentsLikesSnapshot.
                        val obj: DataSnapshotValue? = if (fields != null) fields.values.get(firestoreFieldPath.internalPath) else null
                        val obj2: Any? = if (obj != null) UserBlockedBinding(lastSnapshot.firestore).convert(obj) else null
                        f.viewModel.commentsLikesSnapshot = obj2 as Long?
                        f.viewModel.commentsTimestampSnapshot = (lastSnapshotRef.element as DocumentData).timestamp()
                        f.viewModel.commentsCommentIdSnapshot = (lastSnapshotRef.element as DocumentData).getString("comment_id")

                        val length = documentCollection.size()
                        // The total is the page's document count, which the mode 3 listeners
                        // compare their shared counter against.
                        totalRef.element = length

                        // Fresh counter and list objects go into the Refs before any query starts,
                        // so every callback of this page sees the same new objects.
                        counterRef.element = AtomicInteger()
                        commentsRef.element = ArrayList()

                        for (documentSnapshot in documentCollection) {
                            val g = documentSnapshot as DocumentSnapshotEntry
                            val comment = g.toObject(Comment::class.java) as Comment
                            f.activityMain.loadUser(comment.user_id)
                            comment.document_id = g.id()
                            comment.question_owner = f.viewModel.contentUserId
                            // Every comment on the page gets the question id passed in as the
                            // limit slot.
                            comment.document_question_id = str
                            commentsRef.element!!.add(comment)

                            val contentId = f.viewModel.contentId
                            // With no contentId, no likes query is sent for this comment.
                            if (contentId != null) {
                                val t = f.firestore.collection("questions").document(contentId).collection("question_comments").document(comment.comment_id).collection("question_comment_likes")
                                val x = f.activityMain
                                // The likes query is filtered using the current user's uid and the
                                // field name user_id.
                                val i = (x.currentUser as UserSession).userInfo.uid
                                t.filterByValue(i, "user_id").get().addOnCompleteListener(CommentLoadListener(f, comment, commentsRef, counterRef, totalRef, 3))
                            }
                        }
                    }
                } else {
                    val y = task.exception
                    if (y != null) {
                        y.printStackTrace()
                    }
                    val h = f.activityMain
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(h, h.resources.getString(StringResourceIds.commentLoadMoreProblem), 0).show()
                    // Only this failure path clears isLoadingComments in this mode.
                    f.isLoadingComments = false
                }
            }
        }
    }
}
