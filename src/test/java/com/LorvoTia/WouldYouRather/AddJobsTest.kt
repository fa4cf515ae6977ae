/*
 * Robolectric tests of the three add screens reached from the toolbar's add sheet. Each test signs
 * in through start, opens a screen with openAdd, fills fields with type and pickImage, and submits
 * with tap. It then checks the Firestore document, the stored images, the balance shown, the share
 * text and the profile's content tab. The refusal tests check that short, identical or
 * unaffordable submissions leave the questions collection empty.
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewImagePost
import com.LorvoTia.WouldYouRather.Fragments.FragmentAddANewQuestionWithImages
import com.canhub.cropper.CropImage
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** A text question, a question with two images, an image post, from the toolbar's add button. */
class AddJobsTest : AppTest() {
    /**
     * Valid only after start has run; before that the !! throws.
     */
    private val main get() = lastMain!!
    private var lastMain: ActivityMain? = null

    /** A signed-in user with 100 coins (a question costs 20), and the app started. */
    private fun start(verified: Boolean = true): String {
        val uid = signIn(verified = verified).uid
        // The balance is set before startApp, so the screens begin at 100, and each success then
        // expects 80, that is 100 − 20.
        doc("users/$uid").update("coins", 100L)
        lastMain = startApp()
        return uid
    }

    /** A user's tap, a second after the last one (the screens drop quick repeats); disabled views take none. */
    private fun tap(view: View) {
        // Advancing the main looper's clock by one second lets a throttled click through and runs
        // the tasks that fall due meanwhile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Fails the test instead of clicking, since a user cannot tap a disabled view.
        assertTrue("tapped a disabled view", view.isEnabled)
        click(view)
    }

    /** Runs a disabled button's click handler (no user can): the rule behind its disabled state. */
    private fun pressAnyway(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(view)
    }

    private fun toolbar(itemId: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // performIdentifierAction fires the menu item as if chosen from the toolbar; idle then
        // lets the resulting sheet or navigation settle.
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(itemId, 0)
        idle()
    }

    /** Toolbar add → the sheet's row → the add screen's fragment. */
    private inline fun <reified F : Fragment> openAdd(row: Int): F {
        toolbar(R.id.menuItemAddANewQuestion)
        tap(latestDialog().findViewById(row))
        // The add screen is the only child of the primary navigation fragment; single throws on
        // none or several, and the reified cast throws when the screen is of another type.
        return main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single() as F
    }

    /**
     * setText bypasses the keyboard, but the field's text watchers still run.
     */
    private fun type(id: Int, text: String) = main.findViewById<EditText>(id).setText(text)

