/*
 * Dispatches clicks from the add-post screen held by `fragment`, choosing a branch by an integer
 * code fixed at construction, so one class serves several buttons and snackbar actions. The submit
 * branch runs a chain of early-return checks: throttle, keyboard, title length, coins, account
 * status, user name and an in-flight flag. Only then does it write a new document to the Firestore
 * "questions" collection. The write's completion goes to `NewPostCompleteListener`, which clears
 * the `pending` flag set here just before writing. Codes 4 and 5 are attached by this class to its
 * own snackbars, for signing in and for resending the verification email.
 */
package app.addquestion

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.StringResourceIds
import listeners.ErrorListener
import app.util.ClickThrottle
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FieldValue

/**
 * `button` picks the `onClick` branch: 0 settings, 1 image picking, 2 submit, 3 coin info, 4
 * sign-in, and any other value sends a verification email.
 */
class NewPostClickListener(val fragment: FragmentAddANewImagePost, val button: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (button) {
            0 -> {
                // Opens the system app-details settings page for the hard-coded package name.
                fragment.startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.parse("package:com.LorvoTia.WouldYouRather")
                    )
                )
            }

            1 -> {
                // A true result from `ClickThrottle.allow` ends the click here; the argument is
                // 400 for most branches and 1000 for submitting.
                if (ClickThrottle.allow(400)) return

                val firebaseUser = fragment.activityMain.user
                // A missing user and an unverified user are handled alike: a toast plus
                // `sendVerificationEmail`, and no image is picked.
                if (firebaseUser == null || !firebaseUser.isEmailVerified) {
                    Toast.makeText(
                        fragment.activityMain,
                        fragment.getString(StringResourceIds.profile_profile_not_verified),
                        Toast.LENGTH_SHORT
                    ).show()
                    fragment.activityMain.sendVerificationEmail()
                    return
                }

                val permission = "android.permission.READ_EXTERNAL_STORAGE"

                // The permission is requested only below Android 10 (API 29) and only when not yet
                // granted. For example, API 28 without the grant goes to the launcher, while API
                // 33 goes straight to the cropper with no check.
                val needsPermission =
                    ContextCompat.checkSelfPermission(fragment.activityMain, permission) != PackageManager.PERMISSION_GRANTED &&
                            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

                if (needsPermission) {
                    // The outcome is handled by the fragment's `permissionLauncher` callback, not
                    // here.
                    fragment.permissionLauncher.launch(permission)
                } else {
                    fragment.launchCropper()
                }
            }

            2 -> {
                if (ClickThrottle.allow(1000)) return

                // clear keyboard
                val imm = fragment.activityMain.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // When nothing holds focus, a fresh unattached `View` stands in, and its
                // `windowToken` is null.
                val view = fragment.activityMain.currentFocus ?: View(fragment.activityMain)
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()

                // Strips every character up to and including the space from both ends
                val trimmedText = fragment.binding!!.editTextNewQuestionTitle.text.toString().trim { it <= ' ' }

                // Basic length check
                if (trimmedText.length < 2) {
                    // Duration 0 is `Snackbar.LENGTH_LONG`. For example, the title " a" trims to
                    // "a", length 1, so it is rejected.
                    val snackbar = Snackbar.make(
                        fragment.activityMain.binding.drawerLayout,
                        fragment.getString(StringResourceIds.add_a_new_question_too_short),
                        0
                    )
                    snackbar.setTextColor(ContextCompat.getColor(fragment.activityMain, ColorIds.black))
                    snackbar.setBackgroundTint(ContextCompat.getColor(fragment.activityMain, ColorIds.fail))
                    snackbar.show()
                    return
                }

                // The view model's counter is cast to `Int`, widened to `Long` and compared with
                // the remote-config value, so an equal count passes. With a requirement of 10, 10
                // coins pass and 9 fail. The same key sets the amount spent after a successful
                // write.
                val coinsRequirement = (fragment.activityMain.viewModel.getCounter().value as Int).toLong() >= fragment.activityMain.remoteConfig.getLong("coins_to_add_new_question")
                if (!coinsRequirement) {
                    Toast.makeText(fragment.activityMain, fragment.getString(StringResourceIds.add_a_new_question_not_enough_coins), Toast.LENGTH_SHORT).show()
                    return
                }

                val snackbar: Snackbar

                // Status 0 shows a `LENGTH_SHORT` (-1) snackbar whose action is a new listener
                // with code 4, for sign-in. Status 1 shows a `LENGTH_LONG` (0) one with code 5,
                // which lands in the else branch and sends the email. Any other status continues
                // to the next checks.
                when (fragment.activityMain.userStatus) {
                    0 -> {
                        snackbar = Snackbar.make(
                            fragment.activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.add_a_new_question_requirement),
                            -1
                        )
                        snackbar.setAction(fragment.getString(StringResourceIds.profile_login), NewPostClickListener(fragment, 4))
                        snackbar.show()
                        return
                    }

                    1 -> {
                        snackbar = Snackbar.make(
                            fragment.activityMain.binding.drawerLayout,
                            fragment.getString(StringResourceIds.profile_profile_not_verified),
                            0
                        )
                        snackbar.setAction(fragment.getString(StringResourceIds.profile_verify), NewPostClickListener(fragment, 5))
                        snackbar.show()
                        return
                    }
                }

                // Check user name
                if (fragment.activityMain.viewModel.userName == null) {
                    // Passes the resource id directly, using the `makeText(Context, Int, Int)`
                    // overload.
                    Toast.makeText(fragment.activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
                    return
                }

                // `pending` stays true from just below until `NewPostCompleteListener` handles the
                // write, so a second submit in that window only shows a wait toast.
                if (fragment.questionEditViewModel!!.pending) {
                    Toast.makeText(fragment.activityMain, fragment.getString(StringResourceIds.add_a_new_question_wait), Toast.LENGTH_SHORT).show()
                    return
                }

                // The write uses `questionId` as the document id, and `set` replaces any document
                // already under that id.
                fragment.questionEditViewModel!!.pending = true

                // All counters start at zero, and Firestore fills `timestamp` on the server. The
                // title is re-read from the field and cut with plain `trim()`, not the `<= ' '`
                // predicate used for the length check.
                val questionMap = hashMapOf(
                    "question_id" to fragment.questionEditViewModel!!.questionId,
                    "choice_a_votes" to 0,
                    "choice_b_votes" to 0,
                    "total_votes" to 0,
                    "timestamp" to FieldValue.serverTimestamp(),
                    "user_name" to fragment.activityMain.viewModel.userName!!,
                    "user_id" to fragment.activityMain.user!!.uid,
                    "comments" to 0,
                    "question_image_status" to 1,
                    "type" to 2,
                    "hot" to false,
                    "shadow" to false,
                    "title" to fragment.binding!!.editTextNewQuestionTitle.text.toString().trim()
                )

                // Perform write
                fragment.activityMain.firestore.collection("questions")
                    .document(fragment.questionEditViewModel!!.questionId)
                    .set(questionMap)
                    .addOnFailureListener(ErrorListener(4))
                    .addOnCompleteListener(NewPostCompleteListener(fragment, 1))
            }

            3 -> {
                // Shows the coin description bottom sheet, passing false.
                if (ClickThrottle.allow(400)) return
                fragment.activityMain.showBottomSheetCoinsDescription(false)
            }

            4 -> {
                // Reached from the action of the status-0 snackbar.
                fragment.activityMain.launchSignIn()
            }

            else -> {
                // Reached from the status-1 snackbar action and from any code above 4. The send
                // result goes to `NewPostCompleteListener` with action 0, which shows it.
                if (ClickThrottle.allow(400)) return
                val firebaseUser = fragment.activityMain.user
                if (firebaseUser != null) {
                    firebaseUser.sendEmailVerification()
                        .addOnCompleteListener(NewPostCompleteListener(fragment, 0))
                } else {
                    Toast.makeText(
                        fragment.activityMain,
                        fragment.getString(StringResourceIds.profile_profile_not_verified),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
