/*
 * Routes the result of a finished Task to one of five handlers, chosen by the integer kind given
 * at construction. Kind 1 handles the first page of comments, 7 an image upload, 8 a saved
 * question, 9 a question query, and every other value a profile name change. The target is cast to
 * the screen that kind expects, and extra carries that screen's payload: a content id, a Uri, a
 * storage-path map, a query string or a name. So kind, target and extra must be passed as a
 * matching set. Each branch returns early through a lifecycle or view check, then updates view
 * models and views on success, or shows a failure message or rolls back state otherwise.
 */
package app.tasks

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.Toast
import com.LorvoTia.WouldYouRather.AttrIds
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.CommentLoadListener
import com.LorvoTia.WouldYouRather.CommentSectionFragment
import com.LorvoTia.WouldYouRather.CommentsScrollListener
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.StringResourceIds
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import nl.dionsegijn.konfetti.core.PartyFactory
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter
import nl.dionsegijn.konfetti.core.emitter.EmitterConfig
import nl.dionsegijn.konfetti.core.models.Size
import app.addquestion.QuestionFragment
import app.addquestion.RetryFailureListener
import app.addquestion.SwipeRefreshHelper
import app.addquestion.NextQuestionLoadListener
import app.model.Comment
import app.profile.ProfileFragment
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
/* Imports of the library code left out below (README).
import Z1.e_2
import android.content.Intent
import android.text.TextUtils
*/

/**
 * Task completion listener that runs one of several callbacks, chosen by [kind].
 */
