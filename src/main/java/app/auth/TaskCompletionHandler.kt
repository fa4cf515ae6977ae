/*
 * Routes the completion of a Play services Task to screen-specific handling chosen by caseId,
 * casting owner to the type that case expects. A caseId paired with the wrong owner type fails
 * with ClassCastException. Cases 5 and 6 report whether a verification email was sent, using a
 * snackbar on success and a toast plus log on failure. Case 7 rebuilds the favorites list from a
 * query and starts one vote read per favorite; every ContentVoteListener gets the same contents
 * list, AtomicInteger and total count. Any other caseId appends a page of comments to the
 * notifications list and records the last document as the cursor for the next page.
 */
package app.auth

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.DocumentSnapshot
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.Fragments.FragmentMyFavorites
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.profile.NotificationScrollListener
import com.google.firebase.firestore.QueryDocumentSnapshot
import listeners.ErrorListener
import com.google.android.material.snackbar.Snackbar
import app.model.Comment
import app.addquestion.ContentVoteListener
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
/* Imports of the library code left out below (README).
import android.content.Intent
import com.google.android.gms.auth.api.credentials.CredentialRequestResponse
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import errors.AuthFlowException
import messaging.ServiceRequest
import messaging.WakefulIntents
import results.Outcome
import results.PendingResolutionException
import smartlock.SmartLockViewModel
import java.util.concurrent.ScheduledFuture
*/

