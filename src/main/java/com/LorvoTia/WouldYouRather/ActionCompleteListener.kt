/*
 * Reacts to finished Play Services tasks on behalf of the main activity or the comment section,
 * with caseId choosing the reaction. Depending on the case it reports whether a verification email
 * was sent, rewards coins for a notification reply, starts the in-app review flow, or records the
 * sign-out result in the activity. Case 3 chains into case 6: once the review flow it starts
 * completes, a new listener with caseId 6 stores the locked rating. The target must match what the
 * case expects, or onComplete fails on the cast.
 */
package com.LorvoTia.WouldYouRather

import android.content.Intent
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo

/**
 * Cases 0 through 6 cast target to ActivityMain and any other caseId casts it to
 * CommentSectionFragment, so passing the wrong kind of target throws ClassCastException only when
 * the task completes.
 */
class ActionCompleteListener<T>(val target: Any, val caseId: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        when (caseId) {
            0 -> {
                val activity = target as ActivityMain
                // When the activity is finishing or destroyed the outcome is dropped without any
                // message or log, so nothing is shown on a window that is going away.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (task.isSuccessful) {
                        Snackbar.make(
                            activity.binding.root,
                            activity.getString(StringResourceIds.profile_verify_email_sent),
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(StringResourceIds.profile_verify_email_problem),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(
                            "ActivityMain",
                            "Problem sending verification email: " + task.exception
                        )
                    }
                }
            }
            1 -> {
                val activity = target as ActivityMain
                val r: Int
                if (task.isSuccessful) {
                    // Coins are added only when userStatus is above zero, and the amount comes
                    // from the remote config key "coins_to_receive" as a Long truncated with
                    // toInt(); a value of 5 adds 5 to the counter.
                    if (activity.userStatus > 0) activity.viewModel.incrementCounter(
                        activity.remoteConfig.getLong(
                            "coins_to_receive"
                        ).toInt()
                    )
                    r = StringResourceIds.profile_notifications_reply_success
                } else r = StringResourceIds.profile_notifications_reply_fail
                showToastWithResource(activity, r, activity, Toast.LENGTH_SHORT)
            }
            // Runs the same steps as case 1, so a change to the reply reward has to be made in
            // both branches.
            2 -> {
                val activity = target as ActivityMain
                val r: Int
                if (task.isSuccessful) {
                    if (activity.userStatus > 0) activity.viewModel.incrementCounter(
                        activity.remoteConfig.getLong(
                            "coins_to_receive"
                        ).toInt()
                    )
                    r = StringResourceIds.profile_notifications_reply_success
                } else r = StringResourceIds.profile_notifications_reply_fail
                showToastWithResource(activity, r, activity, Toast.LENGTH_SHORT)
            }
            3 -> {
                val activity = target as ActivityMain
                if (task.isSuccessful) {
                    // The task's result is cast to ReviewInfo, so case 3 may only be attached to a
                    // review-info request; if that request fails, no flow starts and the rating is
                    // not locked.
                    val reviewInfo = task.result as ReviewInfo
                    val manager = activity.reviewManager
                    /* Play Review's own launchReviewFlow internals (ReviewInfo impl fields, PlayCoreDialogWrapperActivity intent, result receiver), inlined: replaced by the public call below (README).
                    val info = reviewInfo as A3.c_2
                    val flow: Task<Any>
                    // Launches the in-app review dialog unless the review info is a no-op
                    if (info.c) {
                        // An already-completed task still runs the case 6 listener, so the rating
                        // is locked even though no dialog is shown.
                        flow = Tasks.forResult(null)
                    } else {
                        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", info.b)
                        intent.putExtra(
                            "window_flags",
                            activity.window.decorView.windowSystemUiVisibility
                        )
                        val source = TaskCompletionSource<Any>()
                        val handler = manager.d as Handler
                        // The result receiver completes the source task on the manager's handler,
                        // and that completion drives the chained listener below.
                        intent.putExtra("result_receiver", A3.e_2(handler, source))
                        activity.startActivity(intent)
                        flow = source.task
                    }
                    */
                    val flow = manager!!.launchReviewFlow(activity, reviewInfo)
                    // Case 6 ignores the outcome, so the rating is locked once the flow completes,
                    // whether or not it succeeded.
                    flow.addOnCompleteListener(ActionCompleteListener(activity, 6))
                }
            }
            4 -> {
                val activity = target as ActivityMain
                if (task.isSuccessful) {
                    // 2 marks a successful sign-out and 3 a failed one; unlike cases 0 and 7, this
                    // is set even while the activity is finishing.
                    activity.signOutState = 2
                } else {
                    activity.signOutState = 3
                }
            }
            // Unlike case 0 there is no lifecycle check here, and a failure offers a retry action
            // rather than a toast.
            5 -> {
                val activity = target as ActivityMain
                if (task.isSuccessful) {
                    Snackbar.make(
                        activity.binding.root,
                        activity.getString(StringResourceIds.profile_verify_email_sent),
                        Snackbar.LENGTH_LONG
                    ).show()
                } else {
                    Log.e(
                        "ActivityMain",
                        "Problem sending verification email: " + task.exception
                    )
                    val snackbar = Snackbar.make(
                        activity.binding.root,
                        activity.getString(StringResourceIds.profile_verify_email_problem),
                        Snackbar.LENGTH_LONG
                    )
                    // The retry action hands the activity to MainClickListener with action 0.
                    snackbar.setAction(
                        activity.getString(StringResourceIds.profile_verify_email_problem_retry),
                        MainClickListener(activity, 0)
                    )
                    snackbar.show()
                }
            }
            6 -> {
                val activity = target as ActivityMain
                // The flag is written to preferences and mirrored in the activity field, so the
                // stored and in-memory states agree; a null sharedPreferences throws here.
                putBooleanPreference(
                    activity.sharedPreferences!!,
                    "locked_rating",
                    true
                )
                activity.isRatingLocked = true
            }
            else -> {
                // Same reporting as case 0, but the activity is reached through the fragment and
                // errors are logged under the "CommentSection" tag.
                val fragment = target as CommentSectionFragment
                val activity = fragment.activityMain
                if (!activity.isFinishing && !activity.isDestroyed) {
                    if (task.isSuccessful) {
                        Snackbar.make(
                            activity.binding.root,
                            activity.resources.getString(StringResourceIds.profile_verify_email_sent),
                            Snackbar.LENGTH_LONG
                        ).show()
                    } else {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(StringResourceIds.profile_verify_email_problem),
                            Toast.LENGTH_SHORT
                        ).show()
                        Log.e(
                            "CommentSection",
                            "Problem sending verification email: " + task.exception
                        )
                    }
                }
            }
        }
    }
}
