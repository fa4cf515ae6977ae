/*
 * Robolectric tests that drive ActivityMain through its list screens and check the results in
 * views, view models, the default SharedPreferences and stored documents. Each test seeds
 * questions, signs in, starts the app, then steps through drawer actions, taps and scrolls. After
 * every step later() advances the main looper by one second and calls idle(), so posted and
 * delayed work has run before the asserts. The shared helpers find list rows by the text they
 * show, scroll a list until its adapter stops growing, and read the loaded content from whichever
 * list fragment is current.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.firestore.DocumentSnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The rules the list screens rest on: coins and the cap of favorites, sync, paging, filters, vote changes, block. */
class ListsRulesTest : AppTest() {
    /**
     * Three app starts test the heart in Most Popular: with no coins the tap adds nothing and a
     * dialog with a free-coins button opens; with 100 coins and 30 stored ids the limit toast
     * shows and the size stays 30; with one stored id the new one goes in front, giving [q1, f1],
     * and a second tap removes it again.
     */
    @Test
    fun addingAFavoriteNeedsCoinsAndStopsAtThirty() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        val uid = signIn().uid
        var main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(heart(main, "Fly like a bird"))
        assertTrue(main.favorites.isEmpty())
        assertTrue(latestDialog().isShowing)
        assertTrue(latestDialog().findViewById<View>(R.id.buttonFreeCoins) != null)

        doc("users/$uid").update("coins", 100L)
        // commit() writes the 30 ids, ["f1",…,"f30"], synchronously, so they are stored before the
        // next startApp reads the favorites.
        prefs().edit().putString("my_favorites", (1..30).joinToString(",", "[", "]") { "\"f$it\"" }).commit()
        main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(heart(main, "Fly like a bird"))
        assertEquals(main.getString(R.string.my_favorites_reached_limit), ShadowToast.getTextOfLatestToast())
        assertEquals(30, main.favorites.size)