class TaskCompletionHandler<T>(val owner: Any, val caseId: Int) : OnCompleteListener<T> {
    /**
     * p0 is the finished task, and its result is read only after isSuccessful confirms it. The
     * generic T is not checked, so each case casts the result itself.
     */
    override fun onComplete(p0: Task<T>) {
        when(caseId) {
            /* FirebaseUI-Auth's own SmartLock code (kind 0: credential retrieval, kind 1: credential save), not reached by the app: left out of the build (README).
            0 -> {
                val handler = owner as CredentialHandler
                try {
                    handler.onCredentialRetrieved(
                        (p0.getResult(
                            ApiException::class.java
                        ) as CredentialRequestResponse).credential
                    )
                } catch (e: ResolvableApiException) {
                    // Status 6 means the user must resolve it; it is reported with request code
                    // 101 so the caller can start the resolution.
                    if (e.statusCode == 6) {
                        handler.setResult(Outcome.failure(PendingResolutionException(101, e.resolution)))
                    } else {
                        handler.onRetrieveFailed()
                    }
                } catch (e: ApiException) {
                    handler.onRetrieveFailed()
                }
            }
            1 -> {
                val authContract = owner as SmartLockViewModel
                if (p0.isSuccessful) {
                    authContract.setResult(Outcome.success(authContract.response))
                } else if (p0.exception is ResolvableApiException) {
                    val resolvable = p0.exception as ResolvableApiException
                    authContract.setResult(
                        Outcome.failure(
                            PendingResolutionException(
                                100, resolvable.resolution
                            )
                        )
                    )
                } else { // An un-resolvable error is thrown.
                    Log.w("SmartLockViewModel", "Non-resolvable exception: " + p0.exception)
                    authContract.setResult(
                        Outcome.failure(
                            AuthFlowException(
                                0, "Error when saving credential.", p0.exception
                            )
                        )
                    )
                }
            }
            */
            /* Firebase Messaging's own service plumbing (kinds 2-4: wakeful intent, bind request, timeout), not reached by the app: left out of the build (README).
            2 -> WakefulIntents.complete(owner as Intent)
            3 -> (owner as ServiceRequest).taskSource.trySetResult(null)
           // Cancel with false never interrupts the scheduled task if it is already running.
           4 -> (owner as ScheduledFuture<*>).cancel(false)
            */
            5 -> {
                val fragment = owner as FragmentAddANewQuestion
                val activityMain = fragment.activityMain
                val binding = fragment.binding
                // A task can finish after the user has left the screen. A null binding means the
                // fragment's view is gone, so the whole case is skipped rather than touching the
                // views or resources of a torn-down screen.
                if (!activityMain.isFinishing && !activityMain.isDestroyed && binding != null) {
                    if (p0.isSuccessful) {
                        (Snackbar.make(
                            activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_verify_email_sent),
                            0
                        )).show()
                    } else {
                        Toast.makeText(
                            activityMain,
                            fragment.getString(StringResourceIds.profile_verify_email_problem),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        // On failure, the toast tells the user and the log keeps the task's
                        // exception.
                        Log.e("FragmentAddNewQuestion", "Problem sending verification email: " + p0.exception)
                    }
                }
            }
            6 -> {
                val fragment = owner as FragmentAddANewQuestionWithImages
                val activityMain = fragment.activityMain
                val binding = fragment.binding
                // This guard and the handling below match case 5, but for the image-question
                // fragment; only the log tag differs.
                if (!activityMain.isFinishing && !activityMain.isDestroyed && binding != null) {
                    if (p0.isSuccessful) {
                        (Snackbar.make(
                            activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_verify_email_sent),
                            0
                        )).show()
                    } else {
                        Toast.makeText(
                            activityMain,
                            fragment.getString(StringResourceIds.profile_verify_email_problem),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        Log.e("FragmentAddNewQuestionI", "Problem sending verification email: " + p0.exception)
                    }
                }
            }
            7 -> {
                val fragment = owner as FragmentMyFavorites
                // The fragment must still be attached, because a null activity throws here before
                // the finishing and destroyed checks run.
                val activityMain = fragment.activity!!
                val binding = fragment.binding
                if (!activityMain.isFinishing && !activityMain.isDestroyed && binding != null) {
                    if (p0.isSuccessful) {
                        // A non-empty result rebuilds the list; an empty one takes the empty-state
                        // branch below.
                        if (!(p0.result as QuerySnapshot).isEmpty()) {
                           val ids =  ArrayList<String>()
                            // The size is captured before clear so the adapter is told how many
                            // rows went away. For example, 5 old items give
                            // notifyItemRangeRemoved(0, 5); reading the size after clear would
                            // give 0.
                            val prevSize = fragment.viewModel.items.size
                            fragment.viewModel.items.clear()
                            fragment.adapter!!.notifyItemRangeRemoved(0, prevSize)
                            val user = activityMain.user
                            // A signed-out user gets an empty id and reads a votes document that does not exist.
                            val userId = if(user != null) user.uid else ""
                            // The total document count is handed to every vote listener, together
                            // with the shared counter and the shared contents list.
                            val count = (p0.result as QuerySnapshot).size()
                            val temp = AtomicInteger()
                            val contents = ArrayList<DataContent?>()
                            // Each document is converted, its images are preloaded, and it is
                            // recorded, all before its vote read is issued.
                            for (document in (p0.result as QuerySnapshot)) {
                                val favorite = document.toObject(DataContent::class.java)
                                // The author's profile photo is preloaded for every favorite,
                                // whatever its type.
                                activityMain.preloadUserProfilePhoto(favorite.user_id)
                                // Type 2 with image status 2 preloads the choice images. Any other
                                // type with status 2 preloads the single question image, so type 1
                                // with status 2 takes that path. Any other status preloads
                                // nothing.
                                when {
                                    favorite.type == 2 && favorite.question_image_status == 2 -> {
                                        activityMain.preloadQuestionChoiceImages(favorite.question_id)
                                    }
                                    favorite.question_image_status == 2 -> activityMain.preloadQuestionImage(favorite.question_id)
                                }
                                // Favorites are appended in query order before any vote read
                                // completes.
                                contents.add(favorite)
                                // The question_id values collected here are the set of ids that
                                // the pruning loop below keeps.
                                ids.add(favorite.question_id)
                                val like =
                                    activityMain.firestore.collection("questions")
                                        .document(document.id)
                                        .collection("votes").let { if (userId.isNotEmpty()) it.document(userId) else it.document() }
                                // The failure listener and the completion listener are both
                                // attached. The completion listener also fires when the read
                                // fails, so it must check the task itself.
                                like.get().addOnFailureListener(ErrorListener(1))
                                    .addOnCompleteListener(
                                        ContentVoteListener(
                                            fragment,
                                            favorite,
                                            contents,
                                            temp,
                                            count,
                                            2
                                        )
                                    )
                            }

                            // Drop stored ids that are no longer among the loaded favorites.
                            val iterator = activityMain.favorites!!.iterator()
                            // Entries are removed through the iterator; removing from the
                            // collection directly during iteration would raise
                            // ConcurrentModificationException. ids is a list, so each contains
                            // call is a linear scan.
                            while(iterator.hasNext()) {
                                if(!ids.contains(iterator.next()))
                                    iterator.remove()
                            }

                        } else {
                            // An empty query means nothing is favorited, so every stored id is
                            // dropped.
                            activityMain.favorites!!.clear()
                            // The loader is hidden and pull-to-refresh is enabled again, so the
                            // user can retry from the empty screen.
                            binding.loadingView.setVisibility(View.INVISIBLE)
                            binding.refreshLayout.isEnabled =
                                true
                            // A ViewStub keeps its parent only until it is inflated, and inflating
                            // it a second time throws. So the first time it is inflated, and later
                            // times only its visibility is toggled.
                            if (binding.emptyStub.getParent() != null) {
                                binding.emptyStub.inflate()
                            } else {
                                binding.emptyStub.setVisibility(View.VISIBLE)
                            }

                        }
                    } else {
                        // A failed favorites query switches the fragment to its error state; the
                        // existing list and stored ids are left as they were.
                        fragment.showErrorState(false)
                    }
                }
            }
            else -> {
                // This branch catches every caseId other than 5, 6 and 7, so the owner must be a
                // NotificationScrollListener.
                val fragment = (owner as NotificationScrollListener).fragment
                if (!fragment.activity.isFinishing() && !fragment.activity.isDestroyed() && fragment.binding != null) {
                    // Loading is cleared and controls are enabled before the result is examined,
                    // so success, empty and failure all end in an idle, usable state.
                    fragment.viewModel.loading = false
                    fragment.setControlsEnabled(true)
                    if (p0.isSuccessful) {
                        if (!(p0.result as QuerySnapshot).isEmpty()) {
                            val queryDocumentSnapshotList =
                                (p0.result as QuerySnapshot).documents
                            // The last document becomes the paging cursor. With 10 documents,
                            // index 9 supplies both the timestamp and the comment_id.
                            val data = queryDocumentSnapshotList[queryDocumentSnapshotList.size - 1]
                            fragment.viewModel.timestamp = data.getTimestamp("timestamp")
                            fragment.viewModel.documentId = data.getString("comment_id")
                            for (documentSnapshot in (p0.result as QuerySnapshot)) {
                                val comment = documentSnapshot.toObject(Comment::class.java)
                                // For a comment stored under questions/{q}/comments/{c},
                                // parent.parent is the question document, so q is used. A comment
                                // in a top-level collection has no grandparent and gets "".
                                comment.document_question_id = if (documentSnapshot.reference
                                        .parent
                                        .parent != null
                                ) documentSnapshot.reference.parent.parent!!.id else ""
                                // Every comment loaded here is marked as a question comment.
                                comment.question_comment = true
                                fragment.viewModel.notifications.add(comment)
                                // Each insert is announced at the new last index. With 3 items
                                // present, the added comment sits at index 3 and the size becomes
                                // 4.
                                fragment.adapter.notifyItemInserted(fragment.viewModel.notifications.size - 1)
                            }
                        }
                    } else {
                        // On failure only a toast is shown; the stored timestamp and documentId
                        // cursor keep their earlier values.
                        Toast.makeText(
                            fragment.activity,
                            fragment.activity.getString(StringResourceIds.profileNotificationsProblemLoading),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    fragment.viewModel.loading = false
                    fragment.setControlsEnabled(true)
                    fragment.viewModel.loading = false
                }
            }
        }
    }
}