class CompletionDispatcher<T>(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : OnCompleteListener<T> {

    /**
     * Casts target and extra by kind, so a target of the wrong type for its kind throws
     * ClassCastException here rather than being ignored.
     */
    override fun onComplete(task: Task<T>) {
        // Any kind other than 1, 7, 8 or 9 falls to the else branch and is treated as a profile
        // name change; kind 0, for example, reaches that branch.
        when (kind) {
            /* FirebaseUI-Auth's own ProviderUtils fetch-result code (kind 0), not reached by the app: left out of the build (README).
            0 -> {
                val cont = target as e_2
                if (task.isSuccessful) {
                    cont.d(V1.h.c(V1.i_2(task.result as String?, extra as String?, null, null, null)))
                } else {
                    cont.d(V1.h.a(task.exception))
                }
            }
            */

            // First page of comments loaded
            1 -> {
                // For kind 1, target is the comment sheet and extra is the id of the content whose
                // comments were queried.
                val fragment = target as CommentSectionFragment
                val contentId = extra as String
                // The flag is cleared before the lifecycle check, so it is reset even when the
                // result arrives after the activity is finishing or destroyed and nothing else
                // runs.
                fragment.viewModel.isLoadingComments = false
                if (fragment.activityMain.isFinishing
                    || fragment.activityMain.isDestroyed
                    || fragment.context == null) return

                if (task.isSuccessful) {
                    val snapshot = task.result as QuerySnapshot
                    if (!snapshot.isEmpty) {
                        // State shared with the per-comment listeners and the paging listener
                        val lastVisible = Ref.ObjectRef<Any?>()
                        // The last document of the page becomes the paging cursor; for a page of
                        // 10 documents it is documents[9].
                        lastVisible.element = snapshot.documents[snapshot.size() - 1]
                        val lastDocument = lastVisible.element as DocumentSnapshot
                        /* Firestore's own DocumentSnapshot.getLong internals, inlined here: replaced by the public call below, left out of the build (README).
                        val fieldPath = z4.l_2.a("likes")
                        A0.a_2.l(1, "Provided serverTimestampBehavior value must not be null.")
                        val document = lastDocument.c
                        val likesValue = if (document != null) document.e.g(fieldPath.a) else null
                        fragment.viewModel.commentsLikesSnapshot = if (likesValue != null)
                            n.n_2(lastDocument.a_5).c(likesValue) as Long?
                        else null
                        */
                        fragment.viewModel.commentsLikesSnapshot = lastDocument.getLong("likes")
                        // The likes, timestamp and comment_id of that last document are kept in
                        // the view model; Firestore's typed getters give null when a field is
                        // absent.
                        fragment.viewModel.commentsTimestampSnapshot = lastDocument.getTimestamp("timestamp")
                        fragment.viewModel.commentsCommentIdSnapshot = lastDocument.getString("comment_id")

                        // total is the number of comments on this page, and loaded counts finished
                        // like lookups. Both holders go to every CommentLoadListener and to the
                        // scroll listener, so all of them work on the same objects rather than on
                        // copies.
                        val total = Ref.IntRef()
                        total.element = snapshot.size()
                        val loaded = Ref.ObjectRef<AtomicInteger>()
                        loaded.element = AtomicInteger()
                        // newComments collects the page in query order, and the listeners receive
                        // the same list reference.
                        val newComments = Ref.ObjectRef<ArrayList<Comment>>()
                        newComments.element = ArrayList()

                        // The document id, the content owner and the content id are set on each
                        // Comment from the surrounding context; they are not read from the
                        // document's fields.
                        for (doc in snapshot) {
                            val c = doc.toObject(Comment::class.java)
                            // The author's profile photo preload starts before the like lookup for
                            // that comment.
                            fragment.activityMain.preloadUserProfilePhoto(c.user_id)
                            c.document_id = doc.id
                            c.question_owner = fragment.viewModel.contentUserId
                            c.document_question_id = contentId
                            newComments.element.add(c)

                            // If the view model has no content id, the comment is still added to
                            // newComments, but no like lookup starts for it.
                            val questionId = fragment.viewModel.contentId ?: continue
                            // Queries the current user's like documents under this comment; user!!
                            // throws if no user is signed in.
                            fragment.firestore.collection("questions")
                                .document(questionId)
                                .collection("question_comments")
                                .document(c.comment_id)
                                .collection("question_comment_likes")
                                .whereEqualTo("user_id", fragment.activityMain.user!!.uid)
                                .get()
                                .addOnCompleteListener(
                                    CommentLoadListener(fragment, c, newComments, loaded, total, 0)
                                )
                        }

                        // The scroll listener is attached after the loop and gets the same cursor,
                        // counters and list, so later pages continue from this page's last
                        // document.
                        fragment.bottomSheetCommentSectionBinding.recyclerViewComments.addOnScrollListener(
                            CommentsScrollListener(fragment, contentId, lastVisible, total, loaded, newComments)
                        )
                    } else {
                        // An empty first page re-enables writing a comment, sets the info text and
                        // shows the empty-state view.
                        fragment.isNewCommentEnabled = true
                        fragment.isLoadingComments = false
                        fragment.bottomSheetCommentSectionBinding.textViewInfoComments.setText(
                            fragment.activityMain.resources.getString(StringResourceIds.comments)
                        )
                        // A ViewStub keeps a parent only until it is inflated, because inflate()
                        // replaces it in the hierarchy. On later empty results the parent is null,
                        // and setVisibility on the stub is forwarded to the already inflated view.
                        if (fragment.bottomSheetCommentSectionBinding.viewStubNoComments.parent != null) {
                            fragment.bottomSheetCommentSectionBinding.viewStubNoComments.inflate()
                        } else {
                            fragment.bottomSheetCommentSectionBinding.viewStubNoComments.setVisibility(View.VISIBLE)
                        }
                        // INVISIBLE hides the spinner but keeps its layout space.
                        fragment.bottomSheetCommentSectionBinding.progressBarComments.setVisibility(View.INVISIBLE)
                    }
                } else {
                    // On failure the error is only printed; the new-comment action is re-enabled,
                    // the spinner hidden and a short toast shown.
                    task.exception?.printStackTrace()
                    fragment.isNewCommentEnabled = true
                    fragment.isLoadingComments = false
                    fragment.bottomSheetCommentSectionBinding.progressBarComments.setVisibility(View.INVISIBLE)
                    Toast.makeText(
                        fragment.activityMain,
                        fragment.activityMain.resources.getString(StringResourceIds.commentLoadProblem),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            /* FirebaseUI-Auth's own sign-in handler continuations (kinds 2-5: email link, Resource, AuthCredential, IdpResponse), not reached by the app: left out of the build (README).
            2 -> {
                val cont = target as h2.c_2
                if (task.isSuccessful) {
                    // Success is reported as one of two codes, depending on whether extra is
                    // empty. A failed task reports a third code.
                    cont.d(
                        if (!TextUtils.isEmpty(extra as String?))
                            V1.h.a(U1.h(10))
                        else
                            V1.h.a(U1.h(9))
                    )
                } else {
                    cont.d(V1.h.a(U1.h(7)))
                }
            }

            3 -> {
                val cont = target as h2.e_2
                // On success the continuation receives extra, not the task result.
                cont.d(
                    if (task.isSuccessful) V1.h.c(extra as String?)
                    else V1.h.a(task.exception)
                )
            }

            4 -> {
                val cont = target as h2.h
                if (task.isSuccessful) {
                    // On success the continuation receives extra, not the task result.
                    cont.e(extra as Y3.f_2)
                } else {
                    cont.d(V1.h.a(task.exception))
                }
            }

            5 -> {
                val cont = target as i2.a_2
                if (task.isSuccessful) {
                    // On success both extra and the task result are passed on.
                    cont.f(extra as U1.j_2, task.result as Y3.e_2)
                } else {
                    cont.d(V1.h.a(task.exception))
                }
            }
            */

            /* Firebase Messaging's own EnhancedIntentService finishTask code (kind 6), not reached by the app: left out of the build (README).
            6 -> {
                val cont = target as l5.g_2
                // This branch ignores whether the task succeeded and always passes on extra.
                cont.a(extra as Intent?)
            }
            */

            // Image upload finished
            7 -> {
                // For kind 7, extra is the Uri of the uploaded image, which is shown in the
                // preview once the upload succeeds.
                val fragment = target as FragmentAddANewImagePost
                if (fragment.isUiUnavailable()) return

                if (task.isSuccessful) {
                    fragment.binding!!.progressBar.setVisibility(View.INVISIBLE)
                    // Glide.with(fragment) ties the image request to the fragment's lifecycle.
                    fragment.binding?.let { def ->
                        Glide.with(fragment)
                            .load(extra as Uri)
                            .into(def.shapeableImageView)
                    }

                    // Closes the stream used for the upload; an IOException from closing is
                    // printed and does not stop the remaining steps.
                    try {
                        fragment.inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    fragment.isUploading = false
                    // extraCount is incremented, then clamped to 1. A first upload goes 0 to 1,
                    // and a replacement goes 1 to 2 and back to 1, so the count ends at most 1
                    // after this step.
                    fragment.questionEditViewModel?.let { avm ->
                        avm.extraCount++
                        if (avm.extraCount > 1) avm.extraCount = 1
                    }
                    // Called after isUploading and the counter are updated.
                    FragmentAddANewImagePost.updateSubmitButtonState(fragment)
                } else {
                    // On failure the fragment resets its upload state through resetUpload.
                    fragment.resetUpload()
                }
            }

            // New question saved
            8 -> {
                // For kind 8, extra is the storage-path map that the share action receives.
                val fragment = target as FragmentAddANewQuestionWithImages
                // This cast runs before the availability check, so a wrong extra throws even when
                // the activity is gone.
                val storagePath = extra as HashMap<*, *>
                if (fragment.isActivityUnavailable()) return

                val act = fragment.activityMain

                if (task.isSuccessful) {
                    fragment.activityViewModel!!.hasLoaded = true
                    // Deducts the remote-config value coins_to_add_new_question from the counter,
                    // after narrowing it from Long to Int with toInt.
                    act.viewModel.decrementCounter(act.remoteConfig.getLong("coins_to_add_new_question").toInt())

                    // Clears the title and both choices and drops their focus, leaving the form
                    // empty for the next question.
                    fragment.binding!!.editTextTitle.setText("")
                    fragment.binding!!.editTextChoiceA.setText("")
                    fragment.binding!!.editTextChoiceB.setText("")
                    fragment.binding!!.editTextTitle.clearFocus()
                    fragment.binding!!.editTextChoiceA.clearFocus()
                    fragment.binding!!.editTextChoiceB.clearFocus()

                    // Resets both image slots, 1 and 2.
                    fragment.resetImageView(1)
                    fragment.resetImageView(2)

                    fragment.addQuestionViewModel?.questionId =
                        act.firestore.collection("questions").document().id
                    fragment.addQuestionViewModel?.selecting = 0

                    // A duration of 0 is Snackbar.LENGTH_LONG.
                    val snackbar = Snackbar.make(
                        act.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_question_success),
                        0
                    )
                    snackbar.setTextColor(ContextCompat.getColor(act, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(act, ColorIds.success))
                    // The share action is a TaggedClickListener built with tag 5, the storage-path
                    // map and the fragment.
                    snackbar.setAction(
                        fragment.getString(StringResourceIds.share_share),
                        TaggedClickListener(5, storagePath, fragment)
                    )
                    // setTextColor colors only the message, so the action button is reached
                    // through the snackbar's first child, a SnackbarContentLayout, and its text is
                    // set to black separately.
                    val tv = ((snackbar.view as android.view.ViewGroup).getChildAt(0) as SnackbarContentLayout).actionView
                    tv.setTextColor(Color.parseColor("#000000"))
                    // SwipeRefreshHelper with argument 2 is registered as the snackbar's callback.
                    snackbar.addCallback(SwipeRefreshHelper(fragment, 2))
                    snackbar.show()

                    val timeUnit = TimeUnit.MILLISECONDS
                    // Each emitter runs for 1500 ms; converting 1500 ms to milliseconds leaves
                    // 1500. At 1/20 = 0.05 particles per ms, that is about 75 particles per party,
                    // and both parties share this one config object.
                    val timeUnitDelay = EmitterConfig(Emitter(1500L, timeUnit)).also {
                        it.emittingTime = timeUnit.convert(1500L, timeUnit)
                        it.amountPerMs = 1.0f / 20
                    }

                    // The first party uses four colors resolved from the theme's two choice
                    // gradients. It fires at -45 degrees with a 45-degree spread and speeds of 10
                    // to 30, from x = 0.0, y = 0.9 of the view, near the bottom-left corner, aimed
                    // up and to the right.
                    PartyFactory(timeUnitDelay).let { builder ->
                        builder.colors(
                            listOf(*arrayOf(
                                FragmentAddANewQuestionWithImages.resolveThemeColor(
                                    AttrIds.customizationGradientStartChoiceA, fragment.requireContext()
                                ),
                                FragmentAddANewQuestionWithImages.resolveThemeColor(
                                    AttrIds.customizationGradientEndChoiceA, fragment.requireContext()
                                ),
                                FragmentAddANewQuestionWithImages.resolveThemeColor(
                                    AttrIds.customizationGradientStartChoiceB, fragment.requireContext()
                                ),
                                FragmentAddANewQuestionWithImages.resolveThemeColor(
                                    AttrIds.customizationGradientEndChoiceB, fragment.requireContext()
                                )
                            ))
                        )
                        builder.angle(-45)
                        builder.spread(45).setSpeedBetween(10f, 30f)
                        builder.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                        builder.position(Position.Relative(0.0, 0.9))
                        val emitter1 = builder.build()

                        // The second party mirrors the first: 225 degrees from x = 1.0, y = 0.9,
                        // near the bottom-right corner, aimed up and to the left, so the two
                        // streams meet over the form.
                        PartyFactory(timeUnitDelay).let { builder2 ->
                            builder2.colors(
                                listOf(*arrayOf(
                                    FragmentAddANewQuestionWithImages.resolveThemeColor(
                                        AttrIds.customizationGradientStartChoiceA, fragment.requireContext()
                                    ),
                                    FragmentAddANewQuestionWithImages.resolveThemeColor(
                                        AttrIds.customizationGradientEndChoiceA, fragment.requireContext()
                                    ),
                                    FragmentAddANewQuestionWithImages.resolveThemeColor(
                                        AttrIds.customizationGradientStartChoiceB, fragment.requireContext()
                                    ),
                                    FragmentAddANewQuestionWithImages.resolveThemeColor(
                                        AttrIds.customizationGradientEndChoiceB, fragment.requireContext()
                                    )
                                ))
                            )
                            builder2.angle(225)
                            builder2.spread(45).setSpeedBetween(10f, 30f)
                            builder2.sizes(Size.SMALL, Size.MEDIUM, Size.LARGE)
                            builder2.position(Position.Relative(1.0, 0.9))
                            val emitter2 = builder2.build()
                            // Both parties start together in one call.
                            fragment.binding!!.konfettiView.start(
                                listOf(emitter1, emitter2)
                            )
                        }
                    }
                } else {
                    // A failed save shows a long snackbar in the fail color with no share action,
                    // and the form fields keep their text.
                    val snackbar = Snackbar.make(
                        act.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_question_fail),
                        0
                    )
                    snackbar.setTextColor(ContextCompat.getColor(act, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(act, ColorIds.fail))
                    snackbar.show()
                }
                // pending is cleared after both success and failure, so the next question can be
                // sent whatever the save result was.
                fragment.addQuestionViewModel!!.pending = false
            }

            // Question query finished
            9 -> {
                // For kind 9, extra is the string passed to buildQuery when the query returns
                // nothing.
                val fragment = target as QuestionFragment
                if (fragment.activity!!.isFinishing
                    || fragment.activity!!.isDestroyed
                    || fragment.binding == null) return

                if (task.isSuccessful) {
                    // Only the first document of the result is used.
                    if (!(task.result as QuerySnapshot).isEmpty) {
                        fragment.viewModel!!.content = (task.result as QuerySnapshot).documents
                            .get(0).toObject(DataContent::class.java)
                        fragment.viewModel!!.content?.let { content ->
                            if (fragment.isFollowedUser(content) || content.type > 2) {
                                fragment.viewModel!!.resultCount++
                                if (fragment.viewModel!!.resultCount >= 6) {
                                    fragment.scheduleRetry()
                                    fragment.viewModel!!.resultCount = 0
                                } else {
                                    fragment.loadQuestion()
                                }
                            } else {
                                // Showing a question resets the count, so the limit applies only
                                // to misses in a row.
                                fragment.viewModel!!.resultCount = 0
                                fragment.showQuestion(true, content)
                            }
                        } ?: run {
                            // A document that deserializes to null also counts as a miss.
                            fragment.viewModel!!.resultCount++
                            if (fragment.viewModel!!.resultCount >= 6) {
                                fragment.scheduleRetry()
                                fragment.viewModel!!.resultCount = 0
                            } else {
                                fragment.loadQuestion()
                            }
                        }
                    } else {
                        // An empty result issues a second query from buildQuery with extra and
                        // true; its completion goes to NextQuestionLoadListener and its failure to
                        // RetryFailureListener. resultCount is not changed on this path.
                        fragment.buildQuery(extra as String, true)
                            .get()
                            .addOnCompleteListener(
                                NextQuestionLoadListener(fragment, true)
                            )
                            .addOnFailureListener(
                                RetryFailureListener(fragment, 0)
                            )
                    }
                } else {
                    // A failed task counts as a miss, under the same limit of 6.
                    fragment.viewModel!!.resultCount++
                    if (fragment.viewModel!!.resultCount >= 6) {
                        fragment.scheduleRetry()
                        fragment.viewModel!!.resultCount = 0
                    } else {
                        fragment.loadQuestion()
                    }
                }
            }

            // Profile name change finished
            else -> {
                // In this branch, extra is the new display name.
                val fragment = target as ProfileFragment
                if (fragment.activity.isFinishing
                    || fragment.activity.isDestroyed
                    || fragment.binding == null) return

                if (task.isSuccessful) {
                    // On success the name is stored in shared preferences under user_name, where
                    // apply writes asynchronously. It is also kept as originalName and sent to the
                    // signed-in user's profile, and the result of updateProfile is not observed
                    // here.
                    fragment.activity.sharedPreferences.edit().putString("user_name", extra as String).apply()
                    fragment.parentFragment.originalName = extra as String
                    val profileUpdate = UserProfileChangeRequest.Builder().setDisplayName(extra as String).build()
                    fragment.activity.user!!.updateProfile(profileUpdate)

                    // A duration of -1 is Snackbar.LENGTH_SHORT.
                    val snackbar = Snackbar.make(
                        fragment.activity.binding.drawerLayout,
                        fragment.getString(StringResourceIds.profile_profile_name_changed),
                        -1
                    )
                    snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.success))
                    snackbar.show()
                } else {
                    // On failure the name field is restored to the last saved name in
                    // originalName.
                    fragment.binding!!.nameText.setText(fragment.parentFragment.originalName)
                    val snackbar = Snackbar.make(
                        fragment.activity.binding.drawerLayout,
                        fragment.getString(StringResourceIds.profile_profile_name_problem),
                        -1
                    )
                    snackbar.setTextColor(ContextCompat.getColor(fragment.activity, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activity, ColorIds.fail))
                    snackbar.show()
                }
                // The progress bar is hidden after either outcome.
                fragment.binding!!.progressBar.setVisibility(View.GONE)
                fragment.parentFragment.isSaving = true
            }
        }
    }
}
