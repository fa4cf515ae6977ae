/*
 * Drives the list screens end to end through the real activity. Each test seeds questions in the
 * database, signs in and starts the app, then moves only by drawer items, tabs, taps and search.
 * It checks both what the screen shows and what was written to shared preferences or the database.
 * Every step goes through tap or drawer, which wait one simulated second after acting so the app's
 * click throttles accept the next tap. Rows are found by their text, so a test keeps working
 * however the adapter orders or recycles its views.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The list screens, each run from the app's start as a user would. */
class ListsJobsTest : AppTest() {
    @Test
    fun favoriteFromMostPopularShowsInMyFavoritesAndSyncsToAccount() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        val uid = signIn().uid
        // Favoriting needs coins, as ListsRulesTest shows, so the account is given 100 before
        // launch.
        doc("users/$uid").update("coins", 100L)
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(row(list(main, R.id.recyclerView), "Fly like a bird").findViewById(R.id.smallBangViewAddToFavorites))
        // The heart writes the device list at once, as a JSON array string; the account copy is
        // only written later, on stop.
        assertEquals("[\"q1\"]", main.sharedPreferences.getString("my_favorites", null))

        drawer(main, R.id.navigationMyFavorites)
        assertEquals(R.id.navigationMyFavorites, main.navController.currentDestination?.id)
        // Voting from My Favorites writes both the user's vote document and the question's
        // counter, so one tap is checked in two places.
        tap(row(list(main, R.id.recyclerView), "Fly like a bird").findViewById(R.id.constraintLayoutChoiceB))
        assertEquals("B", snap("questions/q1/votes/$uid").getString("choice"))
        assertEquals(1L, snap("questions/q1").getLong("choice_b_votes"))

