/*
 * Checks the limits and failure paths of the profile. These are a failed sign-in, surviving
 * recreation, what unverified users may not do, name length and the seven-day rename limit, and
 * the photo size limit. The rest cover showing a question again or after it is gone, paging,
 * removing a reply, and the notification dot. It reuses the shared profile helpers and adds only
 * scrollToEnd to reach a list's end. Each test seeds its own data and checks toasts, snackbars,
 * view-model lists and stored documents.
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.profile.CommentsFragment
import app.profile.ProfileCommentsFragment
import app.profile.ProfileFragment
import app.profile.ProfileQuestionsFragment
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile
import com.firebase.ui.auth.FirebaseUiException
import com.firebase.ui.auth.IdpResponse
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class ProfileRulesTest : ProfileTest() {

    /** Scrolls a short list to its end, as a user reaching the bottom does. */
    private fun scrollToEnd(list: RecyclerView) {
        // A 300-pixel height keeps the list short, so scrolling by 50,000 pixels reaches its last
        // row; idle then lets the next page arrive.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        list.scrollBy(0, 50_000)
        idle()
    }

    @Test
    fun failedSignInSaysSoAndLeavesTheUserSignedOut() {
        val main = startApp()
        click(header(main))
        val request = shadowOf(main).nextStartedActivityForResult
        // A failed sign-in reply carrying an error comes back with RESULT_CANCELED.
        val failed = IdpResponse(null, null, false, FirebaseUiException(3)).toIntent()
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, failed)
        idle()
        assertEquals("There was a problem signing in.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, main.userStatus)
        assertEquals("Sign in / Register", header(main).text)
    }

    @Test
    fun profileSurvivesTheActivityBeingRecreated() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(ActivityStart::class.java, launch).setup()
        // Starts the app the way a launch does: the launch intent opens the start screen, and main
        // is built from the activity that screen started.
        val controller = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(start.get()).nextStartedActivity).setup()
        idle()
        openProfile(controller.get())
        // After recreation the profile must again be the current destination and still show the
        // user's name.
        controller.recreate()
        idle()
        val profile = controller.get().supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first() as FragmentUserProfile
        assertEquals("ann", (tab<ProfileFragment>(profile, 0).binding.nameText as TextView).text)
        // Both controllers are torn down so no activity outlives the test.
        listOf(controller, start).forEach { it.pause().stop().destroy() }
    }

    @Test
    fun unverifiedUserCannotRenameOrChangeThePhoto() {
        signIn(verified = false)
        val main = startApp()
        val profileTab = tab<ProfileFragment>(openProfile(main), 0)
        click(profileTab.binding.profileNameLayout)
        // Renaming is refused with a toast, and a Verify action appears in the window.
        assertEquals("Please verify your email address first.", ShadowToast.getTextOfLatestToast())
        assertTrue(texts(main.window.decorView).contains("Verify"))
        click(profileTab.binding.profilePhotoLayout)
        assertNull(ShadowDialog.getLatestDialog())
        // Drains every activity started since launch until the queue is empty, so the cropper
        // cannot hide behind an earlier start.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(started.contains("com.canhub.cropper.CropImageActivity"))
    }

    @Test
    fun renameNeedsThreeToTwentyFourCharactersOnceInSevenDays() {
        val user = signIn()
        val main = startApp()
        val profileTab = tab<ProfileFragment>(openProfile(main), 0)
        // Trimmed, " Al " has two characters, one below the minimum of three; the dialog stays
        // open for another try.
        val tooShort = rename(profileTab, " Al ")
        assertEquals("The name is too short.", ShadowToast.getTextOfLatestToast())
        assertTrue(tooShort.isShowing)
        tooShort.dismiss()

        val long = "A".repeat(30)
        rename(profileTab, long)
        val saved = doc("users/${user.uid}").get()
        idle()
        // Thirty characters are cut to the first 24 rather than refused.
        assertEquals(long.take(24), saved.result.getString("user_name"))

        click(profileTab.binding.profileNameLayout)
        assertFalse(latestDialog().isShowing)
        // Right after a change no rename dialog shows, and the snackbar gives the days left, 6 d.
        assertEquals("You can change your name again in 6 d.", snackbar(main))
    }

    @Test
    fun photoOverTenMegabytesIsNotUploaded() {
        val user = signIn()
        val main = startApp()
        val profileTab = tab<ProfileFragment>(openProfile(main), 0)
        click(profileTab.binding.profilePhotoLayout)
        // One byte over 10 MiB, 10,485,761 bytes, is refused with a toast.
        cropResult(main, File(RuntimeEnvironment.getApplication().cacheDir, "big.jpg"), 10 * 1024 * 1024 + 1)
        assertEquals("The image file is too big.", ShadowToast.getTextOfLatestToast())
        // The 64 MiB read limit is far above the file size, so a failed read means nothing was
        // stored.
        assertFalse(FirebaseStorage.getInstance().reference.child("users/images/${user.uid}.jpg").getBytes(1L shl 26).isSuccessful)
    }

    @Test
    fun showQuestionWorksAgainAfterASheetAndSaysWhenTheQuestionIsGone() {
        val me = signIn().uid
        seedQuestion("q1", "Fly", "Swim", "user_id" to me, "user_name" to "ann")
        // q2 is already shadowed, so showing it from the user's own comment c2 must report it
        // deleted.
        seedQuestion("q2", "Tea", "Coffee", "shadow" to true)
        seedComment("questions/q1/question_comments/c1", "Fly, obviously", "bob", 30)
        seedComment("questions/q2/question_comments/c2", "Tea", me, 20)
        val main = startApp()
        val profile = openProfile(main)
        val notifications = tab<CommentsFragment>(profile, 3)
        click(notifications.binding.primaryButton)
        // The sheet is opened, checked and dismissed twice to show the same row can open it again.
        for (time in 1..2) {
            rowMenu(notifications.binding.recyclerView, 0, R.id.menuItemShowQuestion)
            val sheet = latestDialog()
            assertTrue("sheet $time", sheet.isShowing)
            assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("Fly", "Swim")))
            sheet.dismiss()
            idle()
        }
        val comments = tab<ProfileCommentsFragment>(profile, 2)
        rowMenu(comments.binding.recyclerView, 0, R.id.menuItemShowQuestion)
        assertEquals("This content has been deleted.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun showQuestionNamesTheAuthorOfAQuestionWithoutAnAuthorId() {
        val me = signIn().uid
        seedQuestion("q1", "Fly", "Swim", "user_id" to me, "user_name" to "ann")
        seedComment("questions/q1/question_comments/c1", "Fly, obviously", "bob", 30)
        seedComment("questions/q1/question_comments/c2", "Swim, surely", me, 20)
        // q1 is seeded again, now without a user_id and with the author name Gone, after its
        // comments exist.
        seedQuestion("q1", "Fly", "Swim", "user_id" to null, "user_name" to "Gone")
        val main = startApp()
        val profile = openProfile(main)
        val notifications = tab<CommentsFragment>(profile, 3)
        click(notifications.binding.primaryButton)
        rowMenu(notifications.binding.recyclerView, 0, R.id.menuItemShowQuestion)
        // The notifications sheet names the author from user_name alone, and so does the sheet
        // from My comments below.
        assertTrue(texts(latestDialog().window!!.decorView).contains("Gone"))
        latestDialog().dismiss()
        idle()
        val comments = tab<ProfileCommentsFragment>(profile, 2)
        rowMenu(comments.binding.recyclerView, 0, R.id.menuItemShowQuestion)
        assertTrue(texts(latestDialog().window!!.decorView).contains("Gone"))
    }

    @Test
    fun anEmptyQuestionsTabStillTakesTheNextLoad() {
        val me = signIn().uid
        val main = startApp()
        val questions = tab<ProfileQuestionsFragment>(openProfile(main), 1)
        // The load button stays enabled on an empty tab, so a question added later is loaded on
        // the next tap.
        assertTrue(questions.binding.secondaryButton.isEnabled)
        seedQuestion("q1", "Fly", "Swim", "user_id" to me, "user_name" to "ann")
        click(questions.binding.secondaryButton)
        assertEquals(listOf("Fly"), questions.viewModel.content.map { it.choice_a_text })
    }

    @Test
    fun removingAReplyFromMyCommentsDeletesTheReply() {
        val me = signIn().uid
        seedQuestion("q3", "Cats", "Dogs")
        seedComment("questions/q3/question_comments/c1", "Cats rule", "bob", 60)
        seedComment("questions/q3/question_comments/c1/question_comments/r1", "No, dogs", me, 30,
            "comment_type" to 1L, "replying_to_user_id" to "bob", "replying_to_comment_id" to "c1")
        val main = startApp()
        val comments = tab<ProfileCommentsFragment>(openProfile(main), 2)
        rowMenu(comments.binding.recyclerView, 0, R.id.menuItemRemove)
        confirm(latestDialog() as AlertDialog)
        // Only the nested reply r1 is deleted; bob's parent comment c1 stays.
        assertEquals(emptyList<Any?>(), column("questions/q3/question_comments/c1/question_comments", "comment_id"))
        assertEquals(listOf("c1"), column("questions/q3/question_comments", "comment_id"))
    }

    @Test
    fun listsLoadEightThenTheNextPageAtTheEnd() {
        val me = signIn().uid
        seedQuestion("other", "X", "Y")
        for (i in 1..11L) {
            // ago(i) makes q1 the newest and q11 the oldest, so newest-first order lists A1 to A11
            // and Comment 1 to Comment 11.
            seedQuestion("q$i", "A$i", "B$i", "user_id" to me, "user_name" to "ann", "timestamp" to ago(i))
            seedComment("questions/other/question_comments/c$i", "Comment $i", me, i)
        }
        val main = startApp()
        val profile = openProfile(main)
        val questions = tab<ProfileQuestionsFragment>(profile, 1)
        // The first page holds eight items; the other three arrive once the list is scrolled to
        // its end.
        assertEquals(8, questions.viewModel.content.size)
        scrollToEnd(questions.binding.recyclerView)
        assertEquals((1..11).map { "A$it" }, questions.viewModel.content.map { it.choice_a_text })

        val comments = tab<ProfileCommentsFragment>(profile, 2)
        assertEquals(8, comments.viewModel.comments.size)
        scrollToEnd(comments.binding.recyclerView)
        assertEquals((1..11).map { "Comment $it" }, comments.viewModel.comments.map { it.comment })
    }

    @Test
    fun replyArrivingWhileNotificationsAreOpenRaisesNoDot() {
        val me = signIn().uid
        seedQuestion("q3", "Cats", "Dogs")
        seedComment("questions/q3/question_comments/c1", "Cats rule", me, 60)
        val main = startApp()
        tab<CommentsFragment>(openProfile(main), 3)
        seedComment("questions/q3/question_comments/c1/question_comments/r1", "Dogs rule", "bob", 0,
            "comment_type" to 1L, "replying_to_user_id" to me, "replying_to_comment_id" to "c1")
        idle()
        // With the tab open the dot view is never inflated, and the reply is marked seen in
        // preferences.
        assertNull((main.headerBinding.a as View).findViewById<View>(R.id.viewStubHeaderAccountProfilePhotoNotificationDotInflated))
        assertTrue(main.sharedPreferences.getBoolean("last_notification_seen", false))
    }
}
