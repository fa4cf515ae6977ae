package com.LorvoTia.WouldYouRather

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The rules under the question feed: what the feeds let through, and the limits of its actions. */
class FeedRulesTest : AppTest() {

    // Others' hidden (shadow) questions and untranslated questions in another language stay out of
    // the Fresh and Rising lists; the user's own hidden question and translated ones are shown;
    // with "display translated questions" off only English ones are left.
    @Test
    fun listsShowVisibleTranslatedAndOwnQuestions() {
        val user = signIn()
        seedQuestion("en", "English A", "English B", "timestamp" to Timestamp(1000L, 0))
        seedQuestion("hidden", "Hidden A", "Hidden B", "shadow" to true, "timestamp" to Timestamp(1001L, 0))
        seedQuestion("own", "Own A", "Own B", "shadow" to true, "user_id" to user.uid, "timestamp" to Timestamp(1002L, 0))
        seedQuestion("de", "Deutsch A", "Deutsch B", "language" to "de", "timestamp" to Timestamp(1003L, 0))
        seedQuestion("fr", "French A", "French B", "language" to "fr", "translated" to true, "timestamp" to Timestamp(1004L, 0))
        var main = startApp()
        assertEquals(listOf("French A", "Own A", "English A"), firstChoices(main, 2, R.id.recyclerViewFresh))
        assertEquals(listOf("French A", "Own A", "English A"), firstChoices(main, 1, R.id.recyclerViewRising))

        prefs().edit().putBoolean("display_translated_questions", false).apply()
        main = startApp()
        assertEquals(listOf("Own A", "English A"), firstChoices(main, 2, R.id.recyclerViewFresh))
    }

    // New players get the top-priority questions only: a priority 3 question comes in the Popular
    // tab after more than 200 votes.
    @Test
    fun popularOffersLowerPrioritiesAfterManyVotes() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish", "priority" to 3L)
        signIn()
        var main = startApp()
        later()
        assertFalse(texts(main.window.decorView).contains("Fly like a bird"))

        prefs().edit().putInt("total_vote_count", 201).apply()
        main = startApp()
        later()
        assertTrue(texts(main.window.decorView).contains("Fly like a bird"))
    }

    // Favorites hold at most 30 questions, the newest first.
    @Test
    fun favoritesStopAtThirty() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        prefs().edit().putString("my_favorites", (1..30).joinToString(",", "[", "]") { "\"f$it\"" }).apply()
        signIn()
        val main = startApp()
        press(main.findViewById(R.id.imageViewFavorite))
        assertEquals("You have reached the maximum number of favorites.", ShadowToast.getTextOfLatestToast())
        assertFalse(main.favorites.contains("q1"))

        main.favorites.remove("f30")
        press(main.findViewById(R.id.imageViewFavorite))
        assertEquals("q1", main.favorites.first())
        assertTrue(prefs().getString("my_favorites", "")!!.startsWith("[\"q1\",\"f1\""))
    }

    // The categories filter takes 2 to 6 categories, or none again once some were kept.
    @Test
    fun categoriesNeedTwoToSixPicks() {
        signIn()
        val main = startApp()
        val wrong = main.getString(R.string.content_categories_wrong_number)
        pickCategories(main, R.id.chipBooks)
        assertEquals(wrong, ShadowToast.getTextOfLatestToast())
        assertTrue(main.viewModel.categories.isEmpty())
        pickCategories(main, R.id.chipBooks, R.id.chipComics, R.id.chipGames, R.id.chipHumor, R.id.chipMemes,
            R.id.chipBusiness, R.id.chipCelebrities)
        assertEquals(wrong, ShadowToast.getTextOfLatestToast())
        assertTrue(main.viewModel.categories.isEmpty())

        pickCategories(main, R.id.chipBooks, R.id.chipComics)
        assertEquals(listOf("books", "comics"), main.viewModel.categories)
        pickCategories(main, R.id.chipAll)
        assertTrue(main.viewModel.categories.isEmpty())
    }

    // Rising's first page loads when the user is signed out while it is on its way, though its
    // vote lookups then have no id.
    @Test
    fun risingLoadsWhenTheUserIsSignedOutDuringTheLoad() {
        seedQuestion("r1", "Apple", "Pear")
        signIn()
        val main = startApp()
        tab(main, 1)
        later()
        main.findViewById<View>(R.id.materialButtonRisingPopularity).performClick()
        main.user = null
        assertEquals(listOf("Apple"), firstChoices(main, 1, R.id.recyclerViewRising))
    }

    // The coins-per-vote sheet is for signed-in users; the anonymous session gets a message.
    @Test
    fun coinsPerVoteNeedsSignedInUser() {
        val main = startApp()
        later()
        tab(main, 2)
        press(main.findViewById(R.id.appBarLayoutFreshCoinsPerVote))
        assertEquals("You are not signed in.", ShadowToast.getTextOfLatestToast())
    }

    private fun prefs() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idle()
    }

    private fun press(view: View) {
        later()
        click(view)
    }

    private fun tab(main: ActivityMain, index: Int) {
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
        idle()
    }

    /** Opens the categories sheet, taps the chips and Apply. */
    private fun pickCategories(main: ActivityMain, vararg chips: Int) {
        later()
        shadowOf(main).clickMenuItem(R.id.menuItemCategories)
        idle()
        val sheet = latestDialog()
        for (chip in chips) press(sheet.findViewById(chip))
        press(sheet.findViewById(R.id.buttonCategoriesApply))
        if (sheet.isShowing) sheet.dismiss()
    }

    /** Choice A of each row of a tab's list. */
    private fun firstChoices(main: ActivityMain, tabIndex: Int, listId: Int): List<String> {
        tab(main, tabIndex)
        val list = main.findViewById<RecyclerView>(listId)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceA).text.toString()
        }
    }
}
