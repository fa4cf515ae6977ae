/*
 * Gives the profile tests shared helpers and checks the everyday profile jobs end to end. These
 * are signing in and out, verification and reset e-mails, renaming, changing the photo, sorting
 * and removing the user's own questions and comments, and answering notifications. A test signs a
 * user in, seeds Firestore documents, starts the app and opens the user's own profile from the
 * drawer header. tab switches the pager and returns the page fragment, rows lays a list out so its
 * rows can be read, and rowMenu and confirm drive the popups and dialogs. Results are read back
 * through doc and column, toasts and the snackbar.
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.profile.CommentsFragment
import app.profile.ProfileCommentsFragment
import app.profile.ProfileFragment
import app.profile.ProfileQuestionsFragment
import com.LorvoTia.WouldYouRather.Fragments.Profile.FragmentUserProfile
import com.canhub.cropper.CropImage
import com.firebase.ui.auth.stub.SignInStubActivity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.Date

/** What the profile tests share: the profile screen, its tabs, rows, row menus and seed data. */
abstract class ProfileTest : AppTest() {
    /**
     * A Firestore timestamp that many minutes before now; ago(30) is the current time minus
     * 1,800,000 ms, which the lists show as "30 min ago".
     */
    fun ago(minutes: Long) = Timestamp(Date(System.currentTimeMillis() - minutes * 60_000))

    /**
     * Seeds a comment with zero likes and replies and no profanity. Its comment_id is the last
     * path segment, so ".../question_comments/c1" gives "c1", and user_name repeats userId. Extra
     * pairs follow these defaults, as the reply fields do.
     */
    fun seedComment(path: String, text: String, userId: String, minutesAgo: Long, vararg more: Pair<String, Any?>) = seed(
        path, "comment_id" to path.substringAfterLast('/'), "comment" to text, "user_id" to userId,
        "user_name" to userId, "likes" to 0L, "comments" to 0L, "comment_type" to 0L, "profanity" to false,
        "timestamp" to ago(minutesAgo), *more
    )

    /**
     * The drawer header's name text: "Sign in / Register" when signed out, the user's name after
     * sign-in or rename.
     */
    fun header(main: ActivityMain) = main.headerBinding.f as TextView

    /** Opens the own profile from the drawer header's name, as a signed-in user does. */
    fun openProfile(main: ActivityMain): FragmentUserProfile {
        click(header(main))
        // The first child of the primary navigation fragment is taken as the current destination;
        // it must be the profile, or the cast fails.
        return main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments
            .first() as FragmentUserProfile
    }

    /**
     * Moves the pager to index without animation and idles so that page's fragment exists. It then
     * returns the first child fragment of type T, a check that needs the reified type. Two tabs of
     * one type would both yield the first one.
     */
    inline fun <reified T : Fragment> tab(profile: FragmentUserProfile, index: Int): T {
        profile.binding.viewPager.setCurrentItem(index, false)
        idle()
        return profile.childFragmentManager.fragments.first { it is T } as T
    }

    /** The texts of each row the list shows. */
    fun rows(list: RecyclerView): List<List<String>> {
        // With no real window, the list is measured and laid out by hand at 1000 by 3000 pixels so
        // it binds rows; only rows fitting that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /** Taps a row's menu button and picks an item of the popup menu. */
    fun rowMenu(list: RecyclerView, row: Int, itemId: Int) {
        // Lays the list out first so the row index names an existing child view.
        rows(list)
        click(list.getChildAt(row).findViewById(R.id.frameLayoutMenuPopup))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Calls the popup's item listener directly with the chosen item instead of tapping inside
        // the popup.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(itemId))
        idle()
    }

    fun confirm(dialog: AlertDialog) = click(dialog.getButton(AlertDialog.BUTTON_POSITIVE))

    /**
     * Depth-first search for the first EditText inside view; null when there is none.
     */
    fun editText(view: View): EditText? {
        if (view is EditText) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) editText(view.getChildAt(i))?.let { return it }
        return null
    }

