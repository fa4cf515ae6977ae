/*
 * Handles the taps on the add-a-new-question screen and picks its work from the actionId given at
 * construction. Action 0 runs the submit path: hide the keyboard, check each choice's length, the
 * coin count, login and verification state, the user name, that the choices differ and the pending
 * flag, then write the question document. Actions 2 and 3 are used by the snackbars that this path
 * builds for signed-out and unverified users. Action 1 opens the coins description sheet. Any
 * other value sends a verification email.
 */
package app.addquestion

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.auth.TaskCompletionHandler
import app.util.ClickThrottle
import listeners.ErrorListener
import app.tasks2.QuestionWriteListener
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.R
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.SetOptions

/**
 * One class serves several buttons: actionId 0 submits, 1 shows the coins sheet, 2 starts sign-in,
 * and any other value (the code builds one with 3) sends a verification email. The fragment
 * supplies the activity, the view binding and the pending flag.
 */
class AddQuestionClickListener(val fragment: FragmentAddANewQuestion, val actionId : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(actionId) {
            0-> {
                // Submit returns at once when ClickThrottle.isThrottled(1000) is true, before any
                // keyboard or validation work runs.
                if (ClickThrottle.isThrottled(1000)) {
                    return
                }
                val mainActivity = fragment.activityMain
                val imm: InputMethodManager =
                    mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // hideSoftInputFromWindow needs a window token, so a view must exist even when
                // nothing has focus.
                var view: View? = mainActivity.currentFocus
                //If no view currently has focus, create a new one, just so we can grab a window token from it
                if (view == null) {
                    view = View(mainActivity)
                }
                // The keyboard is hidden and focus is cleared before validation, so any snackbar
                // or toast that follows is not covered by the keyboard.
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
                // The binding is force-unwrapped, so this path assumes the fragment's view still
                // exists when the tap arrives.
                val binding = fragment.binding!!
                //Checking that both choices are at least 2 characters long
                    if (!(binding.editTextNewQuestionChoiceA.text.toString().trim { it <= ' ' }.length < 2)) {
                        if (!(binding.editTextNewQuestionChoiceB.text.toString().trim { it <= ' ' }.length < 2)) {
                            //Checking if the user has enough coins for the transaction
                            val coins: Long = (mainActivity.viewModel.getCounter().value as Int).toLong()
                            // The check uses >=, so a balance equal to coins_to_add_new_question
                            // is enough. If it is lower, the not-enough-coins toast shows.
                            if (coins >= mainActivity.remoteConfig.getLong("coins_to_add_new_question")) {
                                // Status 0 shows a login prompt, status 1 shows a verify prompt,
                                // and any other value goes on to the write.
                                when (mainActivity.userStatus) {
                                    0 -> {
                                        val snackbar2 = Snackbar.make(
                                            mainActivity.binding.drawerLayout,
                                            fragment.getString(R.string.add_a_new_question_requirement),
                                            Snackbar.LENGTH_SHORT
                                        )
                                        // The snackbar action is a new listener on the same
                                        // fragment with actionId 2, which runs the sign-in branch
                                        // below.
                                        snackbar2.setAction(
                                            fragment.getString(R.string.profile_login),
                                            AddQuestionClickListener(fragment, 2)
                                        )
                                        snackbar2.show()
                                        return
                                    }
                                    1 -> {
                                        val snackbar2 = Snackbar.make(
                                            mainActivity.binding.drawerLayout,
                                            fragment.getString(R.string.profile_profile_not_verified),
                                            Snackbar.LENGTH_LONG
                                        )
                                        // The action uses actionId 3, which falls into the else
                                        // branch that sends the verification email.
                                        snackbar2.setAction(
                                            fragment.getString(R.string.profile_verify),
                                            AddQuestionClickListener(fragment, 3)
                                        )
                                        snackbar2.show()
                                        return
                                    }
                                    else -> {
                                        // The user name is stored in the document later with !!,
                                        // so a missing name ends the tap here with a toast rather
                                        // than a crash.
                                        if (mainActivity.viewModel.userName == null) {
                                            Toast.makeText(
                                                mainActivity,
                                                R.string.try_again_later,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            return
                                        }
                                        val a: String =
                                            binding.editTextNewQuestionChoiceA.text.toString().trim()
                                        val b: String =
                                            binding.editTextNewQuestionChoiceB.text.toString().trim()
                                        //check if the strings of A and B are not the same
                                        if (a == b) { //case-sensitive
                                            Toast.makeText(
                                                mainActivity,
                                                R.string.add_a_new_question_identical,
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            return
                                        }
                                        //check if the session is not pending
                                        if (fragment.newQuestionViewModel!!.pending) {
                                            Toast.makeText(
                                                mainActivity,
                                                fragment.getString(R.string.add_a_new_question_wait),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            return
                                        } else {
                                            fragment.newQuestionViewModel!!.pending = true
                                        }
                                        //get a random ID from the database reference
                                        val key: String =
                                            mainActivity.firestore.collection("questions").document().id

                                        //build the question data
                                        val newQuestion =
                                            HashMap<String, Any>() //create an empty map
                                        // The id comes from document() on the questions
                                        // collection, so it is known before the write and is
                                        // stored both as the document id and in the question_id
                                        // field.
                                        newQuestion["question_id"] = key
                                        newQuestion["choice_a_text"] =
                                            binding.editTextNewQuestionChoiceA.text.toString().trim()
                                        newQuestion["choice_b_text"] =
                                            binding.editTextNewQuestionChoiceB.text.toString().trim()
                                        // The vote totals and the comment count start at zero, and
                                        // the hot and shadow flags start false.
                                        newQuestion["choice_a_votes"] = 0
                                        newQuestion["choice_b_votes"] = 0
                                        newQuestion["total_votes"] = 0
                                        // serverTimestamp is a placeholder that Firestore replaces
                                        // with the server's time when the write is applied.
                                        newQuestion["timestamp"] = FieldValue.serverTimestamp()
                                        newQuestion["user_name"] =
                                            mainActivity.viewModel.userName!!
                                        // The user is force-unwrapped, so this assumes a signed-in
                                        // user whenever userStatus is neither 0 nor 1.
                                        newQuestion["user_id"] =
                                            mainActivity.user!!.uid
                                        newQuestion["comments"] = 0 //start with 0 comments
                                        newQuestion["hot"] = false
                                        newQuestion["shadow"] = false

                                        //if the question title is not empty
                                        if (binding.editTextNewQuestionOptionalTitle.text.toString().trim { it <= ' ' }
                                                .isNotEmpty()
                                        ) {
                                            // The title key is added only when the title is
                                            // non-blank after trimming, so a blank title leaves no
                                            // title field at all.
                                            newQuestion["title"] =
                                                binding.editTextNewQuestionOptionalTitle.text.toString().trim()
                                        }
                                        //add the data to the Firebase database
                                        mainActivity.firestore.collection("questions")
                                            .document(key)
                                            .set(newQuestion, SetOptions.merge())
                                            .addOnFailureListener(ErrorListener(6))
                                            .addOnCompleteListener(
                                                QuestionWriteListener(
                                                    fragment,
                                                    newQuestion,
                                                    key,
                                                    7
                                                )
                                            )
                                    }
                                }
                            } else {
                                //not enough coins
                                Toast.makeText(
                                    mainActivity,
                                    fragment.getString(R.string.add_a_new_question_not_enough_coins),
                                    Toast.LENGTH_SHORT
                                ).show()
                                return
                            }
                        } else {
                            // Choice B's length failure shows the same too-short snackbar as
                            // choice A's, with black text on the fail color.
                            val snackbar = Snackbar.make(
                                mainActivity.binding.drawerLayout,
                                fragment.getString(R.string.add_a_new_question_too_short),
                                Snackbar.LENGTH_LONG
                            )
                            snackbar.setTextColor(ContextCompat.getColor(mainActivity, R.color.black))
                            snackbar.setBackgroundTint(ContextCompat.getColor(mainActivity, R.color.fail))
                            snackbar.show()
                            return
                        }
                    } else {
                        // Choice A is checked first, so when both choices are too short only one
                        // snackbar shows.
                        val snackbar = Snackbar.make(
                            mainActivity.binding.drawerLayout,
                            fragment.getString(R.string.add_a_new_question_too_short),
                            Snackbar.LENGTH_LONG
                        )
                        snackbar.setTextColor(ContextCompat.getColor(mainActivity, R.color.black))
                        snackbar.setBackgroundTint(ContextCompat.getColor(mainActivity, R.color.fail))
                        snackbar.show()
                        return
                    }

                return
            }
            1 -> {
                // This branch and the verify branch use a 400 throttle value instead of the submit
                // path's 1000.
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                val mainActivity: ActivityMain = fragment.activityMain
                // The coins description sheet is shown with false as its argument.
                mainActivity.showBottomSheetCoinsDescription(false)
                return
            }
            // Sign-in runs without a throttle check.
            2 -> fragment.activityMain.launchSignIn()
            else -> {

                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                val mainActivity = fragment.activityMain
                // Without a signed-in user no email can be sent, so the not-verified message shows
                // as a toast.
                if (mainActivity.user != null) {

                    mainActivity.user?.let {
                        // The result of the send goes to TaskCompletionHandler with the fragment
                        // and the code 5.
                        it.sendEmailVerification()
                            .addOnCompleteListener(
                                TaskCompletionHandler(
                                    fragment,
                                    5
                                )
                            )
                    }
                } else {
                    Toast.makeText(
                        mainActivity,
                        fragment.getString(R.string.profile_profile_not_verified),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                return
            }
        }
    }
}
