/*
 * Routes clicks from several screens to one of many actions chosen by the integer type, with the
 * three untyped constructor values cast to whatever that action expects. onClick switches on type,
 * and each branch casts first, second and third itself, so a dispatcher built with a type and
 * values that don't match throws ClassCastException on its first click. The actions fall into a
 * few families: saving a user name with a seven-day cooldown, toggling a question's translation
 * through a callable Firebase function, reporting a question, turning on the profanity filter,
 * toggling favorites capped at 30, opening a category, sharing, and opening the comment section or
 * profile sheet. Shared state lives on the host activity (its SharedPreferences, favorites list,
 * profanityFilter flag and navController) and in the static ActivityMain.appLanguage and
 * functions.
 */
package app.click

import com.LorvoTia.WouldYouRather.databinding.BottomSheetCustomizationBinding
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.LorvoTia.WouldYouRather.ActivityMain
import com.LorvoTia.WouldYouRather.QuestionAdapter2
import com.LorvoTia.WouldYouRather.QuestionViewHolder4
import com.LorvoTia.WouldYouRather.Data.DataContent
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestion
import com.LorvoTia.WouldYouRather.QuestionAdapter
import com.LorvoTia.WouldYouRather.ContentFeedAdapter
import com.LorvoTia.WouldYouRather.MostPopularAdapter
import com.LorvoTia.WouldYouRather.QuestionViewHolder5
import com.LorvoTia.WouldYouRather.R
import com.LorvoTia.WouldYouRather.FailureRetryListener
import com.LorvoTia.WouldYouRather.CommentSectionFragment
import com.LorvoTia.WouldYouRather.QuestionViewHolder
import com.LorvoTia.WouldYouRather.putBooleanPreference
import com.LorvoTia.WouldYouRather.saveListToPreferences
import com.LorvoTia.WouldYouRather.showToastWithResource
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.FieldValue
import app.databinding.BottomSheetContentBinding
import listeners.ErrorListener
import app.model.Question
import app.profile.CommentsFragment
import app.profile.ProfileCommentsFragment
import app.profile.ProfileFragment
import app.report.CommentReporter
import app.tasks.CompletionDispatcher
import translate.TranslationDispatcher
import app.util.ClickThrottle
import com.LorvoTia.WouldYouRather.ShareHelper
import java.util.concurrent.TimeUnit
/* Imports of the library code left out below (README).
import android.content.Context
import android.net.ConnectivityManager
import com.firebase.ui.auth.ui.idp.AuthMethodPickerActivity
import U1.d_2
import g2.c_2
*/

/**
 * Click listener shared by several screens. [type] selects the action;
 * [first], [second] and [third] carry the values that action works on.
 */