    /** A PNG of the given size in the cache dir, as the cropper leaves its result. */
    private fun png(name: String, size: Int = 300): Uri {
        val file = File(main.cacheDir, name)
        // compress ignores the quality argument for PNG because the format is lossless;
        // imageScreensRefusals passes 99 for a too-small image.
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** Taps the image view, then the cropper (the activity it started) returns the image. */
    private fun pickImage(viewId: Int, uri: Uri) {
        tap(main.findViewById(viewId))
        val started = shadowOf(main).nextStartedActivityForResult
        // Fails unless the tap launched the cropper's activity for a result.
        assertEquals("com.canhub.cropper.CropImageActivity", started.intent.component!!.className)
        val rect = Rect(0, 0, 300, 300)
        // The same file URI fills both URI slots, and the rectangles stay fixed at 300×300
        // whatever the PNG's size.
        val result = CropImage.ActivityResult(uri, uri, null, floatArrayOf(), rect, 0, rect, 1)
        // Delivers RESULT_OK with the crop result as if the cropper had finished, then idles so
        // the screen handles it.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        idle()
    }

    /** Glide decodes on its own threads: wait (briefly) until the screen has taken the image. */
    private fun waitFor(done: () -> Boolean) {
        // Polls every 10 ms for up to 10 s and idles the main looper between checks so callbacks
        // posted from other threads run; the final assertTrue checks once more after the deadline.
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        assertTrue("timed out", done())
    }

    /**
     * 1 shl 24 caps the read at 16,777,216 bytes; a failed read gives null, which the callers'
     * assertNotNull reports as a missing file.
     */
    private fun stored(path: String): ByteArray? =
        FirebaseStorage.getInstance().reference.child(path).getBytes(1L shl 24).let { if (it.isSuccessful) it.result else null }

    /**
     * idle runs before result is read because Task.getResult throws on an unfinished task.
     */
    private fun question(id: String): DocumentSnapshot = doc("questions/$id").get().also { idle() }.result as DocumentSnapshot

    private fun questionCount(): Int = (db.collection("questions").get().also { idle() }.result as QuerySnapshot).size()

    private fun shown() = texts(main.window.decorView)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun string(id: Int) = main.getString(id)

    /** Taps the snackbar's action (Share): the text the share sheet it opens carries. */
    private fun shareFromSnackbar(): String {
        tap(main.findViewById(com.google.android.material.R.id.snackbar_action))
        // The share sheet is a chooser intent wrapping the real one in EXTRA_INTENT, whose
        // EXTRA_TEXT is the shared text.
        return shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * single requires the coin counter to show exactly one non-blank text.
     */
    private fun coinsShown() = main.findViewById<View>(R.id.layoutCoins).let { texts(it) }.single()

    /** Back to the main screen, a while later (the last snackbar has gone). */
    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    /** Back to the main screen, then the toolbar's user item → profile → "Content" tab: what it lists. */
    private fun myContent(): List<String> {
        back()
        toolbar(R.id.menuItemUser)
        // The tab is picked by position, so changing the tab order changes what is read.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val root = main.window.decorView
        // Measures and lays out the window at a fixed 1080×2300 px so the list creates its rows
        // before texts reads them.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2300, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2300)
        idle()
        return texts(root)
    }

    @Test
    fun addTextQuestion() {
        val uid = start()
        openAdd<Fragment>(R.id.linearLayoutAddANewQuestionText)
        type(R.id.editTextNewQuestionOptionalTitle, "Summer")
        // The spaces around Fly are expected to be trimmed away in the stored choice_a_text.
        type(R.id.editTextNewQuestionChoiceA, " Fly ")
        type(R.id.editTextNewQuestionChoiceB, "Swim")
        tap(main.findViewById(R.id.buttonSubmit))

        assertTrue(shown().contains(string(R.string.add_a_new_question_success)))
        assertEquals("80", coinsShown())
        // A successful submit clears the first choice field.
        assertEquals("", main.findViewById<EditText>(R.id.editTextNewQuestionChoiceA).text.toString())
        val q = (db.collection("questions").get().also { idle() }.result as QuerySnapshot).documents.single()
        assertEquals(listOf("Fly", "Swim", "Summer", uid, "ann", 0L, false), listOf("choice_a_text", "choice_b_text", "title", "user_id", "user_name", "total_votes", "shadow").map { q.get(it) })
        assertTrue(shareFromSnackbar().endsWith("question=${q.id}"))
        val content = myContent()
        assertTrue(content.toString(), content.containsAll(listOf("Fly", "Swim")))
    }

    @Test
    fun addQuestionWithImages() {
        val uid = start()
        val screen = openAdd<FragmentAddANewQuestionWithImages>(R.id.linearLayoutAddANewQuestionImages)
        // The question ID exists before anything is picked, so the image paths can be checked
        // against it before submitting.
        val id = screen.addQuestionViewModel!!.questionId
        pickImage(R.id.shapeableImageViewChoiceA, png("a.png"))
        // extraCount counts the images the screen has taken; waiting for 1 before the second pick
        // keeps the two picks in order.
        waitFor { screen.addQuestionViewModel!!.extraCount == 1 }
        pickImage(R.id.shapeableImageViewChoiceB, png("b.png"))
        waitFor { screen.addQuestionViewModel!!.extraCount == 2 }
        // Both images are stored under checkup paths ending in _a and _b before the question is
        // submitted.
        assertNotNull(stored("questions/images/checkup/${id}_a.jpg"))
        assertNotNull(stored("questions/images/checkup/${id}_b.jpg"))
        type(R.id.editTextNewQuestionChoiceA, "Red")
        type(R.id.editTextNewQuestionChoiceB, "Blue")
        tap(main.findViewById(R.id.buttonSubmit))

        assertTrue(shown().contains(string(R.string.add_a_new_question_success)))
        assertEquals("80", coinsShown())
        val q = question(id)
        // question_image_status is expected to be 1 once the question is saved.
        assertEquals(listOf("Red", "Blue", 1L, uid), listOf("choice_a_text", "choice_b_text", "question_image_status", "user_id").map { q.get(it) })
        assertTrue(shareFromSnackbar().endsWith("question=$id"))
        val content = myContent()
        assertTrue(content.toString(), content.containsAll(listOf("Red", "Blue")))
    }

    @Test
    fun addImagePost() {
        val uid = start()
        val screen = openAdd<FragmentAddANewImagePost>(R.id.linearLayoutAddNewImagePost)
        val id = screen.questionEditViewModel!!.questionId
        pickImage(R.id.shapeableImageView, png("p.png"))
        waitFor { screen.questionEditViewModel!!.extraCount == 1 }
        assertNotNull(stored("questions/images/checkup/$id.jpg"))
        type(R.id.editTextNewQuestionTitle, "My cat at noon")
        tap(main.findViewById(R.id.buttonSubmit))

        assertTrue(shown().contains(string(R.string.add_a_new_image_post_success)))
        assertEquals("80", coinsShown())
        val q = question(id)
        // Type 2 marks an image post, and its single image is stored under the bare ID, with no _a
        // or _b suffix.
        assertEquals(listOf("My cat at noon", 2L, 1L, uid), listOf("title", "type", "question_image_status", "user_id").map { q.get(it) })
        val content = myContent()
        assertTrue(content.toString(), content.contains("My cat at noon"))
    }

    @Test
    fun textQuestionRefusals() {
        val uid = start()
        openAdd<Fragment>(R.id.linearLayoutAddANewQuestionText)
        val submit = main.findViewById<View>(R.id.buttonSubmit)
        // " F " trims to one character, too short, and the refusal is shown on screen, not as a
        // toast.
        type(R.id.editTextNewQuestionChoiceA, " F ")
        type(R.id.editTextNewQuestionChoiceB, "Swim")
        tap(submit)
        assertTrue(shown().contains(string(R.string.add_a_new_question_too_short)))
        // "Swim " trims to the same text as choice B, which brings the identical-choices toast.
        type(R.id.editTextNewQuestionChoiceA, "Swim ")
        tap(submit)
        assertEquals(string(R.string.add_a_new_question_identical), toast())
        // The balance falls below the cost (20): submit turns off, and its handler refuses.
        doc("users/$uid").update("coins", 19L)
        type(R.id.editTextNewQuestionChoiceA, "Fly")
        // Typing makes the screen check the balance again; idle lets the new balance of 19 arrive.
        idle()
        assertFalse(submit.isEnabled)
        pressAnyway(submit)
        assertEquals(string(R.string.add_a_new_question_not_enough_coins), toast())
        // None of the refused submissions wrote a question.
        assertEquals(0, questionCount())
    }

    @Test
    fun unverifiedUserIsSentToSignIn() {
        start(verified = false)
        toolbar(R.id.menuItemAddANewQuestion)
        val sheet = latestDialog()
        for (row in listOf(R.id.linearLayoutAddANewQuestionText, R.id.linearLayoutAddANewQuestionImages, R.id.linearLayoutAddNewImagePost)) {
            tap(sheet.findViewById(row))
            // Each row starts the sign-in stub instead of opening its add screen, and the sheet
            // stays open for the next row.
            assertEquals("com.firebase.ui.auth.stub.SignInStubActivity", shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
            assertTrue(sheet.isShowing)
        }
        // Navigation never left the selector destination.
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
    }

    @Test
    fun imageScreensRefusals() {
        val uid = start()
        val post = openAdd<FragmentAddANewImagePost>(R.id.linearLayoutAddNewImagePost)
        // A function rather than a value, because the button must be found again on the second
        // screen.
        val submit = { main.findViewById<View>(R.id.buttonSubmit) }
        type(R.id.editTextNewQuestionTitle, "A")
        // With a title but no image, the post's submit starts disabled.
        assertFalse(submit().isEnabled)
        pickImage(R.id.shapeableImageView, png("small.png", 99))
        // A 99-pixel square is refused with the dimension toast and is not counted.
        assertEquals(string(R.string.add_a_new_image_post_dimensions_small), toast())
        assertEquals(0, post.questionEditViewModel!!.extraCount)
        pickImage(R.id.shapeableImageView, png("p.png"))
        waitFor { post.questionEditViewModel!!.extraCount == 1 }
        tap(submit())
        // A one-character title is refused as too short even with an image.
        assertTrue(shown().contains(string(R.string.add_a_new_question_too_short)))

        back()
        val screen = openAdd<FragmentAddANewQuestionWithImages>(R.id.linearLayoutAddANewQuestionImages)
        // "R" is one character, yet the button's state follows the images first: after one image
        // it stays disabled.
        type(R.id.editTextNewQuestionChoiceA, "R")
        type(R.id.editTextNewQuestionChoiceB, "Blue")
        pickImage(R.id.shapeableImageViewChoiceA, png("a.png"))
        waitFor { screen.addQuestionViewModel!!.extraCount == 1 }
        // One of two images is not enough to enable submit.
        assertFalse(submit().isEnabled)
        pickImage(R.id.shapeableImageViewChoiceB, png("b.png"))
        waitFor { screen.addQuestionViewModel!!.extraCount == 2 }
        // With both images submit is enabled, and the one-letter choice A is then refused as too
        // short.
        tap(submit())
        assertTrue(shown().contains(string(R.string.add_a_new_question_too_short)))
        doc("users/$uid").update("coins", 19L)
        type(R.id.editTextNewQuestionChoiceA, "Red")
        idle()
        assertFalse(submit().isEnabled)
        pressAnyway(submit())
        assertEquals(string(R.string.add_a_new_question_not_enough_coins), toast())
        assertEquals(0, questionCount())
    }
}
