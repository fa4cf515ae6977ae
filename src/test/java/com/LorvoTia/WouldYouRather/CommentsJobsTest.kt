/*
 * Robolectric tests of the comment section sheet opened on question q1: ordering and its saved
 * preference, posting, replies to comments and to replies, likes, removal, reports, the posting
 * rules and paging. openComments seeds an older liked comment c1 and a newer comment c2, starts
 * the app and opens the section. The helpers lay out the RecyclerView before reading rows, post
 * through send and read Firestore collections back with docs.
 */
package com.LorvoTia.WouldYouRather

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.util.ClickThrottle
import com.google.android.material.navigation.NavigationView
import com.google.firebase.Timestamp
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date

/** The comment section of a question, from the app's start. */
class CommentsJobsTest : AppTest() {

    /** ClickThrottle keeps its last click in a static field, which outlives a test. */
    @Before
    fun freshThrottle() {
        // JUnit runs AppTest's @Before first, and this one sets the same value. Half of
        // Long.MIN_VALUE leaves room: a time minus it, for example 0 − (−4.61×10^18), still fits
        // below Long.MAX_VALUE (9.22×10^18), whereas subtracting Long.MIN_VALUE itself would
        // overflow.
        ClickThrottle::class.java.getDeclaredField("lastClick").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE / 2)
    }

    @Test
    fun opensNewestFirstAndTopComments() {
        val main = openComments()
        // c1 has 5 likes and c2 none, so ordering by likes puts the older c1 first.
        assertEquals(listOf("Old but loved", "Fresh take"), shownComments(main)) // top comments by default
        // Item 1 sorts newest first: c2 was posted 1 minute ago, c1 30 minutes ago.
        sortBy(main, 1)
        assertEquals(listOf("Fresh take", "Old but loved"), shownComments(main))
        // The default given to getBoolean is the opposite of the expected value, so a missing key
        // fails the check.
        assertFalse(main.sharedPreferences.getBoolean("order_comments_by_popularity", true))
        sortBy(main, 0)
        assertEquals(listOf("Old but loved", "Fresh take"), shownComments(main))
        assertTrue(main.sharedPreferences.getBoolean("order_comments_by_popularity", false))
    }

    @Test
    fun opensFromPopularCommentsButton() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "total_votes" to 10L)
        seedComment("c1", "Old but loved", 5, 30)
        signIn()
        val main = startApp()
        // Reaches Most Popular through the navigation drawer's menu; later lets the clock pass the
        // click throttle before the row's comments button is tapped.
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.navigationMostPopular, 0)
        later()
        click(main.findViewById(R.id.linearLayoutComments))
        assertEquals(listOf("Old but loved"), shownComments(main))
    }

    @Test
    fun postsComment() {
        val main = openComments()
        // The counter before posting, to check the reward taken from remote config.
        val coins = main.viewModel.getCounter().value as Int
        // The spaces around the text are expected to be trimmed in the stored comment.
        send(main, "  My own view ")
        val posted = docs("questions/q1/question_comments").single { it.getString("comment") == "My own view" }
        assertEquals(main.user!!.uid, posted.getString("user_id"))
        assertEquals("ann", posted.getString("user_name"))
        assertEquals(0L, posted.getLong("comment_type"))
        // comment_id repeats the document's own ID.
        assertEquals(posted.id, posted.getString("comment_id"))
        // The new comment shows first despite having fewer likes than c1, and its author line
        // reads "ann (you)".
        assertEquals("ann (you)", texts(rows(main).getChildAt(0))[0])
        assertEquals("My own view", shownComments(main)[0])
        assertEquals(coins + main.remoteConfig.getLong("coins_to_receive_comment").toInt(), main.viewModel.getCounter().value)
    }

    @Test
    fun repliesToCommentAndToReply() {
        val main = openComments()
        seedReply("r1", "Bob answers", 10, "bob")
        click(row(main, "Old but loved").findViewById(R.id.constraintLayoutReplies))
        // While a comment's replies are open, send posts into that comment's replies collection.
        val replies = section(main).viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies
        assertEquals(listOf("Bob answers"), shownComments(main, replies))
        send(main, "Direct reply")
        // Tapping a reply targets its author: the input hint becomes "@Bob", and the next send is
        // a type 2 reply to r1.
        click(row(main, "Bob answers", replies).findViewById(R.id.linearLayoutComment))
        assertEquals("@Bob", section(main).newCommentBinding.input.hint.toString())
        send(main, "Reply to Bob")
        val saved = docs("questions/q1/question_comments/c1/question_comments").associateBy { it.getString("comment") }
        assertEquals(1L, saved["Direct reply"]!!.getLong("comment_type"))
        assertEquals("c1", saved["Direct reply"]!!.getString("replying_to_comment_id"))
        assertEquals(2L, saved["Reply to Bob"]!!.getLong("comment_type"))
        assertEquals("r1", saved["Reply to Bob"]!!.getString("replying_to_comment_id"))
        assertEquals("Bob", saved["Reply to Bob"]!!.getString("replying_to_user_name"))
        // Replies show newest first, the reply to Bob prefixed with "@Bob "; Bob's seeded reply is
        // 10 minutes old.
        assertEquals(listOf("@Bob Reply to Bob", "Direct reply", "Bob answers"), shownComments(main, replies))
    }

    @Test
    fun likesAndUnlikesComment() {
        val main = openComments()
        val likes = "questions/q1/question_comments/c2/question_comment_likes"
        // A like writes one document with the user's ID under the comment's likes, and the count
        // "1" becomes the row's last text.
        click(row(main, "Fresh take").findViewById(R.id.constraintLayoutLikes))
        assertEquals(listOf(main.user!!.uid), docs(likes).map { it.getString("user_id") })
        assertEquals("1", texts(row(main, "Fresh take")).last())
        click(row(main, "Fresh take").findViewById(R.id.constraintLayoutLikes))
        assertTrue(docs(likes).isEmpty())
        // After the unlike the likes collection is empty and no count text shows, so the comment
        // text is last again.
        assertEquals("Fresh take", texts(row(main, "Fresh take")).last())
    }

    @Test
    fun deletesOwnCommentAndReply() {
        val main = openComments()
        val section = latestDialog()
        // Long-pressing someone else's comment opens no dialog, so the latest dialog is still the
        // section.
        row(main, "Fresh take").findViewById<View>(R.id.linearLayoutComment).performLongClick()
        idle()
        assertEquals(section, latestDialog()) // someone else's comment on someone else's question
        send(main, "Mine to remove")
        removeByLongPress(main, row(main, "Mine to remove"))
        // Only the seeded comments remain after the removal.
        assertEquals(setOf("c1", "c2"), docs("questions/q1/question_comments").map { it.id }.toSet())
        assertEquals(listOf("Old but loved", "Fresh take"), shownComments(main))

        click(row(main, "Old but loved").findViewById(R.id.constraintLayoutReplies))
        val replies = section(main).viewstubCommentSectionRepliesBinding.recyclerViewCommentReplies
        send(main, "Reply to remove")
        // A reply is removed the same way and disappears from both the replies collection and the
        // list.
        removeByLongPress(main, row(main, "Reply to remove", replies))
        assertTrue(docs("questions/q1/question_comments/c1/question_comments").isEmpty())
        assertTrue(shownComments(main, replies).isEmpty())
    }

    @Test
    fun reportsComment() {
        val main = openComments()
        click(row(main, "Fresh take").findViewById(R.id.frameLayoutMenuPopup))
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Remove is hidden in the popup for another user's comment, while report stays available.
        assertFalse(menu.menu.findItem(R.id.menuItemRemove).isVisible) // someone else's comment
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.menuItemReport))
        idle()
        click((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        val report = docs("reports").single()
        assertEquals("Comment", report.getString("report_type"))
        // The report text names the comment, its question and both IDs.
        assertTrue(report.getString("report_data")!!.contains("Fresh take (Question ID: q1), (Comment ID: c2)"))
        assertEquals(main.getString(R.string.commentReportDialogCommentReported), ShadowToast.getTextOfLatestToast())
    }

    /** Posting needs at least 2 characters after trimming, a verified user, and a signed-in one. */
    @Test
    fun postingRules() {
        var main = openComments()
        for (short in listOf("", "  a  ")) {
            // Resets the toasts so that a toast left over from the previous round cannot satisfy
            // the check.
            ShadowToast.reset()
            // "  a  " trims to one character, below the two needed.
            send(main, short)
            assertEquals(main.getString(R.string.commentTooShort), ShadowToast.getTextOfLatestToast())
        }
        assertEquals(2, docs("questions/q1/question_comments").size)

        // openComments does not seed again once questions exist, so a new unverified user and a
        // new app start meet the same two comments.
        main = openComments(verified = false)
        send(main, "Not yet verified")
        assertTrue(texts(main.window.decorView).contains(main.getString(R.string.profile_profile_not_verified)))
        later()
        // The snackbar's action sends a verification email to the unverified account.
        click(main.findViewById(com.google.android.material.R.id.snackbar_action)) // "Verify"
        assertEquals(listOf("una@example.com"), auth.getVerificationEmailsSentForTests())
        click(row(main, "Fresh take").findViewById(R.id.constraintLayoutLikes))
        // A like from an unverified user writes nothing.
        assertTrue(docs("questions/q1/question_comments/c2/question_comment_likes").isEmpty())

        auth.signOut()
        main = openComments(signedIn = false)
        send(main, "Anonymous words")
        // Posting while signed out starts the sign-in stub and writes nothing.
        assertTrue(shadowOf(main).nextStartedActivity.component!!.className.endsWith("SignInStubActivity"))
        assertEquals(2, docs("questions/q1/question_comments").size)
    }

    /** 10 comments first, the next pages as the list is scrolled to its end; then the sort menu opens again. */
    @Test
    fun pagesComments() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        // Comment i is i minutes old, so Comment 1 is the newest, and all have zero likes.
        for (i in 1..17) seedComment("c$i", "Comment $i", 0, i.toLong())
        signIn()
        val main = startApp()
        later()
        click(main.findViewById(R.id.imageViewComments))
        val comments = section(main).viewModel.arrayListComments
        assertEquals((1..10).map { "Comment $it" }, comments.map { it.comment })
        repeat(3) {
            // Scrolling to the last loaded row and laying out the list asks for the next page;
            // three rounds load all 17.
            rows(main).scrollToPosition(comments.size - 1)
            layout(rows(main))
        }
        assertEquals((1..17).map { "Comment $it" }, comments.map { it.comment })
        // The cursor for the next page is null once every comment is loaded.
        assertNull(section(main).viewModel.commentsCommentIdSnapshot)
        click(section(main).bottomSheetCommentSectionBinding.frameLayoutInfoCommentsSort)
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu())
    }

    /**
     * The user name is the ID with its first letter capitalised, so "bob" gives "Bob".
     */
    private fun seedComment(id: String, text: String, likes: Long, minutesAgo: Long, userId: String = "bob") = seed(
        "questions/q1/question_comments/$id", "comment_id" to id, "comment" to text, "user_id" to userId,
        "user_name" to userId.replaceFirstChar { it.uppercase() }, "likes" to likes, "comments" to 0L,
        "comment_type" to 0L, "profanity" to false, "timestamp" to minutesAgo(minutesAgo)
    )

    private fun seedReply(id: String, text: String, minutesAgo: Long, userId: String) = seed(
        "questions/q1/question_comments/c1/question_comments/$id", "comment_id" to id, "comment" to text,
        "user_id" to userId, "user_name" to userId.replaceFirstChar { it.uppercase() }, "likes" to 0L,
        "comment_type" to 1L, "profanity" to false, "replying_to_comment_id" to "c1", "timestamp" to minutesAgo(minutesAgo)
    )

    /**
     * Converts minutes to milliseconds, so 30 minutes is 1,800,000 ms before now.
     */
    private fun minutesAgo(minutes: Long) = Timestamp(Date(System.currentTimeMillis() - minutes * 60_000))

    /** A question with an older, liked comment and a newer one; the app started; its comments opened. */
    private fun openComments(verified: Boolean = true, signedIn: Boolean = true): ActivityMain {
        // Seeds only when no question exists, so a second call in the same test keeps the data and
        // only signs in and starts the app again.
        if (docs("questions").isEmpty()) {
            seedQuestion("q1", "Fly like a bird", "Swim like a fish")
            seedComment("c1", "Old but loved", 5, 30)
            seedComment("c2", "Fresh take", 0, 1)
        }
        if (signedIn) signIn(if (verified) "ann@example.com" else "una@example.com", verified)
        val main = startApp()
        later()
        click(main.findViewById(R.id.imageViewComments))
        return main
    }

    private fun section(main: ActivityMain) = main.commentSectionFragment!!

    private fun rows(main: ActivityMain) = section(main).bottomSheetCommentSectionBinding.recyclerViewComments

    private fun layout(list: RecyclerView) {
        // A fixed 1000×3000 px layout makes the list create and place its rows, which childCount
        // then counts.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        idle()
    }

    /** The comment texts of the rows shown, top to bottom. */
    private fun shownComments(main: ActivityMain, list: RecyclerView = rows(main)): List<String> {
        layout(list)
        // Child order after layout runs top to bottom, and only the rows the list has laid out are
        // read.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.textViewCommentComment).text.toString() }
    }

    private fun row(main: ActivityMain, text: String, list: RecyclerView = rows(main)): View {
        layout(list)
        // Matches on the end of any text, so a reply shown as "@Bob Reply to Bob" is found by
        // "Reply to Bob"; first throws when no row matches.
        return (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).any { t -> t.endsWith(text) } }
    }

    private fun sortBy(main: ActivityMain, item: Int) {
        click(section(main).bottomSheetCommentSectionBinding.frameLayoutInfoCommentsSort)
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // Popup items are picked by position: 0 orders by popularity, 1 by newest.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(item))
        idle()
    }

    private fun send(main: ActivityMain, text: String) {
        section(main).newCommentBinding.input.setText(text)
        // later runs before the click so the send button's throttle lets it through.
        later()
        click(section(main).newCommentBinding.sendButton)
    }

    private fun removeByLongPress(main: ActivityMain, row: View) {
        row.findViewById<View>(R.id.linearLayoutComment).performLongClick()
        idle()
        // Confirms the dialog that the long press opened.
        click((latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
    }

    /** Lets the clock pass the click throttles. */
    private fun later() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))

    private fun docs(path: String): List<DocumentSnapshot> {
        val parts = path.split('/')
        var collection = db.collection(parts[0])
        // Odd positions are documents and even ones collections, so the path must end in a
        // collection: "questions/q1/question_comments/c1/question_comments" steps through q1 at i
        // = 1 and c1 at i = 3.
        for (i in 1 until parts.size - 1 step 2) collection = collection.document(parts[i]).collection(parts[i + 1])
        val task = collection.get()
        idle()
        return (task.result as QuerySnapshot).documents
    }
}