        prefs().edit().putString("my_favorites", "[\"f1\"]").commit()
        main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(heart(main, "Fly like a bird"))
        assertEquals(listOf("q1", "f1"), main.favorites)
        tap(heart(main, "Fly like a bird"))
        assertEquals("[\"f1\"]", prefs().getString("my_favorites", null))
    }

    /**
     * The account is signed in unverified but has coins, so the favorite is still added locally;
     * the test then checks that stopping the activity does not write it to the user document.
     */
    @Test
    fun favoritesSyncOnStopOnlyForAVerifiedUser() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        val uid = signIn(verified = false).uid
        doc("users/$uid").update("coins", 100L)
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(heart(main, "Fly like a bird"))
        assertEquals(listOf("q1"), main.favorites)
        // callActivityOnStop runs onStop without finishing the activity, and idle() lets any write
        // it starts finish before the document is read.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnStop(main)
        idle()
        assertNull(snap("users/$uid").get("favorites"))
    }

    /**
     * The account holds [q1] and the device [f1]; after start the account list wins, both in
     * memory and in the stored string.
     */
    @Test
    fun theAccountsFavoritesAreKeptOnTheDevice() {
        val uid = signIn().uid
        doc("users/$uid").update("favorites", listOf("q1"))
        prefs().edit().putString("my_favorites", "[\"f1\"]").commit()
        val main = startApp()
        later()
        assertEquals(listOf("q1"), main.favorites)
        assertEquals("[\"q1\"]", prefs().getString("my_favorites", null))
    }

    /**
     * isShown is true only while the cover and all its ancestors are visible, so one tap must hide
     * the profanity cover itself or a parent.
     */
    @Test
    fun aProfaneFavoriteShowsOnceItsCoverIsTapped() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "profanity" to true)
        signIn()
        prefs().edit().putString("my_favorites", "[\"q1\"]").commit()
        val main = startApp()
        drawer(main, R.id.navigationMyFavorites)
        val cover = main.findViewById<View>(R.id.frameLayoutProfanity)
        assertTrue(cover.isShown)
        tap(cover)
        assertFalse(cover.isShown)
    }

    /**
     * The user is cleared after the row is found but before the category chip is tapped, so the
     * category screen loads with no user; it must still open and list the one food_drink question.
     */
    @Test
    fun theCategoryListLoadsWhileNoUserIsSignedIn() {
        seedQuestion("q1", "Eat cake", "Eat pie", "category" to "food_drink")
        signIn()
        val main = startApp()
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        later()
        val chip = rowOf(main, "Eat cake").findViewById<View>(R.id.textViewWouldYouRatherRisingFreshUserSearchCategory)
        main.user = null
        tap(chip)
        assertEquals(R.id.navigationCategoryContent, main.navController.currentDestination?.id)
        assertEquals(listOf("Eat cake"), loaded(main).map { (it as com.LorvoTia.WouldYouRather.Data.DataContent).choice_a_text })
    }

    /**
     * Removing the last favorite asks for confirmation; after the positive button the stored list
     * is "[]" and the empty-state title, absent before, appears.
     */
    @Test
    fun myFavoritesShowsItsEmptyStateWhenTheLastOneIsRemoved() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        signIn()
        prefs().edit().putString("my_favorites", "[\"q1\"]").commit()
        val main = startApp()
        drawer(main, R.id.navigationMyFavorites)
        assertFalse(main.getString(R.string.my_favorites_empty_title) in texts(main.window.decorView))
        tap(heart(main, "Fly like a bird"))
        tap((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("[]", prefs().getString("my_favorites", null))
        assertTrue(main.getString(R.string.my_favorites_empty_title) in texts(main.window.decorView))
    }

    @Test
    fun aMyFavoritesRowOpensTheAuthorsSheetAndTheComments() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "user_id" to "bob", "user_name" to "Bob")
        signIn()
        prefs().edit().putString("my_favorites", "[\"q1\"]").commit()
        val main = startApp()
        drawer(main, R.id.navigationMyFavorites)
        tap(rowOf(main, "Fly like a bird").findViewById(R.id.frameLayoutUserImage))
        assertTrue(latestDialog().findViewById<View>(R.id.buttonUserWYRQuestions).isShown)
        latestDialog().dismiss()
        tap(rowOf(main, "Fly like a bird").findViewById(R.id.linearLayoutComments))
        assertTrue(main.supportFragmentManager.fragments.any { it is CommentSectionFragment })
    }

    /**
     * Votes run 99 down to 86 for q1..q14, with a shadowed question of another user at 500 and the
     * user's own at 400. Expected order is own (400), q1 (99), q2 (98); the 500 one never shows.
     * The first page holds 12, and after scrolling the 15 ids are own plus q1..q14.
     */
    @Test
    fun mostPopularHidesOthersRemovedQuestionsAndPagesByTwelve() {
        val uid = signIn().uid
        for (i in 1..14) seedQuestion("q$i", "A$i", "B$i", "total_votes" to 100L - i)
        seedQuestion("other", "Removed A", "Removed B", "shadow" to true, "total_votes" to 500L)
        seedQuestion("own", "Mine A", "Mine B", "shadow" to true, "total_votes" to 400L, "user_id" to uid)
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        // ViewModelProvider on the activity returns the activity-scoped instance the list fills,
        // so its contentList can be read here; null slots are dropped before counting.
        val vm = androidx.lifecycle.ViewModelProvider(main)[VotesViewModel::class.java]
        assertEquals(listOf("own", "q1", "q2"), vm.contentList.take(3).map { it?.question_id })
        assertEquals(12, vm.contentList.filterNotNull().size)
        scrollToEnd(main.findViewById(R.id.recyclerView))
        val ids = vm.contentList.filterNotNull().map { it.question_id }
        assertEquals(15, ids.size)
        assertFalse("other" in ids)
    }

    // Most Popular's image-post rows, recycled while scrolling, vote on the question they show.
    @Test
    fun mostPopularRecycledImagePostRowsVoteOnTheirOwnQuestion() {
        // Eight image posts (type 2) with empty choices are more than one screen, so by the end
        // rows built for earlier posts are reused; the thumbs-up on the row showing Post 8 must
        // store choice A under p8.
        val uid = signIn().uid
        for (i in 1..8) seedQuestion("p$i", "", "", "type" to 2L, "title" to "Post $i", "total_votes" to 100L - i)
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        scrollToEnd(main.findViewById(R.id.recyclerView))
        tap(rowOf(main, "Would you rather: Post 8").findViewById(R.id.frameLayoutThumbsUp))
        assertEquals("A", snap("questions/p8/votes/$uid").getString("choice"))
    }

    /**
     * Twelve food questions plus one flagged profanity: the first page holds 10, the profane one
     * never shows, and scrolling brings the count to 12, still without it.
     */
    @Test
    fun categoryListPagesAndHidesProfanityWhileTheFilterIsOn() {
        signIn()
        for (i in 1..12) seedQuestion("q$i", "A$i", "B$i", "category" to "food",
            "timestamp" to com.google.firebase.Timestamp(1_700_000_000L + i, 0))
        seedQuestion("rude", "Rude A", "Rude B", "category" to "food", "profanity" to true)
        val main = startApp()
        val bundle = android.os.Bundle().apply { putString("category", "food"); putString("category_title", "Food") }
        main.navController.navigate(R.id.navigationCategoryContent, bundle)
        later()
        val rv = main.findViewById<RecyclerView>(R.id.recyclerViewCategoryContent)
        assertEquals(10, loaded(main).size)
        assertFalse("Rude A" in texts(rv))
        scrollToEnd(rv)
        assertEquals(12, loaded(main).size)
    }

    /**
     * "zebra" matches nothing and shows the empty message; "fish" matches all 25, loaded 20 first
     * and 25 after scrolling.
     */
    @Test
    fun searchWithNoMatchShowsItsMessageAndResultsPageOnScroll() {
        signIn()
        for (i in 1..25) seedQuestion("q$i", "Fish $i", "Bird $i")
        val main = startApp()
        shadowOf(main).clickMenuItem(R.id.menuItemSearch)
        idle()
        search(main, "zebra")
        assertTrue(main.getString(R.string.search_content_empty) in texts(main.window.decorView))
        search(main, "fish")
        assertFalse(main.getString(R.string.search_content_empty) in texts(main.window.decorView))
        assertEquals(20, loaded(main).size)
        scrollToEnd(main.findViewById(R.id.recyclerViewSearchQuestions))
        assertEquals(25, loaded(main).size)
    }

    /**
     * Bob has 12 visible questions, one shadowed one, and Ann one question; pages of 10 then 12,
     * and neither the shadowed nor Ann's question shows.
     */
    @Test
    fun userContentShowsOnlyThatUsersQuestionsAndPagesByTen() {
        signIn()
        for (i in 1..12) seedQuestion("q$i", "Bob A$i", "Bob B$i", "user_id" to "bob", "user_name" to "Bob",
            "timestamp" to com.google.firebase.Timestamp(1_700_000_000L + i, 0))
        seedQuestion("gone", "Gone A", "Gone B", "user_id" to "bob", "shadow" to true)
        seedQuestion("ann", "Ann A", "Ann B", "user_id" to "ann")
        val main = startApp()
        main.showBottomSheetProfileActions("bob", "Bob", null, null, null)
        idle()
        tap(latestDialog().findViewById(R.id.buttonUserWYRQuestions))
        val rv = main.findViewById<RecyclerView>(R.id.recyclerViewUserContent)
        assertEquals(10, loaded(main).size)
        scrollToEnd(rv)
        assertEquals(12, loaded(main).size)
        assertFalse(texts(rv).any { it.startsWith("Gone") || it.startsWith("Ann") })
    }

    /**
     * Voting A then B on the same row must move the single vote: A 0, B 1, total 1, and the vote
     * document holds choice B with created "N".
     */
    @Test
    fun changingAVoteMovesTheCountAndBlockingCanBeUndone() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "user_id" to "bob", "user_name" to "Bob")
        val uid = signIn().uid
        val main = startApp()
        drawer(main, R.id.navigationMostPopular)
        tap(rowOf(main, "Fly like a bird").findViewById(R.id.constraintLayoutChoiceA))
        tap(rowOf(main, "Fly like a bird").findViewById(R.id.constraintLayoutChoiceB))
        val q = snap("questions/q1")
        assertEquals(listOf(0L, 1L, 1L), listOf(q.getLong("choice_a_votes"), q.getLong("choice_b_votes"), q.getLong("total_votes")))
        assertEquals(listOf("B", "N"), snap("questions/q1/votes/$uid").let { listOf(it.getString("choice"), it.getString("created")) })

        // Each round opens the author's sheet from the row, taps block and confirms; the second
        // round undoes the first, so blocked_users ends as "[]".
        repeat(2) {
            tap(rowOf(main, "Fly like a bird").findViewById(R.id.frameLayoutUserImage))
            tap(latestDialog().findViewById(R.id.linearLayoutProfileBlock))
            tap((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        }
        assertEquals("[]", prefs().getString("blocked_users", null))
    }

    // ---- shared steps ----

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun later() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        idle()
    }

    private fun tap(view: View) {
        click(view)
        later()
    }

    /**
     * Runs a drawer menu item by id through the navigation menu as a tap would, then waits for the
     * navigation to settle.
     */
    private fun drawer(main: ActivityMain, id: Int) {
        (main.binding.f as NavigationView).menu.performIdentifierAction(id, 0)
        later()
    }

    /**
     * Types the query and taps the search icon, which runs the search; the text must be set first.
     */
    private fun search(main: ActivityMain, text: String) {
        main.findViewById<EditText>(R.id.editTextSearch).setText(text)
        tap(main.findViewById(R.id.imageViewSearch))
    }

    /** Scrolls a list to its end, page after page, until no more rows come. */
    private fun scrollToEnd(rv: RecyclerView) {
        // Starting at -1 lets the loop run at least once, even when the adapter is empty (0
        // items).
        var count = -1
        while (count != rv.adapter!!.itemCount) {
            count = rv.adapter!!.itemCount
            // 100,000 px overshoots any page, so the list reaches its end and asks for the next
            // page; the loop stops once a pass adds no items, e.g. 12, 15, 15.
            rv.scrollBy(0, 100_000)
            later()
        }
    }

    /** The questions the shown list holds (ad rows left out). */
    private fun loaded(main: ActivityMain): List<Any> = when (val f = main.currentFragment) {
        is com.LorvoTia.WouldYouRather.Fragments.FragmentCategoryContent -> f.viewModel.contentList
        is com.LorvoTia.WouldYouRather.Fragments.FragmentSearchContent -> f.viewModel.contentList
        is com.LorvoTia.WouldYouRather.Fragments.FragmentUserContent -> f.viewModel.content
        else -> throw AssertionError("not a list screen: $f")
    }.filterNotNull()

    /**
     * Fails with the missing text named rather than with a null pointer later.
     */
    private fun rowOf(main: ActivityMain, text: String): View = row(main.window.decorView, text)
        ?: throw AssertionError("no row shows \"$text\"")

    /**
     * The add-to-favorites button inside the row that shows the text.
     */
    private fun heart(main: ActivityMain, text: String): View = rowOf(main, text).findViewById(R.id.smallBangViewAddToFavorites)

    /** The innermost list row (a direct child of a RecyclerView) that shows the text. */
    private fun row(root: View, text: String): View? {
        // Children are searched first, depth-first, so the deepest matching row wins over an outer
        // row whose text also contains it.
        if (root is ViewGroup) for (i in 0 until root.childCount) row(root.getChildAt(i), text)?.let { return it }
        // A view counts as a row only when its parent is a RecyclerView.
        return if (root.parent is RecyclerView && text in texts(root)) root else null
    }

    /**
     * Reads the document snapshot from the get task's result; the !! fails the test if the result
     * is null.
     */
    private fun snap(path: String): DocumentSnapshot = doc(path).get().result!!
}
