/*
 * Checks the branches the start flows rest on. Each test sets one precondition before startApp: a
 * preference, a seeded or missing question, a signed-in user, a locale or a rationale flag. It
 * then reads state the app exposes, such as sharedQuestionId, openFresh,
 * ActivityStart.pendingIntent or the subscribed topics. launch builds an explicit intent to
 * ActivityStart carrying only an action, and the shortcut test uses it.
 */
package com.LorvoTia.WouldYouRather

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.GravityCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The rules and branches the start group's jobs rest on. */
class StartRulesTest : StartGroupTest() {

    /**
     * Explicit by class name, so the intent reaches ActivityStart whatever its action is.
     */
    private fun launch(action: String) = Intent(action).setClassName(RuntimeEnvironment.getApplication(), ActivityStart::class.java.name)

    @Test
    fun appearanceAndLaunchIntentRules() {
        // "system" must give MODE_NIGHT_FOLLOW_SYSTEM.
        prefs().edit().putString("appearance", "system").apply()
        startApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode())

        // First run: no stored appearance is dark, and it is stored.
        prefs().edit().remove("appearance").apply()
        startApp()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", prefs().getString("appearance", null))

        // The link is taken once; a link replayed from the recents list is not acted on.
        seedQuestion("q9", "Tea", "Coffee")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/question?question=q9"))
        // The first launch with the link takes q9, and afterwards ActivityStart holds no pending
        // intent.
        assertEquals("q9", startApp(link).sharedQuestionId)
        assertNull(ActivityStart.pendingIntent)
        // addFlags changes the same link object, marking it as relaunched from the recents list;
        // the same link then yields no shared question.
        assertNull(startApp(link.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY)).sharedQuestionId)

        // A link to a removed question says so once, then a question of the feed follows.
        val main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/question?question=gone")))
        assertEquals(main.getString(R.string.share_a_question_question_not_found), ShadowToast.getTextOfLatestToast())
        assertNull(main.sharedQuestionId)
        assertTrue(texts(main.window.decorView).containsAll(listOf("Tea", "Coffee")))
    }

    @Test
    fun shortcutsOpenTheirScreens() {
        val popular = startApp(launch("android.intent.action.SHORTCUT_MOST_POPULAR"))
        assertEquals(R.id.navigationMostPopular, popular.navController.currentDestination!!.id)
        val favorites = startApp(launch("android.intent.action.SHORTCUT_MY_FAVORITES"))
        assertEquals(R.id.navigationMyFavorites, favorites.navController.currentDestination!!.id)
        val fresh = startApp(launch("android.intent.action.SHORTCUT_WOULD_YOU_RATHER_FRESH"))
        assertEquals(R.id.navigationWouldYouRatherSelector, fresh.navController.currentDestination!!.id)
        // The Fresh shortcut also turns the pager to page 2; openFresh back at false shows the
        // request was used up.
        assertEquals(2, fresh.findViewById<ViewPager2>(ViewIdConstants.viewPager2).currentItem)
        assertFalse(fresh.openFresh)
    }

    @Test
    fun backClosesTheDrawerAndGoesUpBeforeAskingToExit() {
        val main = startApp()
        main.binding.drawerLayout.openDrawer(GravityCompat.START)
        frames(main)
        main.onBackPressedDispatcher.onBackPressed()
        frames(main)
        // Back closed the drawer, and no dialog has been shown at all, so no exit prompt came
        // first.
        assertFalse(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())
        // Closing locks the drawer against swipes; the up button still opens it.
        main.onSupportNavigateUp()
        frames(main)
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        // Closes the drawer again so the search steps start from a closed drawer.
        main.onBackPressedDispatcher.onBackPressed()
        frames(main)

        tapToolbarItem(main, R.id.menuItemSearch)
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        // Back from a non-top-level screen pops to the selector and asks nothing.
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun removedAdsLeaveTheExitAdOut() {
        // Set before launch, so the exit dialog is built with ads already removed.
        prefs().edit().putBoolean("remove_ads", true).apply()
        val main = startApp()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        val frame = latestDialog().findViewById<View>(R.id.frameLayoutExitAd) as ViewGroup
        // The frame is hidden and holds no child, so no ad view was added.
        assertEquals(View.GONE, frame.visibility)
        assertEquals(0, frame.childCount)
    }

    @Test
    fun profileItemNeedsASignedInUser() {
        signIn()
        val main = startApp()
        tapToolbarItem(main, R.id.menuItemUser)
        // Signed in, the user item opens the profile destination instead of starting sign-in.
        assertEquals(R.id.navigationUserProfile, main.navController.currentDestination!!.id)
    }

    @Test
    fun customizationAppliesOnlyAChange() {
        // Stored colour 2, so the sheet opens with 2 marked as active.
        prefs().edit().putInt("selected_customization_color_number", 2).apply()
        val main = startApp()
        tapToolbarItem(main, R.id.menuItemCustomization)
        val sheet = latestDialog()
        val apply = sheet.findViewById<View>(R.id.buttonCustomizationApply)
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.imageViewColorCombinationActive_2).visibility)
        // Apply stays disabled while the choice equals what is stored.
        assertFalse(apply.isEnabled)
        click(sheet.findViewById(R.id.viewColorCombination_5))
        assertTrue(apply.isEnabled)
        assertEquals(View.INVISIBLE, sheet.findViewById<View>(R.id.imageViewColorCombinationActive_2).visibility)
        // Going back to the stored colour disables Apply again, so it compares with the stored
        // value rather than noting that something was clicked.
        click(sheet.findViewById(R.id.viewColorCombination_2))
        assertFalse(apply.isEnabled)
        // Classic differs from the stored layout 1, so Apply is enabled again.
        click(sheet.findViewById(R.id.materialButtonClassic))
        assertTrue(apply.isEnabled)

        click(sheet.findViewById(R.id.buttonCustomizationCancel))
        assertFalse(sheet.isShowing)
        // Cancel discards the choices: the layout is still 1 and no restart was started.
        assertEquals(1, prefs().getInt("selected_customization_layout_number", 1))
        assertFalse(main.isFinishing)
    }

    @Test
    @Config(qualifiers = "de-w411dp-h891dp")
    fun germanDeviceGetsTheGermanTopicOnly() {
        startApp()
        // A German device gets "all_de" in place of "all", not both.
        assertEquals(setOf("all_de"), FirebaseMessaging.getInstance().topicsForTests)
    }

    @Test
    fun notificationPermissionAskedOnEveryFourthVisitUntilSkipped() {
        val permission = Manifest.permission.POST_NOTIFICATIONS
        // From 2 stored visits, the first launch makes 3 and requests nothing, and the second
        // makes 4 and requests the permission.
        prefs().edit().putInt("visits", 2).apply()
        assertNull(shadowOf(startApp()).lastRequestedPermission)
        val fourth = startApp()
        assertEquals(4, prefs().getInt("visits", 0))
        assertEquals(listOf(permission), shadowOf(fourth).lastRequestedPermission.requestedPermissions.toList())

        // After a refusal the rationale sheet explains first; Skip stores "don't ask" and no prompt follows.
        val main = startApp()
        // Reporting that the rationale should be shown stands in for an earlier refusal.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setShouldShowRequestPermissionRationale(permission, true)
        // Called directly instead of waiting for another fourth visit.
        main.requestNotificationPermission(true)
        idle()
        val sheet = latestDialog()
        click(sheet.findViewById(R.id.buttonNotificationSkip))
        assertFalse(sheet.isShowing)
        assertFalse(prefs().getBoolean("ask_notification_permission", true))
        assertNull(shadowOf(main).lastRequestedPermission)
        main.requestNotificationPermission(true)
        idle()
        // No newer dialog appeared: the latest is still the dismissed sheet, so "don't ask" holds.
        assertEquals(sheet, latestDialog())
    }

    @Test
    fun popularNotificationWithoutVotesShowsNoSheet() {
        val tap = Intent(RuntimeEnvironment.getApplication(), ActivityStart::class.java)
            .putExtra("type", "Question100Votes").putExtra("choice_a_text", "Tea").putExtra("choice_b_text", "Coffee")
        // Intent(tap) copies the base, so each launch adds its own votes without changing tap;
        // votes summing to zero show no sheet.
        startApp(Intent(tap).putExtra("choice_a_votes", "0").putExtra("choice_b_votes", "0"))
        assertNull(ShadowDialog.getLatestDialog())
        // A vote that is not a number shows no sheet either, and the app still lands on the
        // selector.
        val main = startApp(Intent(tap).putExtra("choice_a_votes", "x").putExtra("choice_b_votes", "3"))
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(R.id.navigationWouldYouRatherSelector, main.navController.currentDestination!!.id)
    }
}
