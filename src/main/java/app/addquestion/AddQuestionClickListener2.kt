/*
 * Handles taps on the add-question screen and picks its behaviour from the action code fixed at
 * construction. Codes 0 and 1 record which choice slot is being filled and start image picking.
 * Code 2 checks the two choice texts, the coin balance, the account state and the pending flag,
 * then writes a new question document to Firestore. Codes 3 to 5 open the coins sheet, the app
 * settings page and sign-in, and any other code sends a verification email. Instances with codes 5
 * and 6 are also created here as snackbar actions, so one class serves both the buttons and their
 * follow-up prompts.
 */
package app.addquestion

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import app.auth.TaskCompletionHandler
import app.tasks.CompletionDispatcher
import com.LorvoTia.WouldYouRather.ColorIds
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.LorvoTia.WouldYouRather.StringResourceIds
import listeners.ErrorListener
import app.util.ClickThrottle
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FieldValue

/**
 * The fragment supplies the views, the view model and the activity, and action selects the branch
 * in onClick and never changes after construction.
 */
class AddQuestionClickListener2(val fragment: FragmentAddANewQuestionWithImages, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (!ClickThrottle.isClickTooSoon(400)) {
                    // selecting tells the crop callback and the image listener which slot gets the
                    // picked image: 1 maps to choice A and 2 to choice B.
                    fragment.addQuestionViewModel?.selecting = 1
                    fragment.checkPermissionAndPickImage()
                }
            }
            1 -> {
                if (!ClickThrottle.isClickTooSoon(400)) {
                    fragment.addQuestionViewModel?.selecting = 2
                    fragment.checkPermissionAndPickImage()
                }
            }
            2 -> {
                // The submit branch passes 1000 to the throttle instead of the 400 used by the
                // other buttons, which gives the Firestore write a longer gate.
                if (!ClickThrottle.isClickTooSoon(1000)) {
                    val activityMain = fragment.activityMain
                    //Hide the keyboard
                    val imm = activityMain.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    //Find the currently focused view, so we can grab the correct window token from it.
                    var view = activityMain.currentFocus
                    //If no view currently has focus, create a new one, just so we can grab a window token from it
                    if (view == null) {
                        view = View(activityMain)
                    }

                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
                    view.clearFocus()
                    val binding = fragment.binding!!
                    // Both choices must keep at least two characters after stripping every char at
                    // or below a space, so " a " fails and "ab" passes. Otherwise the red-tinted
                    // too-short snackbar in the final else is shown.
                    if (((binding.editTextChoiceA as EditText).text.toString().trim { it <= ' ' }
                                    .length >= 2)
                            && ((binding.editTextChoiceB as EditText).text.toString().trim { it <= ' ' }.length >= 2)) {
                        // The counter value must be a non-null Int, and it is widened to Long to
                        // compare with the remote config value. For example, a balance of 5
                        // against a cost of 5 passes because the check is >=. No coins are
                        // deducted in this method.
                        val number = activityMain.viewModel.getCounter().value as Int
                        val coins = number.toLong()
                        if (coins >= activityMain.remoteConfig.getLong("coins_to_add_new_question")) {
                            // A userStatus of 0 prompts sign-in through an action-5 listener, and
                            // 1 prompts verification through action 6, which lands in the else
                            // branch of onClick. Any other value falls through to submission.
                            if (activityMain.userStatus == 0) {
                                val snackbar = Snackbar
                                    .make(activityMain.binding.drawerLayout,
                                        fragment.getString(StringResourceIds.add_a_new_question_requirement),
                                        -1)
                                snackbar.setAction(fragment.getString(StringResourceIds.profile_login), AddQuestionClickListener2(fragment, 5))
                                snackbar.show()
                                return
                            } else if (activityMain.userStatus == 1) {
                                val snackbar = Snackbar
                                    .make(activityMain.binding.drawerLayout,
                                        fragment.getString(StringResourceIds.profile_profile_not_verified),
                                        0)
                                snackbar.setAction(fragment.getString(StringResourceIds.profile_verify), AddQuestionClickListener2(fragment, 6))
                                snackbar.show()
                                return
                            }
                            // The user name is later written with !!, so a missing name stops here
                            // with a retry toast instead.
                            if (activityMain.viewModel.userName == null) {
                                Toast.makeText(activityMain, StringResourceIds.try_again_later, Toast.LENGTH_SHORT).show()
                                return
                            }
                            // The choices are compared after Kotlin's trim(), so "Cats" and " Cats
                            // " count as identical. The comparison is case-sensitive, so "cats"
                            // and "Cats" are both allowed.
                            val textAnswer1 = binding.editTextChoiceA.text.toString().trim()
                            val textAnswer2 = binding.editTextChoiceB.text.toString().trim()
                            if (textAnswer1 == textAnswer2) {
                                Toast.makeText(activityMain, StringResourceIds.add_a_new_question_identical, Toast.LENGTH_SHORT).show()
                                return
                            }
                            val addQuestionViewModel = fragment.addQuestionViewModel!!
                            // isPending is raised before the asynchronous write, so a second tap
                            // while the write is outstanding only gets the wait toast. Nothing in
                            // this listener lowers the flag again.
                            if (addQuestionViewModel.isPending){
                                Toast.makeText(activityMain, fragment.getString(StringResourceIds.add_a_new_question_wait), Toast.LENGTH_SHORT).show()
                                return
                            }else{
                                addQuestionViewModel.isPending = true
                            }

                            // Vote and comment counters start at zero and the server fills in the
                            // timestamp. The title is added only when it is non-blank, so untitled
                            // questions have no title field at all.
                            val map = HashMap<String, Any>()
                            map["question_id"] =  addQuestionViewModel.questionId
                            map["choice_a_text"] = binding.editTextChoiceA.text.toString().trim()
                            map["choice_b_text"] = binding.editTextChoiceB.text.toString().trim()
                            map["choice_a_votes"] = 0
                            map["choice_b_votes"] = 0
                            map["total_votes"] = 0
                            map["timestamp"] = FieldValue.serverTimestamp()
                            map["user_name"] = activityMain.viewModel.userName!!
                            map["user_id"] = activityMain.user!!.uid
                            map["comments"] = 0
                            map["question_image_status"] = 1
                            map["hot"] = false
                            map["shadow"] = false
                            if ((binding.editTextTitle as EditText).text.toString().trim { it <= ' ' }.isNotEmpty()) {
                                map["title"] = binding.editTextTitle.text.toString().trim()
                            }

                            // The document ID is questionId, the same value that names the
                            // uploaded choice images, and set replaces any existing document with
                            // that ID. Failures also go to ErrorListener(7), while the complete
                            // listener fires on both success and failure and receives the map.
                            activityMain.firestore.collection("questions").document(addQuestionViewModel.questionId)
                                .set(map)
                                .addOnFailureListener(ErrorListener(7))
                                .addOnCompleteListener(CompletionDispatcher(8, fragment, map))
                        } else {
                            //If you do not have enough coins to add a new question
                            Toast.makeText(activityMain, fragment.getString(StringResourceIds.add_a_new_question_not_enough_coins), Toast.LENGTH_SHORT).show()
                            return
                        }
                    } else {
                        val snackbar = Snackbar
                            .make(activityMain.binding.drawerLayout,
                                fragment.getString(StringResourceIds.add_a_new_question_too_short),
                                0)
                        snackbar.setTextColor(ContextCompat.getColor(activityMain, ColorIds.black))
                        snackbar.setBackgroundTint(ContextCompat.getColor(activityMain, ColorIds.fail))
                        snackbar.show()
                    }
                }
            }
            3 -> {
                if (!ClickThrottle.isClickTooSoon(400)) {
                    val activityMain = fragment.activityMain
                    activityMain.showBottomSheetCoinsDescription(false)
                }
            }
            // Opens this app's system details page so a user who denied storage permission can
            // grant it. It is used as the snackbar action in the permission callback.
            4 ->
                fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:com.LorvoTia.WouldYouRather")))
            // Action 5 runs without the throttle check.
            5 -> {
                val activityMain = fragment.activityMain
                activityMain.launchSignIn()
            }
            else -> {
                if (!ClickThrottle.isClickTooSoon(400)) {
                    val activityMain = fragment.activityMain
                    if (activityMain.user != null) {
                        activityMain.user!!.sendEmailVerification().addOnCompleteListener(TaskCompletionHandler(fragment, 6))
                    } else {
                        Toast.makeText(activityMain, fragment.getString(StringResourceIds.profile_profile_not_verified), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

}