    /** Taps the profile name and submits a new one in the rename dialog. */
    fun rename(profileTab: ProfileFragment, name: String): AlertDialog {
        click(profileTab.binding.profileNameLayout)
        val dialog = latestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText(name)
        confirm(dialog)
        return dialog
    }

    /** Answers the cropper the photo tap started with a cropped JPEG of the given size. */
    fun cropResult(main: ActivityMain, file: File, bytes: Int = 0) {
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals("com.canhub.cropper.CropImageActivity", request.intent.component!!.className)
        // A positive size writes that many zero bytes, enough for size checks but not a real
        // image. Otherwise it writes a 300 by 300 one-colour JPEG at quality 90.
        if (bytes > 0) {
            file.writeBytes(ByteArray(bytes))
        } else {
            val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(0xff3366cc.toInt()) }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val uri = Uri.fromFile(file)
        // Both the original and the cropped URI point at the file; the other fields are left
        // empty.
        val result = CropImage.ActivityResult(uri, uri, null, floatArrayOf(), android.graphics.Rect(), 0, android.graphics.Rect(), 1)
        // Delivers the result to the activity for the request it started, with RESULT_OK, as the
        // cropper would.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        idle()
    }

    /**
     * The last text anywhere in the window, which the tests read as the snackbar message.
     */
    fun snackbar(main: ActivityMain) = texts(main.window.decorView).last()

    /** One field of every document of a collection, like "questions/q3/question_comments". */
    fun column(path: String, field: String): List<Any?> {
        // Segments alternate collection and document, so the path needs an odd count. For
        // "questions/q3/question_comments" the loop runs once with i = 1, giving
        // collection("questions").document("q3").collection("question_comments"). A five-segment
        // path runs it for i = 1 and 3.
        val parts = path.split('/')
        var collection = db.collection(parts[0])
        for (i in 1 until parts.size - 1 step 2) collection = collection.document(parts[i]).collection(parts[i + 1])
        val task = collection.get()
        // Lets the query task finish before its result is read.
        idle()
        return (task.result as QuerySnapshot).documents.map { it.get(field) }
    }
}

class ProfileJobsTest : ProfileTest() {

