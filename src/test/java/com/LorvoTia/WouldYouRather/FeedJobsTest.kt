/*
 * Drives the question feed end to end under Robolectric: each test seeds questions and signs in
 * through the AppTest helpers, starts ActivityMain, acts on its views, then checks the screen
 * texts and the stored documents and preferences. Button presses go through press, which first
 * runs three seconds of main-looper time so a click is not taken by the previous click's throttle.
 * Finger gestures go through touch, which waits the same way and then sends raw MotionEvents.
 * Lists are laid out 20000 px tall before their rows are read, so getChildAt(i) is the i-th loaded
 * row.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import app.addquestion.QuestionFragment
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The question feed: Popular, Rising and Fresh tabs and the actions on a question. */
class FeedJobsTest : AppTest() {

    // A left question comes back, a vote goes through the shards and votes/{uid}, the results
    // show percentages with the own vote, and a swipe brings the next question.
    @Test
    fun popularResumesVotesShowsResultsAndNext() {
        // Random ids start near "0000" or "zzzz", so the random pick is always "zzzz".
        seedQuestion("0000", "Fly like a bird", "Swim like a fish", "choice_a_votes" to 3L, "total_votes" to 3L)
        seedQuestion("zzzz", "Eat cake", "Eat pie")
        // Set before startApp, this key makes 0000 the opening Popular question. The vote clears
        // it and the swipe stores the next question's id, as checked below.
        prefs().edit().putString("current_question", "0000").apply()
        val user = signIn()
        val main = startApp()
        assertTrue(shown(main).containsAll(listOf("Fly like a bird", "Swim like a fish")))

        tap(main.findViewById(R.id.constraintLayoutChoiceB))
        // Choice A had 3 of 3 votes. The B vote makes 3 A and 1 B out of 4, so 75% and 25%; the
        // user's side B has 1 agreeing vote and the other side 3 disagreeing.
        assertTrue(shown(main).toString(), shown(main).containsAll(listOf("75%", "25%", "1 agree", "3 disagree")))
        assertEquals("B", doc("questions/0000/votes/${user.uid}").get().result.getString("choice"))
        // The vote adds to both the choice counter (0 to 1) and total_votes (3 to 4).
        assertEquals(1L, doc("questions/0000").get().result.getLong("choice_b_votes"))
        assertEquals(4L, doc("questions/0000").get().result.getLong("total_votes"))
        assertEquals(null, prefs().getString("current_question", null))

        // Three seconds of looper time let the vote's delayed work run out before the swipe
        // starts.
        later()
        swipe(popular(main).binding!!.constraintLayoutContainer)
        later()
        assertTrue(shown(main).containsAll(listOf("Eat cake", "Eat pie")))
        assertEquals("zzzz", prefs().getString("current_question", null))
    }