        // Stopping the activity is what pushes the device favorites to the user document; idle
        // lets that write complete before it is read.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(main)
        idle()
        assertEquals(listOf("q1"), snap("users/$uid").get("favorites"))
    }

    @Test
    fun categoryChipOpensTheCategoryList() {
        // Two categories, so the category list can be shown to leave the other one out.
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "category" to "animals")
        seedQuestion("q2", "Eat cake", "Eat pie", "category" to "food_drink")
        val uid = signIn().uid
        val main = startApp()
        // Tab 1 lists the seeded questions with their category chips; later() waits for its page
        // to load and bind.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        later()
        val chip = row(main.window.decorView, "Eat cake").findViewById<android.widget.TextView>(R.id.textViewWouldYouRatherRisingFreshUserSearchCategory)
        // The label for food_drink is a display name, while animals shows exactly as stored.
        assertEquals("Food & Drink", chip.text.toString())
        assertEquals("animals", row(main.window.decorView, "Fly like a bird")
            .findViewById<android.widget.TextView>(R.id.textViewWouldYouRatherRisingFreshUserSearchCategory).text.toString())
        tap(chip)

        assertEquals(R.id.navigationCategoryContent, main.navController.currentDestination?.id)
        // The category screen takes its title from the chip that opened it.
        assertEquals(chip.text.toString(), main.supportActionBar?.title.toString())
        val shown = texts(list(main, R.id.recyclerViewCategoryContent))
        // Only the chip's own category is listed.
        assertTrue(shown.toString(), "Eat cake" in shown && "Fly like a bird" !in shown)
        tap(row(list(main, R.id.recyclerViewCategoryContent), "Eat cake")
            .findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA))
        assertEquals("A", snap("questions/q2/votes/$uid").getString("choice"))
        assertEquals(1L, snap("questions/q2").getLong("total_votes"))
    }

    @Test
    fun searchNeedsTwoCharactersThenShowsResultsToVoteOn() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        seedQuestion("q2", "Eat cake", "Eat pie")
        val uid = signIn().uid
        val main = startApp()
        shadowOf(main).clickMenuItem(R.id.menuItemSearch)
        idle()

        // One character is refused with a toast; four characters match only q1's second choice,
        // hence exactly one row.
        search(main, "f")
        assertEquals(main.getString(R.string.search_query_short), ShadowToast.getTextOfLatestToast())
        search(main, "fish")
        val results = list(main, R.id.recyclerViewSearchQuestions)
        assertEquals(1, results.childCount)
        tap(row(results, "Swim like a fish").findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB))
        assertEquals("B", snap("questions/q1/votes/$uid").getString("choice"))
        assertEquals(1L, snap("questions/q1").getLong("choice_b_votes"))
    }

    @Test
    fun mostPopularFromDrawerAndShortcutListsByVotes() {
        // Vote totals of 5 and 9 fix the order: q2 must come first, and one more vote on it brings
        // total_votes to 10.
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "total_votes" to 5L, "choice_a_votes" to 5L)
        seedQuestion("q2", "Eat cake", "Eat pie", "total_votes" to 9L, "choice_b_votes" to 9L)
        val uid = signIn().uid
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        val popular = list(main, R.id.recyclerView)
        assertTrue(texts(popular).indexOf("Eat cake") < texts(popular).indexOf("Fly like a bird"))
        tap(row(popular, "Eat cake").findViewById(R.id.constraintLayoutChoiceA))
        assertEquals("A", snap("questions/q2/votes/$uid").getString("choice"))
        assertEquals(10L, snap("questions/q2").getLong("total_votes"))

        // The launcher shortcut goes through ActivityStart with a custom action and must land
        // straight on Most Popular.
        val shortcut = startApp(Intent("android.intent.action.SHORTCUT_MOST_POPULAR")
            .setClassName(main, ActivityStart::class.java.name))
        assertEquals(R.id.navigationMostPopular, shortcut.navController.currentDestination?.id)
    }

    @Test
    fun userQuestionsOpenFromTheProfileSheet() {
        // Two questions by bob and a third without these fields, so bob's list must show exactly
        // the two.
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "user_id" to "bob", "user_name" to "Bob")
        seedQuestion("q2", "Eat cake", "Eat pie", "user_id" to "bob", "user_name" to "Bob")
        seedQuestion("q3", "Tea", "Coffee")
        val uid = signIn().uid
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(row(list(main, R.id.recyclerView), "Eat cake").findViewById(R.id.frameLayoutUserImage))
        // The author picture opens the profile sheet; its questions button navigates to that
        // author's list.
        tap(latestDialog().findViewById(R.id.buttonUserWYRQuestions))

        assertEquals(R.id.navigationUserContent, main.navController.currentDestination?.id)
        val shown = texts(list(main, R.id.recyclerViewUserContent))
        assertTrue(shown.toString(), "Eat cake" in shown && "Fly like a bird" in shown && "Tea" !in shown)
        tap(row(list(main, R.id.recyclerViewUserContent), "Eat cake")
            .findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB))
        assertEquals("B", snap("questions/q2/votes/$uid").getString("choice"))
    }

    @Test
    fun profileSheetReportsAndBlocksTheUser() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "user_id" to "bob", "user_name" to "Bob")
        signIn()
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(row(list(main, R.id.recyclerView), "Fly like a bird").findViewById(R.id.frameLayoutUserImage))
        // Reporting asks for confirmation; only after the positive button does exactly one report
        // document exist, naming bob.
        tap(latestDialog().findViewById(R.id.linearLayoutProfileReport))
        confirm()
        val report = db.collection("reports").get().result!!.documents.single()
        assertEquals("User", report.get("report_type"))
        assertTrue(report.get("report_data").toString().contains("bob"))

        tap(row(list(main, R.id.recyclerView), "Fly like a bird").findViewById(R.id.frameLayoutUserImage))
        tap(latestDialog().findViewById(R.id.linearLayoutProfileBlock))
        confirm()
        // Blocking is stored on the device as a JSON array of user ids.
        assertEquals("[\"bob\"]", main.sharedPreferences.getString("blocked_users", null))
        // Leaving and returning rebuilds the list, so the blocked overlay on bob's row proves the
        // stored block is read back.
        drawer(main, R.id.navigationWouldYouRatherSelector)
        drawer(main, R.id.navigationMostPopular)
        assertTrue(row(list(main, R.id.recyclerView), "Fly like a bird").findViewById<View>(R.id.frameLayoutUserBlocked).isShown)
    }

    // ---- shared steps ----

    private fun later() {
        // Advances the main looper's clock one second, then drains what is due, so posted delays
        // and throttle windows elapse.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        idle()
    }

    /** A tap, then time enough for the next tap to pass the click throttles. */
    private fun tap(view: View) {
        click(view)
        later()
    }

    /**
     * Fires the drawer menu item as if tapped, without opening the drawer, then waits like tap().
     */
    private fun drawer(main: ActivityMain, id: Int) {
        (main.binding.f as NavigationView).menu.performIdentifierAction(id, 0)
        later()
    }

    private fun confirm() {
        // Presses the positive button of the most recent dialog; the cast fails if that dialog is
        // not an AlertDialog.
        tap((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /**
     * Types the query into the search field, then taps the search button.
     */
    private fun search(main: ActivityMain, text: String) {
        main.findViewById<EditText>(R.id.editTextSearch).setText(text)
        tap(main.findViewById(R.id.imageViewSearch))
    }

    private fun list(main: ActivityMain, id: Int): RecyclerView = main.findViewById(id)

    /** The innermost list row (a direct child of a RecyclerView) that shows the text. */
    private fun row(root: View, text: String): View =
        findRow(root, text) ?: throw AssertionError("no row shows \"$text\"")

    /**
     * Depth first, children before the view itself, so an inner matching row wins over an outer
     * one that also contains the text. A match needs a RecyclerView parent, so text outside a list
     * never counts.
     */
    private fun findRow(root: View, text: String): View? {
        if (root is ViewGroup) for (i in 0 until root.childCount) findRow(root.getChildAt(i), text)?.let { return it }
        return if (root.parent is RecyclerView && text in texts(root)) root else null
    }

    /**
     * Takes the get task's result at once, relying on the task having completed.
     */
    private fun snap(path: String): DocumentSnapshot = doc(path).get().result!!
}