    @Test
    fun signInThroughTheSignInScreenAndOut() {
        val main = startApp()
        assertEquals("Sign in / Register", header(main).text)
        click(header(main))
        val request = shadowOf(main).nextStartedActivityForResult
        // Tapping the signed-out header starts the sign-in stub for result; the stub is then built
        // from that same intent.
        assertEquals(SignInStubActivity::class.java.name, request.intent.component!!.className)
        val signInScreen = Robolectric.buildActivity(SignInStubActivity::class.java, request.intent).setup()
        val screen = signInScreen.get()
        val form = screen.window.decorView
        form.findViewWithTag<EditText>(SignInStubActivity.TAG_EMAIL).setText("ann@example.com")
        form.findViewWithTag<EditText>(SignInStubActivity.TAG_PASSWORD).setText("secret123")
        click(form.findViewWithTag(SignInStubActivity.TAG_SIGN_IN))
        // The stub's result code and intent are passed back to main by hand, since separately
        // built Robolectric activities do not route results to each other.
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        signInScreen.pause().stop().destroy()
        idle()

        assertEquals("ann@example.com", main.user!!.email)
        assertEquals("ann", header(main).text)
        // A new e-mail account is not verified yet: the verification e-mail goes out at once.
        assertEquals(listOf("ann@example.com"), auth.verificationEmailsSentForTests)

        openProfile(main)
        shadowOf(main).clickMenuItem(R.id.menuItemProfileLogout)
        idle()
        // Signing out leaves an anonymous user, not no user, resets the header and starts the
        // sign-in screen again.
        assertTrue(main.user!!.isAnonymous)
        assertEquals("Sign in / Register", header(main).text)
        assertEquals("You have been signed out.", ShadowToast.getTextOfLatestToast())
        assertEquals(SignInStubActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun sendTheVerificationEmailFromTheProfileMenu() {
        // An unverified user sends the e-mail from the profile menu; the auth test double records
        // the address.
        signIn(verified = false)
        val main = startApp()
        openProfile(main)
        shadowOf(main).clickMenuItem(R.id.menuItemProfileSendVerificationEmail)
        idle()
        assertEquals(listOf("ann@example.com"), auth.verificationEmailsSentForTests)
        assertEquals("Verification email sent. Check your inbox.", snackbar(main))
    }

    @Test
    fun myProfileTabsRenameAndPhoto() {
        val user = signIn()
        val main = startApp()
        val profile = openProfile(main)
        val tabs = profile.binding.tabLayout
        assertEquals(listOf("My profile", "Content", "Comments", "Notifications"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })

        val profileTab = tab<ProfileFragment>(profile, 0)
        // Surrounding spaces are trimmed: "  Alexander " is stored and shown as "Alexander" in the
        // profile and the header, and the dialog closes.
        val dialog = rename(profileTab, "  Alexander ")
        assertFalse(dialog.isShowing)
        idle()
        val saved = doc("users/${user.uid}").get()
        idle()
        assertEquals("Alexander", saved.result.getString("user_name"))
        assertEquals("Alexander", (profileTab.binding.nameText as TextView).text)
        assertEquals("Alexander", header(main).text)

        click(profileTab.binding.profilePhotoLayout)
        cropResult(main, File(RuntimeEnvironment.getApplication().cacheDir, "crop.jpg"))
        val photo = FirebaseStorage.getInstance().reference.child("users/images/${user.uid}.jpg")
        // Glide decodes the cropped file on its own threads before the upload starts.
        for (i in 0 until 250) {
            // Polls up to 250 times with 20 ms sleeps, about five seconds, each time reading at
            // most 16 MiB (1 shl 24).
            if (photo.getBytes(1L shl 24).isSuccessful) break
            Thread.sleep(20)
            idle()
        }
        idle()
        assertTrue(photo.getBytes(1L shl 24).isSuccessful)
        assertEquals("Your profile photo has been changed.", snackbar(main))
        assertTrue(main.sharedPreferences.getLong("timestamp_user_profile_photo_change", 0) > 0)
    }

    @Test
    fun myQuestionsSortAndRemove() {
        val me = signIn().uid
        seedQuestion("q1", "Fly", "Swim", "user_id" to me, "user_name" to "ann", "total_votes" to 5L, "timestamp" to ago(60))
        seedQuestion("q2", "Tea", "Coffee", "user_id" to me, "user_name" to "ann", "total_votes" to 1L, "timestamp" to ago(5))
        // q3 has another author, so only q1 and q2 are listed.
        seedQuestion("q3", "Cats", "Dogs")
        val main = startApp()
        val questions = tab<ProfileQuestionsFragment>(openProfile(main), 1)
        val list = questions.binding.recyclerView
        // The third text of each row is the first choice; newest first by default, since q2 is 5
        // minutes old and q1 is 60.
        assertEquals(listOf("Tea", "Fly"), rows(list).map { it[2] })
        click(questions.binding.secondaryButton)
        // The secondary button turns the order around, putting Fly before Tea.
        assertEquals(listOf("Fly", "Tea"), rows(list).map { it[2] })

        rowMenu(list, 0, R.id.menuItemRemove)
        confirm(latestDialog() as AlertDialog)
        val q1 = doc("questions/q1").get()
        idle()
        // Removal keeps the document but sets shadow and clears both author fields; the list drops
        // the row and a toast confirms.
        assertEquals(true, q1.result.get("shadow"))
        assertNull(q1.result.get("user_id"))
        assertNull(q1.result.get("user_name"))
        assertEquals(listOf("Tea"), questions.viewModel.content.map { it.choice_a_text })
        assertEquals("The content has been removed.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun myCommentsShowQuestionAndRemove() {
        val me = signIn().uid
        seedQuestion("q3", "Cats", "Dogs")
        seedComment("questions/q3/question_comments/c1", "Cats rule", me, 30)
        seedComment("questions/q3/question_comments/c2", "Not mine", "bob", 20)
        val main = startApp()
        val comments = tab<ProfileCommentsFragment>(openProfile(main), 2)
        val list = comments.binding.recyclerView
        // Only the user's own comment shows, marked "(you)" with its age; bob's comment stays out.
        assertEquals(listOf(listOf("ann (you)", "30 min ago", "Cats rule")), rows(list))

        rowMenu(list, 0, R.id.menuItemShowQuestion)
        val sheet = latestDialog()
        assertTrue(sheet.isShowing)
        // The show-question sheet shows both choices of the parent question.
        assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("Cats", "Dogs")))
        sheet.dismiss()

        rowMenu(list, 0, R.id.menuItemRemove)
        confirm(latestDialog() as AlertDialog)
        // Only bob's comment is left in the store, and the tab shows its empty message.
        assertEquals(listOf("c2"), column("questions/q3/question_comments", "comment_id"))
        assertTrue(texts(comments.view!!).contains("You have not written any comments yet."))
    }

    @Test
    fun notificationsBadgeAndReply() {
        val me = signIn().uid
        seedQuestion("q1", "Fly", "Swim", "user_id" to me, "user_name" to "ann")
        seedQuestion("q3", "Cats", "Dogs")
        seedComment("questions/q3/question_comments/c1", "Cats rule", me, 60)
        seedComment("questions/q1/question_comments/c2", "Fly, obviously", "bob", 30)
        val main = startApp()
        val dot = (main.headerBinding.a as View)
        // The reply is seeded after start, so the badge dot must come from an update that arrives
        // after the first load.
        seedComment("questions/q3/question_comments/c1/question_comments/r1", "Dogs rule", "bob", 0,
            "comment_type" to 1L, "replying_to_user_id" to me, "replying_to_comment_id" to "c1")
        idle()
        assertEquals(View.VISIBLE, dot.findViewById<View>(R.id.viewStubHeaderAccountProfilePhotoNotificationDotInflated).visibility)

        val notifications = tab<CommentsFragment>(openProfile(main), 3)
        // Opening the notifications tab clears the dot.
        assertEquals(View.GONE, dot.findViewById<View>(R.id.viewStubHeaderAccountProfilePhotoNotificationDotInflated).visibility)
        val list = notifications.binding.recyclerView
        // A reply row names the replier, its age, the kind of event, the reply and then the
        // comment replied to.
        assertEquals(listOf("bob", "a moment ago", "replied to your comment", "Dogs rule", "Cats rule"), rows(list)[0])

        rowMenu(list, 0, R.id.menuItemReply)
        val dialog = latestDialog() as AlertDialog
        editText(dialog.window!!.decorView)!!.setText("Cats, surely")
        confirm(dialog)
        // The reply is written under the comment being answered, c1.
        assertTrue(column("questions/q3/question_comments/c1/question_comments", "comment").contains("Cats, surely"))
        assertEquals("Your reply has been sent.", ShadowToast.getTextOfLatestToast())

        click(notifications.binding.primaryButton)
        // After the primary button, the first row is bob's comment on the user's question q1.
        assertEquals(listOf("bob", "30 min ago", "commented on your question", "Fly, obviously"), rows(list)[0])
    }

    @Test
    fun resetPasswordAndDeleteAccount() {
        signIn()
        val main = startApp()
        openProfile(main)
        shadowOf(main).clickMenuItem(R.id.menuItemProfileAccountPasswordReset)
        idle()
        confirm(latestDialog() as AlertDialog)
        assertEquals(listOf("ann@example.com"), auth.passwordResetEmailsSentForTests)
        assertEquals("Password reset email sent. Check your inbox.", snackbar(main))

        shadowOf(main).clickMenuItem(R.id.menuItemProfileAccountDeleteAccount)
        idle()
        confirm(latestDialog() as AlertDialog)
        // Deleting the account leaves an anonymous user, returns to the selector destination and
        // makes the old credentials fail.
        assertEquals("Your account has been deleted.", snackbar(main))
        assertTrue(main.user!!.isAnonymous)
        assertEquals("Sign in / Register", header(main).text)
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
        assertFalse(auth.signInWithEmailAndPassword("ann@example.com", "secret123").isSuccessful)
    }
}