    // The Rising list, newest first, a vote and its change, another sort and the next page.
    @Test
    fun risingListsVotesChangesSortsAndPages() {
        // Timestamps of 1001 to 1012 s make r12 the newest. total_votes is 100 + i % 5, so r12
        // starts at 102.
        for (i in 1..12) seedQuestion("r%02d".format(i), "Apple $i", "Pear $i",
            "total_votes" to 100L + i % 5, "timestamp" to Timestamp(1000L + i, 0))
        val user = signIn()
        val main = startApp()
        tab(main, 1)
        var list = list(main, R.id.recyclerViewRising)
        // Only a first page of 10 of the 12 questions is loaded until the list is scrolled.
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(listOf("Apple 12", "Pear 12"), rowChoices(list, 0))

        press(list.getChildAt(0).findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA))
        // The vote makes 1 of 103 for A, about 0.97, shown as 1%.
        assertTrue(texts(list.getChildAt(0)).contains("1%"))
        // created is Y for a first vote; switching to B below turns it to N.
        assertEquals("Y", doc("questions/r12/votes/${user.uid}").get().result.getString("created"))
        press(list.getChildAt(0).findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB))
        val vote = doc("questions/r12/votes/${user.uid}").get().result
        assertEquals(listOf("B", "N"), listOf(vote.getString("choice"), vote.getString("created")))
        val question = doc("questions/r12").get().result
        // Changing the vote moves it from A to B without adding to the total: 102 plus the first
        // vote is 103 and stays 103.
        assertEquals(listOf(0L, 1L, 103L), listOf("choice_a_votes", "choice_b_votes", "total_votes").map { question.getLong(it) })

        // The sort button reloads the list, so the view is fetched and laid out again before its
        // rows are read.
        press(main.findViewById(R.id.materialButtonRisingPopularity))
        list = list(main, R.id.recyclerViewRising)
        assertEquals(listOf("Apple 5", "Pear 5"), rowChoices(list, 0))
        scrollToEnd(list)
        // Scrolling to the end loads the remaining 2 questions, making 12.
        assertEquals(12, list.adapter!!.itemCount)
    }

    // An image post on the Rising list counts a vote and its change under the tapped choice.
    @Test
    fun risingImagePostCountsAVoteAndItsChange() {
        // Type 2 with empty choice texts is an image post, seeded with 3 votes for A and 1 for B.
        seedQuestion("p1", "", "", "type" to 2L, "title" to "My cat", "choice_a_votes" to 3L,
            "choice_b_votes" to 1L, "total_votes" to 4L)
        signIn()
        val main = startApp()
        tab(main, 1)
        val row = list(main, R.id.recyclerViewRising).getChildAt(0)
        press(row.findViewById(R.id.frameLayoutThumbsDown))
        later()
        // Voting down leaves the thumbs-up count at its seeded 3.
        assertEquals("3", row.findViewById<TextView>(R.id.textViewThumbsUpVotes).text.toString())
        press(row.findViewById(R.id.frameLayoutThumbsUp))
        later()
        // Changing the vote to thumbs up moves it over, and the count shows 4.
        assertEquals("4", row.findViewById<TextView>(R.id.textViewThumbsUpVotes).text.toString())
    }

    // The Fresh list, a vote that earns coins_to_receive coins, and the coins-per-vote sheet.
    @Test
    fun freshListsVotesEarnsCoinsAndExplainsThem() {
        // Three Fresh questions; f3 has the latest timestamp and is the first row.
        for (i in 1..3) seedQuestion("f$i", "Tea $i", "Coffee $i", "timestamp" to Timestamp(1000L + i, 0))
        val user = signIn()
        doc("users/${user.uid}").update("coins", 100L)
        val main = startApp()
        tab(main, 2)
        val list = list(main, R.id.recyclerViewFresh)
        assertEquals(listOf("Tea 3", "Coffee 3"), rowChoices(list, 0))
        assertEquals("Coins per vote: 1", texts(main.findViewById(R.id.appBarLayoutFreshCoinsPerVote)).single())
        // The counter is read after start, so the check below measures only what the vote adds.
        val coins = main.viewModel.getCounter().value as Int

        press(list.getChildAt(0).findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB))
        assertTrue(texts(list.getChildAt(0)).contains("100%"))
        assertEquals("B", doc("questions/f3/votes/${user.uid}").get().result.getString("choice"))
        assertEquals(1L, doc("questions/f3").get().result.getLong("choice_b_votes"))
        // One coin per vote, as the app bar shows, is added to the counter.
        assertEquals(coins + 1, main.viewModel.getCounter().value)

        press(main.findViewById(R.id.appBarLayoutFreshCoinsPerVote))
        assertTrue(texts(latestDialog().window!!.decorView).contains("You earn coins for each vote on a fresh question."))
    }

    // The question's actions sheet shows its author, keeps a favorite and opens the comments.
    @Test
    fun actionsSheetShowsAuthorKeepsFavoriteAndOpensComments() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "user_name" to "Bea")
        signIn()
        val main = startApp()
        press(main.findViewById(R.id.imageViewInformation))
        val sheet = latestDialog()
        // The sheet names the author from the seeded user_name.
        assertTrue(texts(sheet.window!!.decorView).containsAll(listOf("Bea", "a moment ago")))

        press(sheet.findViewById(R.id.imageViewFavoriteBottomSheetDialog))
        // Favorites are kept in preferences as a JSON array of question ids.
        assertEquals("[\"q1\"]", prefs().getString("my_favorites", null))
        press(sheet.findViewById(R.id.frameLayoutCommentsBottomSheetDialog))
        // Opening the comments closes the sheet and adds a CommentSectionFragment.
        assertFalse(sheet.isShowing)
        assertNotNull(main.supportFragmentManager.fragments.firstOrNull { it is CommentSectionFragment })
    }

    // Sharing sends the question with its link; the link opens that question, and voting on
    // it a second time is refused.
    @Test
    fun sharedQuestionLinkOpensItOnceForVoting() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "title" to "Home: Animals")
        val user = signIn()
        var main = startApp()
        press(main.findViewById(R.id.imageViewInformation))
        press(latestDialog().findViewById(R.id.frameLayoutShareBottomSheetDialog))
        // Share starts a chooser; the text sits in the Intent carried as its EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text holds the title, a newline, the two choices joined by OR, and the link
        // on its last line.
        assertTrue(text, text.contains("Home: Animals\nFly like a bird OR Swim like a fish"))
        val link = text.substringAfterLast('\n')
        assertEquals("https://studio.example/question?question=q1", link)
        tab(main, 1)
        // Sharing from a Rising row sends exactly the same text.
        press(list(main, R.id.recyclerViewRising).getChildAt(0).findViewById(R.id.frameLayoutShare))
        assertEquals(text, shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // q2 gives the feed a second question, so q1 showing after the launch comes from the link.
        seedQuestion("q2", "Eat cake", "Eat pie")
        main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        tap(main.findViewById(R.id.constraintLayoutChoiceA))
        assertEquals("A", doc("questions/q1/votes/${user.uid}").get().result.getString("choice"))
        // A second launch from the same link still opens q1, but a second vote is refused with a
        // toast and total_votes stays 1.
        main = startApp(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertTrue(shown(main).contains("Fly like a bird"))
        tap(main.findViewById(R.id.constraintLayoutChoiceB))
        assertEquals("You have already voted on this question.", ShadowToast.getTextOfLatestToast())
        assertEquals(1L, doc("questions/q1").get().result.getLong("total_votes"))
    }

    // A question that carries the app language's texts shows them (and the original on
    // demand); one without them asks the translateQuestion function, which fails here.
    @Test
    @Config(qualifiers = "de-w411dp-h891dp")
    fun translationShowsStoredTextsAndFallsBackWhenTheFunctionFails() {
        seedQuestion("0000", "Eat cake", "Eat tart", "title" to "Food", "choice_a_text_de" to "Kuchen essen",
            "choice_b_text_de" to "Torte essen", "title_de" to "Essen")
        seedQuestion("zzzz", "Fly", "Swim", "title" to "Sky")
        prefs().edit().putString("current_question", "0000").apply()
        signIn()
        val main = startApp()
        assertTrue(shown(main).containsAll(listOf("Kuchen essen", "Torte essen", "Show original")))
        // The toggle brings back the stored original texts, and its label becomes Translate.
        press(main.findViewById(R.id.textViewTranslation))
        assertTrue(shown(main).containsAll(listOf("Eat cake", "Eat tart", "Food", "Translate")))

        tap(main.findViewById(R.id.constraintLayoutChoiceA))
        later()
        swipe(popular(main).binding!!.constraintLayoutContainer)
        later()
        // zzzz has no _de fields, so its originals are shown with the title passed through
        // translation_title.
        assertTrue(shown(main).containsAll(listOf("Fly", "Swim", "Translate", main.getString(R.string.translation_title, "Sky"))))
        // performClick skips press's three-second wait, so the in-progress label is still there to
        // be checked before idle.
        main.findViewById<View>(R.id.textViewTranslation).performClick()
        assertTrue(shown(main).contains("Translating…"))
        idle()
        // After the function fails, the original texts and the Translate label stay.
        assertTrue(shown(main).containsAll(listOf("Fly", "Swim", "Translate")))
    }

    // The categories sheet keeps two picks and the feed then shows only those; a row's
    // category chip opens that category.
    @Test
    fun categoriesFilterTheFeedAndTheChipOpensItsCategory() {
        seedQuestion("0000", "Read a book", "Write a book", "category" to "books")
        seedQuestion("zzzz", "Play chess", "Play go", "category" to "games")
        signIn()
        val main = startApp()
        shadowOf(main).clickMenuItem(R.id.menuItemCategories)
        idle()
        val sheet = latestDialog()
        for (chip in listOf(R.id.chipBooks, R.id.chipComics, R.id.buttonCategoriesApply)) {
            press(sheet.findViewById(chip))
        }
        // Two picks are within the allowed count, so both are kept in the view model.
        assertEquals(listOf("books", "comics"), main.viewModel.categories)

        tab(main, 1)
        val list = list(main, R.id.recyclerViewRising)
        // Only the books question passes the filter; no comics question was seeded.
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals(listOf("Read a book", "Write a book"), rowChoices(list, 0))
        press(list.getChildAt(0).findViewById(R.id.textViewWouldYouRatherRisingFreshUserSearchCategory))
        assertEquals(R.id.navigationCategoryContent, main.navController.currentDestination?.id)
    }

    // Reporting a question from the Popular sheet or a list row's sheet asks first, then
    // calls the function "report", which stores it.
    @Test
    fun reportingAQuestionStoresTheReport() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "title" to "Animals")
        signIn()
        val main = startApp()
        press(main.findViewById(R.id.imageViewInformation))
        press(latestDialog().findViewById(R.id.frameLayoutReportBottomSheetDialog))
        val confirm = latestDialog() as AlertDialog
        assertTrue(texts(confirm.window!!.decorView).contains("Report this content as inappropriate?"))
        press(confirm.getButton(DialogInterface.BUTTON_POSITIVE))
        assertEquals("Thank you. The content has been reported.", ShadowToast.getTextOfLatestToast())
        val report = db.collection("reports").get().result.documents.single()
        assertEquals("Question", report.getString("report_type"))
        // The expected text is built from the author name and id, both choices joined by OR, the
        // title and the question id.
        assertEquals("User: Author (User ID: author) created a WYR question: Fly like a bird OR Swim like a fish. " +
            "Title: Animals. (Question ID: q1).", report.getString("report_data"))

        tab(main, 1)
        press(list(main, R.id.recyclerViewRising).getChildAt(0).findViewById(R.id.frameLayoutMenuPopup))
        press(latestDialog().findViewById(R.id.frameLayoutReportBottomSheetDialog))
        press((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The row menu files a second report with identical data, so two documents match.
        assertEquals(2, db.collection("reports").get().result.documents.count {
            it.getString("report_data") == report.getString("report_data") })
    }

    // With the filter on, profane questions stay out of the feeds; the menu turns it off
    // after asking, and the profanity icon on a row offers to turn it on again.
    @Test
    fun profanityFilterHidesQuestionsAndIsToggled() {
        seedQuestion("0000", "Clean one", "Clean two", "timestamp" to Timestamp(1000L, 0))
        // The profane question has the later timestamp, so it would be first if it were listed.
        seedQuestion("zzzz", "Rude one", "Rude two", "profanity" to true, "timestamp" to Timestamp(2000L, 0))
        signIn()
        val main = startApp()
        later()
        assertTrue(shown(main).contains("Clean one"))
        tab(main, 1)
        // With the filter on at start, Rising lists only the clean question.
        assertEquals(1, list(main, R.id.recyclerViewRising).adapter!!.itemCount)

        // The menu item asks for confirmation first; the positive button then stores
        // profanity_filter as false.
        shadowOf(main).optionsMenu.performIdentifierAction(R.id.menuItemProfanityFilter, 0)
        idle()
        press((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertFalse(prefs().getBoolean("profanity_filter", true))
        assertTrue(shown(main).contains("Profanity filter turned off."))
        // The Oldest sort puts the clean question (1000 s) first and the profane one (2000 s)
        // second.
        press(main.findViewById(R.id.materialButtonRisingOldest))
        val list = list(main, R.id.recyclerViewRising)
        assertEquals(listOf("Rude one", "Rude two"), rowChoices(list, 1))
        // The clean row has no visible profanity icon.
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.frameLayoutProfanityIcon)?.isShown ?: false)

        press(list.getChildAt(1).findViewById(R.id.frameLayoutProfanityIcon))
        press(latestDialog().findViewById(R.id.buttonEnableProfanityFilter))
        // Turning the filter on again updates both the preference and the activity's
        // profanityFilter.
        assertTrue(prefs().getBoolean("profanity_filter", false))
        assertTrue(main.profanityFilter)
    }

    /** A tap on a button, past the 400 ms throttle of the previous one. */
    private fun press(view: View) {
        later()
        click(view)
    }

    /**
     * These are the same default preferences the tests seed before startApp and check afterwards.
     */
    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun shown(main: ActivityMain) = texts(main.window.decorView)

    private fun popular(main: ActivityMain) = main.currentFragment as QuestionFragment

    /** Lets animations, throttles and delayed posts run out. */
    private fun later() {
        // idleFor moves the clock three seconds ahead and runs every post due in that time, then
        // idle runs what is left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idle()
    }

    private fun tab(main: ActivityMain, index: Int) {
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        idle()
    }

    /** The list laid out on a tall screen, so all loaded rows are there. */
    private fun list(main: ActivityMain, id: Int): RecyclerView {
        val list = main.findViewById<RecyclerView>(id)
        // A 20000 px height leaves room to lay out every loaded row as a child.
        layout(list, 20000)
        return list
    }

    private fun layout(list: RecyclerView, height: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, height)
    }

    private fun scrollToEnd(list: RecyclerView) {
        // A short height gives the list room to scroll; 20 steps of 1000 px run past the end and
        // trigger the next page. The list is then laid out tall again so the new rows become
        // children.
        layout(list, 1500)
        repeat(20) { list.scrollBy(0, 1000) }
        idle()
        layout(list, 20000)
    }

    /**
     * Reads choice A and choice B of the row-th laid-out row.
     */
    private fun rowChoices(list: RecyclerView, row: Int) = listOf(
        R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceA, R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceB
    ).map { list.getChildAt(row).findViewById<android.widget.TextView>(it).text.toString() }

    /** A finger on a view: down and up (a tap), or down, moving away and up (a swipe). */
    private fun touch(view: View, vararg moves: Pair<Int, Float>) {
        later()
        // Every event shares this down time; event i is stamped start + 10i ms.
        val start = SystemClock.uptimeMillis()
        for ((i, move) in moves.withIndex()) {
            // x is 10 + the offset and y stays 10, so a swipe moves right from 10 to 210 to 410
            // px; metaState 0 means no modifier keys.
            val event = MotionEvent.obtain(start, start + i * 10L, move.first, 10f + move.second, 10f, 0)
            view.dispatchTouchEvent(event)
            // The event is returned to MotionEvent's pool once it has been dispatched.
            event.recycle()
        }
        idle()
    }

    private fun tap(view: View) = touch(view, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_UP to 0f)

    private fun swipe(view: View) =
        touch(view, MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 200f, MotionEvent.ACTION_UP to 400f)
}
