/*
 * Routes every click in the comment section by the action code given at construction: 0 sends an
 * email verification, 1 resets the fragment view, 2 cancels a reply-to-a-reply, 3 opens the sort
 * menu, and any other code submits the typed text. Submission checks the user's status, the text
 * length and the isNewCommentEnabled gate. It then builds a field map and writes it under
 * questions/{contentId}/question_comments, nesting one level deeper under the parent comment when
 * replies are shown. The result goes to CommentPostCompleteListener, which updates the local lists
 * and reopens the gate. All reply targeting is read from fields on fragment.viewModel, which must
 * be set before the click.
 */
package com.LorvoTia.WouldYouRather

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import app.util.ClickThrottle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

class CommentSectionClickListener internal constructor(
    private val fragment: CommentSectionFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // A throttled click is dropped, so quick repeated taps on the verify action do not
                // each start another send.
                if (ClickThrottle.isThrottled(400)) {
                    return
                }

                val activityMain = fragment.activityMain
                val firebaseUser = activityMain.user
                // With no signed-in user there is nothing to verify, so only the not-verified
                // toast is shown.
                if (firebaseUser != null) {
                    firebaseUser.sendEmailVerification()
                        .addOnCompleteListener(ActionCompleteListener(fragment, 7))
                } else {
                    Toast.makeText(
                        activityMain,
                        activityMain.resources.getString(R.string.profile_profile_not_verified),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            1 -> fragment.resetView()
            2 -> {
                // Cancels a reply-to-a-reply. The target goes back to the parent comment's author,
                // the answered name and comment id are cleared, and the hint returns to
                // commentReplyAdd. CommentPostCompleteListener does the same reset after a
                // successful reply.
                fragment.viewModel.replyingToUserId = fragment.viewModel.replyingToOriginalUserId
                fragment.viewModel.replyingToReplyUserName = null
                fragment.viewModel.replyingToReplyComment = null
                fragment.viewModel.replyingToReply = false

                val replyHint = fragment.activityMain.resources.getString(R.string.commentReplyAdd)
                fragment.newCommentBinding.input.hint = replyHint
                fragment.newCommentBinding.input.clearFocus()
            }
            3 -> {
                // The sort menu is not offered while isLoadingComments is true.
                if (fragment.isLoadingComments) return
                // The ContextThemeWrapper applies R.style.PopupMenu to the popup, which is
                // anchored to the clicked view and aligned to its end edge.
                val contextThemeWrapper: Context =
                    ContextThemeWrapper(fragment.context, R.style.PopupMenu)
                val popup = PopupMenu(contextThemeWrapper, v, Gravity.END)
                popup.menuInflater.inflate(R.menu.menu_comment_section_sort_comments, popup.menu)
                popup.show()


                val activityMain = fragment.activityMain
                // The preference defaults to true, so a user who never chose an order sees the
                // top-comments entry marked active.
                val orderCommentsByPopularity =
                    activityMain.sharedPreferences
                        .getBoolean("order_comments_by_popularity", true)

                // The inflated menu must have at least two items. Item 0 gets a top-comments title
                // and item 1 a newest-first title, and the _active string marks whichever order is
                // current.
                if (orderCommentsByPopularity) {
                    popup.menu.getItem(0).title =
                        activityMain.resources.getString(R.string.sort_comments_top_comments_active)
                    popup.menu.getItem(1).title =
                        activityMain.resources.getString(R.string.sort_comments_newest_first)
                } else {
                    popup.menu.getItem(0).title =
                        activityMain.resources.getString(R.string.sort_comments_top_comments)
                    popup.menu.getItem(1).title =
                        activityMain.resources.getString(R.string.sort_comments_newest_first_active)
                }

                popup.setOnMenuItemClickListener(SortMenuListener(fragment))
            }

            else -> {
                // Posting uses a throttle of 200, shorter than the 400 of the verify action.
                if (ClickThrottle.isThrottled(200)) return
                val activityMain = fragment.activityMain
                // userStatus 0 is sent to sign-in. Status 1 gets a snackbar whose action reuses
                // this class with code 0 to send verification. Any higher value may post.
                when (activityMain.userStatus) {
                    0 -> activityMain.launchSignIn()
                    1 -> {
                        val wouldYouRatherLayout =
                            activityMain.binding.drawerLayout as DrawerLayout
                        val snackbar = Snackbar.make(
                            wouldYouRatherLayout,
                            activityMain.resources
                                .getString(R.string.profile_profile_not_verified),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.setAction(
                            activityMain.resources
                                .getString(R.string.profile_verify),
                            CommentSectionClickListener(fragment, 0)
                        )
                        snackbar.show()
                    }

                    else -> {
                        // Whitespace at both ends is removed before the length check. For example,
                        // "  a " becomes "a", of length 1, and gets the commentTooShort toast.
                        val comment =
                            fragment.newCommentBinding.input
                                .text.toString()
                                .trim()
                        if (comment.length >= 2) {
                            // isNewCommentEnabled is false while an earlier write is still
                            // pending, and a click then gets the request_not_ready toast instead
                            // of a second write.
                            if (fragment.isNewCommentEnabled) {
                                // The fragment must be attached here, since a null context makes
                                // the cast to InputMethodManager throw; the call hides the
                                // keyboard for the input's window.
                                val inputMethodManager =
                                    fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(
                                    fragment.newCommentBinding.input.windowToken,
                                    0
                                )
                                // The input is cleared before the remaining checks;
                                // CommentPostCompleteListener puts the text back only when the
                                // write fails.
                                fragment.newCommentBinding.input.setText("")
                                val userName: String? = activityMain.viewModel.userName
                                // activityMain.user must be non-null at this point, or the !!
                                // throws.
                                val userId: String =
                                    activityMain.user!!.uid
                                // A null userName, or a null or empty contentId, skips the write
                                // and falls through to the try_again_later toast below.
                                if (userName != null) {
                                    if (fragment.viewModel.contentId != null
                                        && fragment.viewModel.contentId!!.isNotEmpty()
                                    ) {
                                        // The gate closes before the write starts and is reopened
                                        // only by CommentPostCompleteListener.onComplete.
                                        fragment.isNewCommentEnabled = false

                                        if (!fragment.isShowingReplies) {
                                            // Calling document() with no path makes Firestore
                                            // create a new id on the client with no network call,
                                            // and that id serves as both the document path and the
                                            // comment_id field.
                                            val documentReference: DocumentReference? =
                                                if (fragment.viewModel.contentId != null) fragment.firestore.collection(
                                                    "questions"
                                                )
                                                    .document(fragment.viewModel.contentId!!)
                                                    .collection("question_comments")
                                                    .document() else null

                                            if (documentReference == null) return
                                            val documentId: String = documentReference.id

                                            val comment1 = HashMap<String, Any>()
                                            comment1.put("user_name", userName)
                                            comment1.put("user_id", userId)
                                            comment1.put("comment", comment)
                                            comment1.put("comment_id", documentId)
                                            comment1.put(
                                                "comment_type",
                                                0
                                            )
                                            // serverTimestamp lets Firestore fill in its own time
                                            // when it stores the document, while the local copy
                                            // uses the device clock.
                                            comment1.put("timestamp", FieldValue.serverTimestamp())
                                            comment1.put("likes", 0)
                                            comment1.put("comments", 0) // Number of replies
                                            if (fragment.viewModel.contentId != null) {
                                                // SetOptions.merge on a freshly created id stores
                                                // the map as a new document; the completion listener
                                                // gets mode 0 for a top-level comment.
                                                fragment.firestore.collection("questions")
                                                    .document(fragment.viewModel.contentId!!)
                                                    .collection("question_comments")
                                                    .document(documentId)
                                                    .set(comment1, SetOptions.merge())
                                                    .addOnCompleteListener(
                                                        CommentPostCompleteListener(
                                                            userName,
                                                            userId,
                                                            comment,
                                                            documentId,
                                                            fragment,
                                                            0
                                                        )
                                                    )
                                            }
                                        } else {
                                            if (fragment.viewModel.contentId != null
                                                && fragment.viewModel.contentId!!.isNotEmpty()
                                            ) {
                                                // Replies live in the question_comments
                                                // subcollection of the comment named by
                                                // contentCommentId, and both contentId and
                                                // contentCommentId must be non-null for that path to
                                                // be built.
                                                val documentReference: DocumentReference? =
                                                    if (fragment.viewModel.contentId != null
                                                        && fragment.viewModel.contentCommentId != null
                                                    ) fragment.firestore.collection(
                                                        "questions"
                                                    )
                                                        .document(
                                                            fragment.viewModel.contentId!!
                                                        )
                                                        .collection("question_comments")
                                                        .document(fragment.viewModel.contentCommentId!!)
                                                        .collection("question_comments")
                                                        .document() else null

                                                if (documentReference == null) return
                                                val documentId: String = documentReference.id

                                                val reply1 = HashMap<String, Any?>()
                                                reply1.put("user_name", userName)
                                                reply1.put("user_id", userId)
                                                reply1.put("comment", comment)

                                                // A direct reply is type 1, stores no
                                                // replying_to_user_name and points
                                                // replying_to_comment_id at the parent comment. A
                                                // reply to a reply is type 2, names the user being
                                                // answered and points at replyingToReplyComment.
                                                if (!fragment.viewModel.replyingToReply) {
                                                    reply1.put(
                                                        "comment_type",
                                                        1
                                                    )
                                                    reply1.put("replying_to_user_name", null)
                                                    val sessionUserId = activityMain.user!!.uid
                                                    val replyingToUserId =
                                                        fragment.viewModel.replyingToUserId
                                                    // replying_to_user_id is stored as null when users
                                                    // answer themselves. For example, with session uid
                                                    // "abc" and replyingToUserId "abc", the reply names
                                                    // no other user.
                                                    if (sessionUserId != replyingToUserId) {
                                                        reply1.put(
                                                            "replying_to_user_id",
                                                            replyingToUserId
                                                        )
                                                    } else {
                                                        reply1.put("replying_to_user_id", null)
                                                    }
                                                    reply1.put(
                                                        "replying_to_comment_id",
                                                        fragment.viewModel.contentCommentId
                                                    )
                                                } else {
                                                    reply1.put(
                                                        "comment_type",
                                                        2
                                                    )
                                                    reply1.put(
                                                        "replying_to_user_name",
                                                        fragment.viewModel.replyingToReplyUserName
                                                    )
                                                    val sessionUserId = activityMain.user!!.uid
                                                    val replyingToUserId =
                                                        fragment.viewModel.replyingToUserId
                                                    // Same self-reply rule as for type 1.
                                                    if (sessionUserId != replyingToUserId) {
                                                        reply1.put(
                                                            "replying_to_user_id",
                                                            replyingToUserId
                                                        )
                                                    } else {
                                                        reply1.put("replying_to_user_id", null)
                                                    }
                                                    reply1.put(
                                                        "replying_to_comment_id",
                                                        fragment.viewModel.replyingToReplyComment
                                                    )
                                                }

                                                reply1.put("timestamp", FieldValue.serverTimestamp())
                                                reply1.put("likes", 0)
                                                // comment_id equals the generated document id, as
                                                // for top-level comments; unlike them, replies get
                                                // no comments count field.
                                                reply1.put("comment_id", documentId)

                                                // The completion listener gets mode 1, and any
                                                // non-zero mode selects its reply branch.
                                                if (fragment.viewModel.contentId != null
                                                    && fragment.viewModel.contentCommentId != null
                                                ) {
                                                    // Add new reply to that comment in Firestore
                                                    fragment.firestore.collection("questions")
                                                        .document(fragment.viewModel.contentId!!)
                                                        .collection("question_comments")
                                                        .document(fragment.viewModel.contentCommentId!!)
                                                        .collection("question_comments")
                                                        .document(documentId)
                                                        .set(reply1, SetOptions.merge())
                                                        .addOnCompleteListener(
                                                            CommentPostCompleteListener(
                                                                userName,
                                                                userId,
                                                                comment,
                                                                documentId,
                                                                fragment,
                                                                1
                                                            )
                                                        )
                                                }
                                            }
                                        }
                                        // Returning here skips the try_again_later toast, which
                                        // appears only when userName or contentId blocked the
                                        // write.
                                        return
                                    }
                                }
                                Toast.makeText(
                                    activityMain, R.string.try_again_later,
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else Toast.makeText(
                                activityMain,
                                activityMain.resources
                                    .getString(R.string.request_not_ready),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else Toast.makeText(
                            activityMain,
                            activityMain.resources
                                .getString(R.string.commentTooShort),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}
