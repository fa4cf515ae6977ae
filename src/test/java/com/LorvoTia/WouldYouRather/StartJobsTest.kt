/*
 * Drives the start group's user-facing flows under Robolectric. Each test first sets up
 * preferences, seeded questions or a signed-in user, then launches through startApp. It acts
 * through StartGroupTest's taps and checks destinations, started intents, dialogs and stored
 * values. The helpers advance the main looper's clock by fixed amounts so that delayed work of the
 * app comes due before the asserts. Activities that the app starts are only recorded, so tests
 * read them back with nextStartedActivity, and a screen that restarts itself is rebuilt by hand
 * from that intent.
 */
package com.LorvoTia.WouldYouRather

import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.preference.PreferenceManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start group's jobs, each run from the launcher as a user would. */
class StartJobsTest : StartGroupTest() {

    /** The stored appearance sets the night mode, and a shared link opens its question. */
    @Test
    fun launchAppliesAppearanceAndOpensSharedQuestion() {
        // Written before startApp, so the launch itself is what must turn "light" into
        // MODE_NIGHT_NO below.
        prefs().edit().putString("appearance", "light").apply()
        // Two questions are seeded, so seeing q2's choices and not q1's proves the link picked the
        // question rather than the feed's first one.
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        seedQuestion("q2", "Eat pizza", "Eat tacos")
        val main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/question?question=q2")))

        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
        val shown = texts(main.window.decorView)
        // The text list is the failure message, so a failed run shows what was on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Popular", "Rising", "Fresh", "Eat pizza", "Eat tacos")))
        assertFalse(shown.contains("Fly like a bird"))
    }