class ClickDispatcher(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val type: Int,
) : View.OnClickListener {

    /**
     * Validates the entered user name and saves it; a rename is allowed
     * once every seven days.
     */
    private fun submitUserName(view: View) {
        // first = fragment   second = name input   third = dialog
        val ff = first as ProfileFragment
        // These casts run before any validation, so a dispatcher built with other value types
        // fails here rather than showing an error.
        val eit = second as EditText
        val dialog = third as Dialog
        // The trim removes every leading and trailing char whose code is at or below a space, so
        // control characters are stripped as well as blanks.
        val newName = eit.text.toString().trim { it <= ' ' }
        // The accepted length is 3 to 24 chars after trimming. For example, "  Al " trims to "Al",
        // which has length 2 and is rejected as too short, and a 25-char name is rejected as too
        // long.
        val nameTooShort = newName.length <= 2
        val nameTooLong = newName.length > 24

        // On a length error only a toast is shown. The dialog stays open and nothing is written,
        // so the user can correct the input and submit again.
        if (nameTooShort || nameTooLong) {
            // The two flags can't both be true, so testing only nameTooShort is enough to pick the
            // message.
            val errorMessage =
                if (nameTooShort) R.string.profile_profile_new_name_too_short
                else R.string.profile_profile_new_name_too_long
            showToastWithResource(ff.activity, errorMessage, ff.activity, 0)
        } else {
            (ff.binding.nameText as TextView).text = newName
            // The label is updated before the cooldown check, and the cooldown branch below puts
            // originalName back. This value is the earliest time a rename is allowed: the stored
            // change time plus 604,800,000 ms. With no stored value the default of 0 puts it seven
            // days after the epoch, so a first rename passes.
            val lastChangeTimestamp =
                ff.activity.sharedPreferences
                    .getLong("timestamp_user_name_change", 0) +
                    TimeUnit.DAYS.toMillis(7)
            // The comparison is strict, so at the exact millisecond the window ends the rename is
            // still refused.
            if (lastChangeTimestamp < System.currentTimeMillis()) {
                // The flag is cleared and the progress bar shown before the write is issued. This
                // method doesn't hide the bar again.
                ff.parentFragment.isSaving = false
                (ff.binding.progressBar as ProgressBar).visibility = View.VISIBLE

                // The map carries only the two changed fields, and Firestore's update changes just
                // those, leaving the rest of the user document as it is.
                val userMap = HashMap<String, Any>()
                userMap["user_name"] = newName
                // The change time comes from the server clock, not the device. The local
                // preference read above isn't written in this method.
                userMap["timestamp_user_name_change"] = FieldValue.serverTimestamp()

                // user!! throws if no user is signed in. Both listeners attach to the same Task:
                // ErrorListener runs only on failure, while the completion dispatcher (code 10,
                // given the fragment and new name) runs on success and on failure alike.
                ff.activity.firestore.collection("users")
                    .document(ff.activity.user!!.uid)
                    .update(userMap)
                    .addOnFailureListener(ErrorListener(1))
                    .addOnCompleteListener(
                        CompletionDispatcher(
                            10,
                            ff,
                            newName))
            } else {
                (ff.binding.nameText as TextView).text = ff.parentFragment.originalName
                // This is recomputed from the same preference. It is zero or positive here,
                // because this branch runs only when the allowed time isn't before now.
                val timeUntilNextUserNameChange =
                    (ff.activity.sharedPreferences.getLong("timestamp_user_name_change", 0) +
                        TimeUnit.DAYS.toMillis(7)) - System.currentTimeMillis()

                // Calculate the time remaining until the next user name change
                val days = TimeUnit.MILLISECONDS.toDays(timeUntilNextUserNameChange)
                // The remainder is split into whole days, hours, minutes and seconds by
                // subtracting each unit in turn. For example, 90,061,000 ms gives 1 day, leaving
                // 3,661,000 ms; that gives 1 hour, leaving 61,000 ms, which is 1 minute and 1
                // second.
                val remainingMillis = timeUntilNextUserNameChange - TimeUnit.DAYS.toMillis(days)
                val hours = TimeUnit.MILLISECONDS.toHours(remainingMillis)
                val remainingMillisAfterHours = remainingMillis - TimeUnit.HOURS.toMillis(hours)
                val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillisAfterHours)
                val remainingMillisAfterMinutes =
                    remainingMillisAfterHours - TimeUnit.MINUTES.toMillis(minutes)
                // Millis under one second are dropped, so a remainder below 1,000 ms gives zero in
                // every unit.
                val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillisAfterMinutes)

                // Only the largest nonzero unit is shown: the example above reads as 1 day, and
                // its hour, minute and second are left out. When every unit is zero the message is
                // empty.
                val timeMessage =
                    when {
                        days > 0 -> ff.getString(R.string.time_day, days)
                        hours > 0 -> ff.getString(R.string.time_hour, hours)
                        minutes > 0 -> ff.getString(R.string.time_minute, minutes)
                        seconds > 0 -> ff.getString(R.string.time_second, seconds)
                        else -> ""
                    }

                // The snackbar is anchored on the activity's drawer layout rather than on the
                // dialog that is dismissed right after.
                val snackBar =
                    Snackbar.make(
                        ff.activity.binding.drawerLayout as DrawerLayout,
                        ff.getString(
                            R.string.profile_profile_name_change_availability,
                            timeMessage),
                        Snackbar.LENGTH_LONG)
                snackBar.show()
            }
            // This runs after either the save or the cooldown message. The length-error path above
            // leaves the dialog showing.
            dialog.dismiss()
        }
    }

    /**
     * The throttled branches check ClickThrottle before cancelling their sheet. A click rejected
     * by the throttle therefore leaves the sheet open and does nothing else.
     */
    override fun onClick(view: View) {
        // Any type without its own branch, including 0 and negative values, falls to the last
        // branch, the CommentsFragment favorites toggle.
        when (type) {
            /* FirebaseUI-Auth's own AuthMethodPickerActivity provider-button code (kind 0), not reached by the app: left out of the build (README).
            0 -> {
                // first = activity   second = sign-in handler   third = provider
                val flow = first as AuthMethodPickerActivity
                val cm =
                    flow.applicationContext.getSystemService(
                        Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager?
                if (cm?.activeNetworkInfo?.isConnectedOrConnecting != true) {
                    Snackbar.make(
                            flow.findViewById(android.R.id.content),
                            flow.getString(com.firebase.ui.auth.R.string.fui_no_internet),
                            Snackbar.LENGTH_SHORT)
                        .show()
                    return
                }
                // Sign-in only starts once the network check has passed.
                val helper = flow.n()
                val provider = third as d_2
                val signInHandler = second as c_2
                val providerId = provider.b
                signInHandler.f(helper.b, flow, providerId)
            }
            */
            1 -> {
                // first = activity   second = selected color   third = binding
                val activityMain = first as ActivityMain
                // Only index 0 of the array is read, as the color number.
                val intArray = second as IntArray
                val binding4 = third as BottomSheetCustomizationBinding
                val editor = activityMain.sharedPreferences.edit()
                editor.putInt("selected_customization_color_number", intArray[0])
                // Layout number 1 is stored when that button is checked, and 2 otherwise.
                if ((binding4.e as MaterialButton).isChecked) {
                    editor.putInt("selected_customization_layout_number", 1)
                } else {
                    editor.putInt("selected_customization_layout_number", 2)
                }
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started below already reads the new values.
                editor.apply()
                // The activity is finished and started again with a fresh Intent, so the whole
                // screen is rebuilt with the saved color and layout. Extras of the current Intent
                // are not carried over.
                val intent = Intent(activityMain, ActivityMain::class.java)
                activityMain.finish()
                activityMain.startActivity(intent)
            }
            // Translation toggle for QuestionViewHolder5. The status label doubles as the state:
            // translate starts a translation, original restores the source text, and any other
            // label makes the click do nothing.
            2 -> {
                // first = view holder   second = adapter   third = question
                val adapter = first as QuestionViewHolder5
                val dataContent = third as DataContent
                // The label is compared with the localized resource string, so it must have been
                // set from the same locale for either branch to match.
                if (adapter.translationStatus.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_translate)
                ) {
                    // Because the label is set to translating first, a second click while the
                    // request runs matches neither branch and is ignored.
                    adapter.translationStatus.setText(R.string.translation_status_translating)

                    val question_id: String = dataContent.question_id
                    val choice_a_text: String = dataContent.choice_a_text
                    val choice_b_text: String = dataContent.choice_b_text
                    val title = dataContent.title

                    // Check if translation already exists
                    val targetLanguage = ActivityMain.appLanguage
                    // A stored translation counts only when both choices exist for the app
                    // language; the title isn't checked. Languages other than it, fr, es, de and
                    // pt always go to the server, and second is cast to MostPopularAdapter only on
                    // the stored-translation path.
                    val hasTranslation =
                        when (targetLanguage) {
                            "it" ->
                                dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null
                            "fr" ->
                                dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null
                            "es" ->
                                dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null
                            "de" ->
                                dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null
                            "pt" ->
                                dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null
                            else -> false
                        }

                    // If translation exists, use it instead of calling the Firebase function
                    if (hasTranslation) {
                        // Use existing translation
                        (second as MostPopularAdapter).bindTranslatedTitle(adapter, dataContent)
                    } else {
                        // Prepare data for translation
                        val data = java.util.HashMap<String, String>()
                        // The request carries the question id, both source choices, the title and
                        // the target language.
                        data["question_id"] = question_id
                        data["choice_a_text"] = choice_a_text
                        data["choice_b_text"] = choice_b_text
                        // Results go to TranslationDispatcher with code 27 and the holder, and
                        // failures go to FailureRetryListener with code 0. functions!! throws if
                        // the static instance is null.
                        data["preferred_language"] = ActivityMain.appLanguage
                        data["title"] = title.toString()

                        // Call the Firebase function that translates the question
                        ActivityMain.functions!!.getHttpsCallable(
                            "translateQuestion").call(data)
                            .continueWith(
                                TranslationDispatcher(
                                    27,
                                    dataContent,
                                    adapter))
                            .addOnFailureListener(FailureRetryListener(adapter, 0))
                    }
                } else if (adapter.translationStatus.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_original)
                ) {
                    // The stored source text is restored, trimmed the same way as user names.
                    adapter.choiceAText.text = dataContent.choice_a_text.trim { it <= ' ' }
                    adapter.choiceBText.text = dataContent.choice_b_text.trim { it <= ' ' }
                    // The title is reset only when the question has one, so a question without a
                    // title keeps whatever title text the holder shows.
                    dataContent.title?.let { adapter.titleText.text = it.trim { it <= ' ' } }

                    // Setting the label back to translate makes the next click take the translate
                    // branch again.
                    adapter.translationStatus.setText(R.string.translation_status_translate)
                }
            }
            // Reports a question from the MostPopularAdapter sheet. The adapter cast runs before
            // the throttle check, while the question cast runs after it.
            3 -> {
                // first = bottomSheetDialog   second = question   third = adapter
                val bottomSheetDialog = first as BottomSheetDialog
                val select = third as MostPopularAdapter
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog.cancel()
                val dataContent = second as DataContent
                // A missing title is sent as "/", so the report always carries some title text.
                val question_title = if (dataContent.title == null) "/" else dataContent.title
                // The sheet is already cancelled when the report runs. An exception from it is
                // only printed, and nothing here tells the user.
                try {
                    CommentReporter.reportQuestion(
                        select.activityMain,
                        dataContent.user_name,
                        dataContent.user_id,
                        question_title,
                        dataContent.choice_a_text,
                        dataContent.choice_b_text,
                        dataContent.question_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Turns the profanity filter on from the MostPopularAdapter sheet. The preference
            // keeps it on across launches, and the activity field applies it to the running
            // session. This branch only ever sets it to true.
            4 -> {
                // first = bottomSheetDialog   second = adapter   third = view holder
                val bottomSheetDialog = first as BottomSheetDialog
                val select = second as MostPopularAdapter
                val holder = third as RecyclerView.ViewHolder
                bottomSheetDialog.cancel()
                putBooleanPreference(
                    select.activityMain.sharedPreferences,
                    "profanity_filter",
                    true)
                select.activityMain.profanityFilter = true
                // The message text is read through the holder's context, while the snackbar sits
                // on the activity's drawer layout.
                Snackbar.make(
                    select.activityMain.binding.drawerLayout as DrawerLayout,
                    holder.itemView.context.getString(R.string.profanity_filter_turned_on),
                    Snackbar.LENGTH_SHORT)
                    .show()
            }
            // Same report flow as type 3, for ContentFeedAdapter. Here both casts come before the
            // throttle check.
            5 -> {
                // first = bottomSheetDialog   second = question   third = adapter
                val bottomSheetDialog = first as BottomSheetDialog
                val dataContent = second as DataContent
                val select = third as ContentFeedAdapter
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog.cancel()
                // As in type 3, a missing title is sent as "/".
                val question_title = if (dataContent.title == null) "/" else dataContent.title
                try {
                    CommentReporter.reportQuestion(
                        select.activityMain,
                        dataContent.user_name,
                        dataContent.user_id,
                        question_title,
                        dataContent.choice_a_text,
                        dataContent.choice_b_text,
                        dataContent.question_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Same translation toggle as type 2, for QuestionViewHolder. It uses translationText
            // as the state label and choicesTitle for the title.
            6 -> {
                // first = view holder   second = adapter   third = question
                val adapter = first as QuestionViewHolder
                val dataContent = third as DataContent
                if (adapter.translationText.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_translate)
                ) {
                    adapter.translationText.setText(R.string.translation_status_translating)

                    val question_id: String = dataContent.question_id
                    val choice_a_text: String = dataContent.choice_a_text
                    val choice_b_text: String = dataContent.choice_b_text
                    val title = dataContent.title

                    // Check if translation already exists
                    val targetLanguage = ActivityMain.appLanguage
                    // The same language rule decides whether stored text exists. Stored text goes
                    // to the static ContentFeedAdapter.setTranslatedChoices, so second isn't read
                    // anywhere in this branch.
                    val hasTranslation =
                        when (targetLanguage) {
                            "it" ->
                                dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null
                            "fr" ->
                                dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null
                            "es" ->
                                dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null
                            "de" ->
                                dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null
                            "pt" ->
                                dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null
                            else -> false
                        }

                    // If translation exists, use it instead of calling the Firebase function
                    if (hasTranslation) {
                        // Use existing translation
                        ContentFeedAdapter.setTranslatedChoices(adapter, dataContent)
                    } else {
                        // Prepare data for translation
                        val data = java.util.HashMap<String, String>()
                        data["question_id"] = question_id
                        data["choice_a_text"] = choice_a_text
                        data["choice_b_text"] = choice_b_text
                        // Server results go to TranslationDispatcher with code 28, and failures go
                        // to FailureRetryListener with code 1.
                        data["preferred_language"] = ActivityMain.appLanguage
                        data["title"] = title.toString()

                        // Call the Firebase function that translates the question
                        ActivityMain.functions!!.getHttpsCallable(
                            "translateQuestion").call(data)
                            .continueWith(TranslationDispatcher(28, dataContent, adapter))
                            .addOnFailureListener(FailureRetryListener(adapter, 1))
                    }
                } else if (adapter.translationText.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_original)
                ) {
                    adapter.choiceAText.text =
                        dataContent.choice_a_text.trim { it <= ' ' }
                    adapter.choiceBText.text =
                        dataContent.choice_b_text.trim { it <= ' ' }
                    // As in type 2, the title is reset only when the question has one.
                    dataContent.title?.let { adapter.choicesTitle.text = it.trim { it <= ' ' } }

                    adapter.translationText.setText(R.string.translation_status_translate)
                }
            }
            // Turns the profanity filter on from the ContentFeedAdapter sheet, with the same steps
            // as type 4.
            7 -> {
                // first = bottomSheetDialog   second = adapter   third = view holder
                val bottomSheetDialog = first as BottomSheetDialog
                val select = second as ContentFeedAdapter
                val holder = third as RecyclerView.ViewHolder
                bottomSheetDialog.cancel()
                putBooleanPreference(
                    select.activityMain.sharedPreferences,
                    "profanity_filter",
                    true)
                select.activityMain.profanityFilter = true
                Snackbar.make(
                    select.activityMain.binding.drawerLayout as DrawerLayout,
                    holder.itemView.context.getString(R.string.profanity_filter_turned_on),
                    Snackbar.LENGTH_SHORT)
                    .show()
            }
            // Report flow for QuestionAdapter. The question here is a Question model rather than
            // DataContent, but the same fields are sent.
            8 -> {
                // first = bottomSheetDialog   second = question   third = adapter
                val bottomSheetDialog = first as BottomSheetDialog
                val select = third as QuestionAdapter
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog.cancel()
                val dataContent = second as Question
                val question_title = if (dataContent.title == null) "/" else dataContent.title
                try {
                    CommentReporter.reportQuestion(
                        select.activityMain,
                        dataContent.user_name,
                        dataContent.user_id,
                        question_title,
                        dataContent.choice_a_text,
                        dataContent.choice_b_text,
                        dataContent.question_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Turns the profanity filter on from the QuestionAdapter sheet, with the same steps as
            // type 4.
            9 -> {
                // first = bottomSheetDialog   second = adapter   third = view holder
                val bottomSheetDialog = first as BottomSheetDialog
                val select = second as QuestionAdapter
                val holder = third as RecyclerView.ViewHolder
                bottomSheetDialog.cancel()
                putBooleanPreference(
                    select.activityMain.sharedPreferences,
                    "profanity_filter",
                    true)
                select.activityMain.profanityFilter = true
                Snackbar.make(
                    select.activityMain.binding.drawerLayout as DrawerLayout,
                    holder.itemView.context.getString(R.string.profanity_filter_turned_on),
                    Snackbar.LENGTH_SHORT)
                    .show()
            }
            // Opens the category screen with the title and category in a Bundle. Any category or
            // user content screen already on the back stack is popped first, so the new category
            // screen doesn't pile on top of an earlier one.
            10 -> {
                // first = category title   second = category   third = adapter
                val categoryTitle = first as String
                val select = third as QuestionAdapter2
                val bundle = Bundle()
                bundle.putString("category_title", categoryTitle)
                bundle.putString("category", second as String)
                // Pop the category and user screens only when they are on the back stack
                val hasCategoryContent =
                    try {
                        // getBackStackEntry throws IllegalArgumentException when the destination
                        // isn't on the back stack, and the catch turns that into false.
                        select.activityMain.navController.getBackStackEntry(
                            R.id.navigationCategoryContent)
                        true
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                if (hasCategoryContent) {
                    // With inclusive set to true, popBackStack removes this entry as well as
                    // everything above it.
                    select.activityMain.navController.popBackStack(
                        R.id.navigationCategoryContent,
                        true)
                }
                val hasUserContent =
                    try {
                        select.activityMain.navController.getBackStackEntry(
                            R.id.navigationUserContent)
                        true
                    } catch (e: IllegalArgumentException) {
                        false
                    }
                // The user content screen is checked only after the category pop, so it is looked
                // up in the already shortened back stack.
                if (hasUserContent) {
                    select.activityMain.navController.popBackStack(
                        R.id.navigationUserContent,
                        true)
                }
                // No NavOptions are passed; the Bundle carries the category title and category to
                // the new destination.
                select.activityMain.navController.navigate(
                    R.id.action_navigationWouldYouRather_to_navigationCategoryContent,
                    bundle,
                    null)
            }
            // Report flow for QuestionAdapter2. As in type 3, the adapter cast comes before the
            // throttle check.
            11 -> {
                // first = bottomSheetDialog   second = question   third = adapter
                val bottomSheetDialog = first as BottomSheetDialog
                val select = third as QuestionAdapter2
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                bottomSheetDialog.cancel()
                val dataContent = second as DataContent
                val question_title = if (dataContent.title == null) "/" else dataContent.title
                try {
                    CommentReporter.reportQuestion(
                        select.activityMain,
                        dataContent.user_name,
                        dataContent.user_id,
                        question_title,
                        dataContent.choice_a_text,
                        dataContent.choice_b_text,
                        dataContent.question_id)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Translation toggle for QuestionViewHolder4, using code 29 for the result and 2 for
            // the retry listener. Stored text goes to QuestionAdapter2.bindTranslatedText, and
            // second is never read.
            12 -> {
                // first = view holder   second = adapter   third = question
                val adapter = first as QuestionViewHolder4
                val dataContent = third as DataContent
                if (adapter.translationText.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_translate)
                ) {
                    adapter.translationText.setText(R.string.translation_status_translating)

                    val question_id: String = dataContent.question_id
                    val choice_a_text: String = dataContent.choice_a_text
                    val choice_b_text: String = dataContent.choice_b_text
                    val title = dataContent.title

                    // Check if translation already exists
                    val targetLanguage = ActivityMain.appLanguage
                    // The same rule as type 2 applies: both choices must exist for it, fr, es, de
                    // or pt.
                    val hasTranslation =
                        when (targetLanguage) {
                            "it" ->
                                dataContent.choice_a_text_it != null && dataContent.choice_b_text_it != null
                            "fr" ->
                                dataContent.choice_a_text_fr != null && dataContent.choice_b_text_fr != null
                            "es" ->
                                dataContent.choice_a_text_es != null && dataContent.choice_b_text_es != null
                            "de" ->
                                dataContent.choice_a_text_de != null && dataContent.choice_b_text_de != null
                            "pt" ->
                                dataContent.choice_a_text_pt != null && dataContent.choice_b_text_pt != null
                            else -> false
                        }

                    // If translation exists, use it instead of calling the Firebase function
                    if (hasTranslation) {
                        // Use existing translation
                        QuestionAdapter2.bindTranslatedText(adapter, dataContent)
                    } else {
                        // Prepare data for translation
                        val data = java.util.HashMap<String, String>()
                        data["question_id"] = question_id
                        data["choice_a_text"] = choice_a_text
                        data["choice_b_text"] = choice_b_text
                        data["preferred_language"] = ActivityMain.appLanguage
                        data["title"] = title.toString()

                        // Call the Firebase function that translates the question
                        ActivityMain.functions!!.getHttpsCallable(
                            "translateQuestion").call(data)
                            .continueWith(TranslationDispatcher(29, dataContent, adapter))
                            .addOnFailureListener(FailureRetryListener(adapter, 2))
                    }
                } else if (adapter.translationText.text.toString() ==
                    adapter.itemView.context.getString(R.string.translation_status_original)
                ) {
                    adapter.choiceAText.text =
                        dataContent.choice_a_text.trim { it <= ' ' }
                    adapter.choiceBText.text =
                        dataContent.choice_b_text.trim { it <= ' ' }
                    // The title is reset in choicesTitleText only when the question has a title.
                    dataContent.title?.let { adapter.choicesTitleText.text = it.trim { it <= ' ' } }

                    adapter.translationText.setText(R.string.translation_status_translate)
                }
            }
            // Turns the profanity filter on from the QuestionAdapter2 sheet. The adapter is held
            // in a variable named fragment.
            13 -> {
                // first = bottomSheetDialog   second = adapter   third = view holder
                val bottomSheetDialog = first as BottomSheetDialog
                val fragment = second as QuestionAdapter2
                val holder = third as RecyclerView.ViewHolder
                bottomSheetDialog.cancel()
                putBooleanPreference(
                    fragment.activityMain.sharedPreferences,
                    "profanity_filter",
                    true)
                fragment.activityMain.profanityFilter = true
                Snackbar.make(
                    fragment.activityMain.binding.drawerLayout as DrawerLayout,
                    holder.itemView.context.getString(R.string.profanity_filter_turned_on),
                    Snackbar.LENGTH_SHORT)
                    .show()
            }
            // Opens the profile action sheet for the given user id and name, with the three
            // trailing arguments passed as null.
            14 -> {
                // first = fragment   second = userId   third = userName
                val fragment = first as CommentSectionFragment
                val userId = second as String
                val userName = third as String
                fragment.activityMain.showBottomSheetProfileActions(userId, userName, null, null, null)
            }
            // Shares a question entered on FragmentAddANewQuestion. The title is passed only when
            // the map's title entry is non-null; the choice entries are turned to strings as they
            // are.
            15 -> {
                // first = map   second = fragment   third = category
                val map = first as HashMap<*, *>
                val fragment = second as FragmentAddANewQuestion
                val category = third as String
                if (map["title"] != null) {
                    ShareHelper.shareQuestion(
                        fragment.activityMain,
                        map["title"].toString(),
                        map["choice_a_text"].toString(),
                        map["choice_b_text"].toString(),
                        category)
                } else {
                    ShareHelper.shareQuestion(
                        fragment.activityMain,
                        null,
                        map["choice_a_text"].toString(),
                        map["choice_b_text"].toString(),
                        category)
                }
            }
            // submitUserName reads first, second and third itself, so these values must follow the
            // layout noted there.
            16 -> {
                // first = fragment   second = name input   third = dialog
                submitUserName(view)
            }
            // Throttled like the report branches. It then closes the sheet and opens the comment
            // section with -1, the question id and the question's author id.
            17 -> {
                // first = fragment   second = bottomSheetDialog   third = question
                val fragment = first as ProfileCommentsFragment
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                val bottomSheetDialog = second as BottomSheetDialog
                bottomSheetDialog.cancel()
                val dataContent = third as DataContent
                fragment.activity.showCommentSection(
                    fragment,
                    -1,
                    dataContent.question_id,
                    dataContent.user_id)
            }
            // Toggles the question in the activity's favorites list. Removing always works, but
            // adding is refused once the list holds 30 ids: at 29 one more is added, and at 30 a
            // toast is shown instead.
            18 -> {
                // first = fragment   second = question   third = binding
                val fragment = first as ProfileCommentsFragment
                val dataContent = second as DataContent

                // favorites!! throws if the activity's list is null.
                if (fragment.activity.favorites!!.contains(dataContent.question_id)) {
                    val binding3 = third as BottomSheetContentBinding
                    binding3.addToFavoritesIcon.setImageResource(R.drawable.ic_favorite_outline)
                    fragment.activity.favorites!!.remove(dataContent.question_id)
                } else {
                    if (fragment.activity.favorites!!.size < 30) {
                        val binding5 =
                            third as BottomSheetContentBinding
                        binding5.addToFavoritesIcon.setImageResource(R.drawable.ic_favorite_filled)
                        fragment.activity.favorites!!.add(dataContent.question_id)
                        val binding6 =
                            third as BottomSheetContentBinding
                        // The bang animation plays only when an id is added, not on a removal or a
                        // refused add.
                        binding6.addToFavoritesBang.playAnimation()
                    } else {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.my_favorites_reached_limit),
                            Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                // The list is saved under my_favorites on every click, including a refused add,
                // when it is unchanged.
                val editor = fragment.activity.sharedPreferences.edit()
                saveListToPreferences(fragment.activity.gson,
                    fragment.activity.favorites,
                    editor,
                    "my_favorites")
            }
            // Same as type 17, for CommentsFragment.
            19 -> {
                // first = fragment   second = bottomSheetDialog   third = question
                val fragment = first as CommentsFragment
                if (ClickThrottle.isThrottled(400)) {
                    return
                }
                val bottomSheetDialog = second as BottomSheetDialog
                bottomSheetDialog.cancel()
                val dataContent = third as DataContent
                fragment.activity.showCommentSection(
                    fragment,
                    -1,
                    dataContent.question_id,
                    dataContent.user_id)
            }
            else -> {
                // first = fragment   second = question   third = binding
                val fragment = first as CommentsFragment
                // Same favorites toggle as type 18, for CommentsFragment. This branch also
                // receives every type that has no branch of its own.
                val dataContent = second as DataContent

                if (fragment.activity.favorites!!.contains(dataContent.question_id)) {
                    val binding3 = third as BottomSheetContentBinding
                    binding3.addToFavoritesIcon.setImageResource(R.drawable.ic_favorite_outline)
                    fragment.activity.favorites!!.remove(dataContent.question_id)
                } else {
                    // The limit is the same as type 18: adding is allowed only while fewer than 30
                    // ids are stored.
                    if (fragment.activity.favorites!!.size < 30) {
                        val binding5 =
                            third as BottomSheetContentBinding
                        binding5.addToFavoritesIcon.setImageResource(R.drawable.ic_favorite_filled)
                        fragment.activity.favorites!!.add(dataContent.question_id)
                        val binding6 =
                            third as BottomSheetContentBinding
                        binding6.addToFavoritesBang.playAnimation()
                    } else {
                        Toast.makeText(
                            fragment.activity,
                            fragment.getString(R.string.my_favorites_reached_limit),
                            Toast.LENGTH_SHORT)
                            .show()
                    }
                }
                // As in type 18, the list is saved under my_favorites on every click.
                val editor = fragment.activity.sharedPreferences.edit()
                saveListToPreferences(fragment.activity.gson,
                    fragment.activity.favorites,
                    editor,
                    "my_favorites")
            }
        }
    }
}