    /** Drawer items, toolbar and overflow items, the tabs and the up button open their screens. */
    @Test
    fun drawerToolbarTabsAndUpOpenTheirScreens() {
        val main = startApp()
        // These four stay inside the navigation graph; the loop ends on the selector, which the
        // later up checks expect to start from.
        for (id in listOf(R.id.navigationMostPopular, R.id.navigationMyFavorites, R.id.navigationInviteAFriend,
            R.id.navigationWouldYouRatherSelector)) {
            tapDrawerItem(main, id)
            assertEquals(id, main.navController.currentDestination!!.id)
        }
        tapDrawerItem(main, R.id.navigationSettings)
        // Settings, Remove ads and Website leave the graph and start activities. Reading
        // nextStartedActivity also takes that intent off the queue, so each check sees only the
        // newest one.
        assertEquals(ActivitySettings::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tapDrawerItem(main, R.id.navigationRemoveAds)
        assertEquals(ActivityRemoveAds::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tapDrawerItem(main, R.id.navigationWebsite)
        assertEquals("https://studio.example/would-you-rather", shadowOf(main).nextStartedActivity.dataString)

        val tabs = main.findViewById<TabLayout>(ViewIdConstants.tabLayout)
        assertEquals(listOf("Popular", "Rising", "Fresh"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Tab 2 is "Fresh"; idling lets the pager follow the selection to page 2.
        tabs.getTabAt(2)!!.select()
        idle()
        assertEquals(2, main.findViewById<ViewPager2>(ViewIdConstants.viewPager2).currentItem)

        // The overflow items open their sheets, the sign-in (signed out) and the settings.
        val sheets = mapOf(R.id.menuItemCategories to "Categories", R.id.menuItemCustomization to "Customization",
            R.id.menuItemFreeCoins to "Free coins", R.id.menuItemProfanityFilter to "Profanity filter")
        // mapOf keeps insertion order, and each sheet is dismissed before the next opens, so
        // latestDialog is always the sheet just opened.
        for ((item, title) in sheets) {
            tapToolbarItem(main, item)
            val dialog = latestDialog()
            assertTrue(title, dialog.isShowing && texts(dialog.window!!.decorView).contains(title))
            dialog.dismiss()
        }
        tapToolbarItem(main, R.id.menuItemUser)
        // This test never calls signIn, so the user item starts the sign-in activity instead of
        // the profile (compare profileItemNeedsASignedInUser).
        assertEquals("com.firebase.ui.auth.stub.SignInStubActivity", shadowOf(main).nextStartedActivity.component!!.className)
        tapToolbarItem(main, R.id.menuItemSettings)
        assertEquals(ActivitySettings::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tapToolbarItem(main, R.id.menuItemAddANewQuestion)
        // The dialog is identified by a view id of the add-question layout rather than by a title.
        assertNotNull(latestDialog().findViewById(R.id.linearLayoutAddANewQuestionText))
        latestDialog().dismiss()

        // Search, then up goes back; up on a top-level screen opens the drawer.
        tapToolbarItem(main, R.id.menuItemSearch)
        assertEquals(R.id.navigationSearchQuestions, main.navController.currentDestination!!.id)
        // Called directly, as the toolbar's up arrow would; search is not top-level, so up pops
        // back to the selector.
        main.onSupportNavigateUp()
        idle()
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
        main.onSupportNavigateUp()
        // The drawer slides open, and isDrawerOpen turns true only once the slide has finished, so
        // frames are drawn first.
        frames(main)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    }

    /** Back on a top-level screen asks whether to leave; No stays, Yes closes the app. */
    @Test
    fun backOnTopLevelShowsExitDialog() {
        val main = startApp()
        // Back goes through OnBackPressedDispatcher, the route a system back takes, and idling
        // lets the exit dialog show.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val dialog = latestDialog()
        assertTrue(texts(dialog.window!!.decorView).contains("Do you want to exit?"))
        // For views, equals is identity, so the ad frame must hold the very view kept in
        // exitAdView, not a new one.
        assertEquals(main.exitAdView, dialog.findViewById<FrameLayout>(R.id.frameLayoutExitAd).getChildAt(0))
        click(dialog.findViewById(R.id.buttonExitAppNo))
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        // The first dialog was closed by No, so the second back builds a new one and latestDialog
        // is read again.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        click(latestDialog().findViewById(R.id.buttonExitAppYes))
        assertTrue(main.isFinishing)
    }

    /** The header's customize button; a colour and the classic layout are stored and the restarted screen wears them. */
    @Test
    fun customizationAppliesColourAndLayout() {
        val main = startApp()
        // The width in the default layout, taken before any change, is the baseline for the
        // smaller classic width checked later.
        val defaultOrSize = main.findViewById<View>(R.id.textViewOr).layoutParams.width
        click(main.headerBinding.c)
        val sheet = latestDialog()
        click(sheet.findViewById(R.id.viewColorCombination_3))
        click(sheet.findViewById(R.id.materialButtonClassic))
        click(sheet.findViewById(R.id.buttonCustomizationApply))

        // Colour 3 comes from viewColorCombination_3 and layout 2 from the classic button; the
        // default of 1 means an unwritten key fails the assert.
        assertEquals(3, prefs().getInt("selected_customization_color_number", 1))
        assertEquals(2, prefs().getInt("selected_customization_layout_number", 1))
        assertTrue(main.isFinishing)
        // Apply finishes the activity and starts a new one; that recorded intent is built into the
        // restarted screen by hand.
        val controller = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(main).nextStartedActivity).setup()
        val restarted = controller.get()
        val value = TypedValue()
        // With resolveRefs true the attribute resolves to the colour value in data, which must
        // equal colour scheme 3's choice A.
        restarted.theme.resolveAttribute(R.attr.customizationChoiceA, value, true)
        assertEquals(main.getColor(R.color.customization_3_choice_a), value.data)
        assertTrue(restarted.findViewById<View>(R.id.textViewOr).layoutParams.width < defaultOrSize)
        // Tearing the controller down leaves no second ActivityMain running after the test.
        controller.pause().stop().destroy()
    }

    /** Channels and topic at start, the signed-in user's token saved, a popular-question tap shows its sheet. */
    @Test
    fun notificationsSetUpAndPopularQuestionSheet() {
        // The user is signed in before launch, and its uid names the document read at the end.
        val user = signIn()
        // The intent carries the extras a notification tap would, with vote counts as strings.
        val tap = Intent(RuntimeEnvironment.getApplication(), ActivityStart::class.java)
            .putExtra("type", "Question100Votes").putExtra("title", "Your question got 100 votes")
            .putExtra("choice_a_text", "Tea").putExtra("choice_b_text", "Coffee")
            .putExtra("choice_a_votes", "1").putExtra("choice_b_votes", "2")
        val main = startApp(tap)

        val sheet = texts(latestDialog().window!!.decorView)
        // Votes 1 and 2 make 3 in all: 1/3 is 33.3% shown as 33%, and 2/3 is 66.7% shown as 67%.
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Your question got 100 votes", "Tea", "33%", "Coffee", "67%")))
        val manager = main.getSystemService(NotificationManager::class.java)
        // The comparison is on sets, so channel order does not matter, but an extra or missing
        // channel fails.
        assertEquals(setOf("channel_popular", "channel_question_comments", "channel_replies", "channel_account",
            "channel_reminder", "channel_news"), manager.notificationChannels.map { it.id }.toSet())
        // With the default locale only "all" is subscribed; germanDeviceGetsTheGermanTopicOnly
        // covers the German case.
        assertEquals(setOf("all"), FirebaseMessaging.getInstance().topicsForTests)
        val token = FirebaseMessaging.getInstance().token.result
        // The user's document must hold exactly one token, the current one, in messaging_tokens.
        assertEquals(listOf(token), doc("users/${user.uid}").get().result!!.get("messaging_tokens"))
    }
}

/** The start group's shared test steps. */
abstract class StartGroupTest : AppTest() {
    /**
     * The application's default preferences file, where the tests write appearance, visits and the
     * other keys.
     */
    fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** A tap on a drawer item; top-level items open after the drawer's 360 ms delay. */
    fun tapDrawerItem(main: ActivityMain, id: Int) {
        // Calls the selection listener directly with the item found in binding.f's menu, instead
        // of sending a touch.
        main.onNavigationItemSelected(main.binding.f.menu.findItem(id))
        // 400 ms covers the 360 ms delay with 40 ms to spare, and idle then runs whatever that
        // delayed work posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        idle()
    }

    /** A tap on an item of the toolbar's menu (overflow items included). */
    fun tapToolbarItem(main: ActivityMain, id: Int) {
        // Advances the main looper's clock by 500 ms and runs what falls due, then performs the
        // item as if chosen, with no flags.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        main.binding.c.d.menu.performIdentifierAction(id, 0)
        idle()
    }

    /** Draws frames so the drawer's slide animation runs. */
    fun frames(main: ActivityMain) {
        val root = main.window.decorView
        // One canvas is reused; 40 frames of 16 ms give the slide 640 ms of clock, each frame
        // advanced by a draw.
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            root.draw(canvas)
        }
    }
}
