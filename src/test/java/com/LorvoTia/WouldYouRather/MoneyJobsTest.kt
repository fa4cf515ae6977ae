/*
 * Covers the features that rest on Play services, billing, ads and consent, on a device that
 * ShadowPlayServicesPresent makes report Play services as available. Each test launches through
 * startApp, acts through drawer items, menu items or taps, and then checks toasts, started
 * intents, shared preferences and database documents. Screens that the app starts as new
 * activities are built from the recorded intent with next(), since Robolectric only records a
 * started activity. The click throttle's last tap and the app locales are reset before and after
 * every test, so one test's taps or language cannot reach another.
 */
package com.LorvoTia.WouldYouRather

import android.content.Context
import app.util.ClickThrottle
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.preference.PreferenceManager
import com.android.billingclient.api.BillingClient
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.card.MaterialCardView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentInformationStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Robolectric's device has no Google Play services (no Google-signed com.google.android.gms), so
 * the app would hide everything that needs Play (remove ads, free-coins video, review, update).
 * These tests run on a device that has them.
 */
@Implements(GoogleApiAvailabilityLight::class)
class ShadowPlayServicesPresent {
    /**
     * Replaces the availability check with one that ignores the context and always returns the
     * same fixed result.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = 0
}

/** Consent, coins, boost, remove ads, ads, settings, invite, rate, contact, links. */
@Config(shadows = [ShadowPlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class MoneyJobsTest : AppTest() {

    /**
     * The click throttle's last tap and the app locales are static: neither an earlier test's nor
     * this one's may reach another test. (The night mode is set again by every launch.)
     */
    @Before
    @After
    fun forgetStaticState() {
        // Reflection reaches the private static field. Long.MIN_VALUE / 2 lies far in the past,
        // yet now minus it still fits in a Long, where now minus Long.MIN_VALUE would overflow.
        ClickThrottle::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        // An empty locale list means no app-specific language, undoing the settings test's choice
        // of de.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /**
     * Read anew on each use, from the default preferences of the test application.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    /** A tap after the click throttle's window (the app refuses taps closer than 400 ms). */
    private fun tap(view: View) {
        // Idles the main looper 500 ms first, past the 400 ms throttle window, then taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        click(view)
    }

    /**
     * Waits out the throttle, fires the drawer item, then waits and drains again so whatever the
     * item opens is ready.
     */
    private fun drawerItem(main: ActivityMain, id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        main.findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(id, 0)
        idle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        idle()
    }

    /**
     * Text of a header view, compared with coin totals in the tests below.
     */
    private fun headerCoins(main: ActivityMain) = (main.headerBinding.e as TextView).text.toString()

    /**
     * Null when no toast has been shown, otherwise its text as a String.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * The cast fails if the dialog is not an AlertDialog.
     */
    private fun positive(dialog: android.app.Dialog) = (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    /** Starts the activity that the given activity started last. */
    private fun <T : android.app.Activity> next(from: android.app.Activity, type: Class<T>): T {
        // Takes the next recorded intent, checks that it targets the expected class and builds
        // that activity from it through setup().
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    @Test
    fun consentIsAskedAndThePolicyScreenHoldsUntilConsent() {
        // The consent stub is made to require consent, so launch runs the consent form and stores
        // its result.
        ConsentInformationStub.requireConsentForTests()
        startApp()
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ActivityMain.consentInformation!!.consentStatus)
        // The stored purpose consents string is compared as a whole.
        assertEquals("11111111111", prefs.getString("IABTCF_PurposeConsents", null))

        // The user withdrew consent, and the privacy form was already offered six times.
        prefs.edit().putString("IABTCF_PurposeConsents", "0").putInt("consent_policy_shown", 7).apply()
        // With consent withdrawn, launch starts ActivityConsentPolicy, which next() builds.
        val policy = next(startApp(), ActivityConsentPolicy::class.java)
        // A back press must not close the policy screen; only its button finishes it, raising the
        // shown count from 7 to 8.
        policy.onBackPressedDispatcher.onBackPressed()
        idle()
        assertFalse(policy.isFinishing)
        tap(policy.findViewById(R.id.buttonUserConsentPolicy))
        assertTrue(policy.isFinishing)
        assertEquals(8, prefs.getInt("consent_policy_shown", 0))
    }

    @Test
    fun headerShowsCoinsAndTheFreeCoinsVideoAddsItsReward() {
        val user = signIn()
        // 100 coins in the account appear in the header at launch.
        doc("users/${user.uid}").update("coins", 100L)
        val main = startApp()
        assertEquals("100", headerCoins(main))

        shadowOf(main).clickMenuItem(R.id.menuItemFreeCoins)
        idle()
        // The video reward adds 10 coins: toast, header 110 and one rewarded_coins document.
        tap(latestDialog().findViewById(R.id.buttonWatchVideo))
        assertEquals("You received 10 free coins!", toast())
        assertEquals("110", headerCoins(main))
        assertEquals(1, doc("users/${user.uid}").collection("rewarded_coins").get().result.documents.size)
        // The lock is stored as an absolute time; subtracting now gives what remains, expected
        // between 55 and 60 seconds to allow for the time the test took.
        val lockedFor = prefs.getLong("rewarded_video_lock", 0L) - System.currentTimeMillis()
        assertTrue(lockedFor in 55_000L..60_000L)

        // Within the lock a second video is refused with the not-available toast, and the coins
        // stay at 110.
        shadowOf(main).clickMenuItem(R.id.menuItemFreeCoins)
        idle()
        tap(latestDialog().findViewById(R.id.buttonWatchVideo))
        assertEquals(main.getString(R.string.coins_free_video_not_available), toast())
        assertEquals("110", headerCoins(main))
    }

    private fun openBoostSheet(main: ActivityMain): android.app.Dialog {
        // Taps the same header view that headerCoins reads, opening a screen in
        // fragmentContainerView whose tabs include one titled Content.
        tap(main.headerBinding.e as View)
        // The tab is picked by its title, not its position; the boost entry then opens the sheet,
        // returned as the latest dialog.
        val tabs = main.findViewById<View>(R.id.fragmentContainerView).findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Content" }.select()
        idle()
        tap(main.window.decorView.findViewById(R.id.linearLayoutBoost))
        return latestDialog()
    }

    @Test
    fun boostingOnesOwnQuestionSpendsCoinsAndOutlinesTheBoost() {
        val user = signIn()
        seedQuestion("q1", "Fly", "Swim", "user_id" to user.uid, "user_name" to "ann")
        doc("users/${user.uid}").update("coins", 100L)
        val main = startApp()
        val sheet = openBoostSheet(main)
        // The first boost card, once confirmed, costs 10 coins here, 100 to 90 in both the account
        // and the header, and adds one question_boosts document.
        tap(sheet.findViewById(R.id.cardViewBoost_1))
        tap(positive(latestDialog()))

        assertEquals(main.getString(R.string.content_boost_started), toast())
        assertEquals(90L, doc("users/${user.uid}").get().result.getLong("coins"))
        assertEquals("90", headerCoins(main))
        assertEquals(1, doc("questions/q1").collection("question_boosts").get().result.documents.size)
        // A stroke width of 2 marks the running boost's card.
        assertEquals(2, sheet.findViewById<MaterialCardView>(R.id.cardViewBoost_1).strokeWidth)

        // Opened again, the sheet outlines the running boost and refuses a second one.
        sheet.dismiss()
        val again = openBoostSheet(main)
        // A new sheet still marks card 1, and picking card 2 only gives the wait-to-finish toast.
        assertEquals(2, again.findViewById<MaterialCardView>(R.id.cardViewBoost_1).strokeWidth)
        tap(again.findViewById(R.id.cardViewBoost_2))
        assertEquals(main.getString(R.string.content_boost_wait_to_finish), toast())
    }

    @Test
    fun removeAdsListsTheProductsABuyEndsUnpaidAndAPurchaseRemovesAds() {
        val main = startApp()
        drawerItem(main, R.id.navigationRemoveAds)
        val screen = next(main, ActivityRemoveAds::class.java)
        val shown = texts(screen.window.decorView)
        // All five product prices appear, and the status text reads Ads: enabled.
        for (price in listOf("$0.99", "$2.99", "$6.99", "$19.99", "$29.99")) assertTrue(shown.toString(), price in shown)
        assertTrue("Ads: enabled" in shown)

        // Without a granted purchase the buy ends as cancelled; reading with a default of true
        // proves remove_ads was written as false.
        tap(screen.findViewById(R.id.buttonRemoveAdsBuy_2))
        assertEquals(main.getString(R.string.remove_ads_ads_payment_cancelled), toast())
        assertFalse(prefs.getBoolean("remove_ads", true))

        BillingClient.grantPurchaseForTests("remove_ads_1_month", false)
        // After the purchase is granted the same button succeeds: disabled toast, remove_ads true
        // and the status reading Ads: disabled.
        tap(screen.findViewById(R.id.buttonRemoveAdsBuy_2))
        assertEquals(main.getString(R.string.remove_ads_ads_disabled), toast())
        assertTrue(prefs.getBoolean("remove_ads", false))
        assertTrue("Ads: disabled" in texts(screen.window.decorView))

        // A fresh launch reads remove_ads and hides the banner container.
        val after = startApp()
        assertEquals(View.GONE, after.findViewById<View>(R.id.frameLayoutAdContainerView).visibility)
    }

    @Test
    fun theBannerLoadsAndTheInterstitialComesEveryFewVotes() {
        for (i in 1..10) seedQuestion("r$i", "Apple $i", "Pear $i", "total_votes" to 20L - i)
        // clicks_for_ad starts at 4, so the count carries on from there.
        prefs.edit().putInt("clicks_for_ad", 4).apply() // votes counted in an earlier visit
        signIn()
        val main = startApp()
        // With ads not removed, launch initializes ads and shows the banner with the main ad unit
        // id.
        assertTrue(main.adsInitialized)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.frameLayoutAdContainerView).visibility)
        assertEquals(main.getString(R.string.admob_main_ad), main.bannerAdView!!.adUnitId)

        // Rising: clicks_for_ad_max is 8; the interstitial loads at vote 12 and shows at vote 14.
        main.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        idle()
        val pager = main.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager2)
        val rows = pager.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewRising)
        for (row in 0 until 10) {
            // Laying out at 1080 by 40000 px keeps all ten rows attached as children, so
            // getChildAt(row) reaches each; it is redone before every tap.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            rows.layout(0, 0, 1080, 40000)
            tap(rows.getChildAt(row).findViewById(R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA))
            // row 7 is the eighth vote here, 4 + 8 = 12, when the interstitial must be loaded; the
            // tenth vote, 14, shows it.
            if (row == 7) assertTrue(main.interstitialAd != null)
        }
        // Showing it clears interstitialAd, resets clicksForAd to 0 and stores 6 as the new
        // clicks_for_ad_max.
        assertNull(main.interstitialAd) // shown
        assertEquals(0, main.viewModel.clicksForAd)
        assertEquals(6, prefs.getInt("clicks_for_ad_max", 0))
    }

    @Test
    fun settingsChangeAppearanceAndLanguageAndTheAppFollows() {
        val main = startApp()
        drawerItem(main, R.id.navigationSettings)
        val intent = shadowOf(main).nextStartedActivity

        // Each choice builds a fresh ActivitySettings from the recorded intent, lays out its
        // preference list so rows exist, taps the row whose texts contain the title and clicks the
        // option at index in the list dialog.
        fun choose(title: String, index: Int) {
            val settings = Robolectric.buildActivity(ActivitySettings::class.java, intent).setup().get()
            idle()
            val list = (settings.supportFragmentManager.findFragmentById(R.id.settings_container) as ActivitySettings.SettingsFragment).listView
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 20000)
            tap((0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) })
            val options = (latestDialog() as AlertDialog).listView
            options.performItemClick(options.getChildAt(index), index, index.toLong())
            idle()
        }

        // Option 1 of Appearance stores light, turns night mode off and recreates the main
        // activity, shown by the old instance being destroyed.
        choose("Appearance", 1)
        assertEquals("light", prefs.getString("appearance", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertTrue(main.isDestroyed) // recreated in the new appearance

        // Option 1 of Preferred language stores de and sets it as the app locale; a new launch
        // then reports appLanguage de.
        choose("Preferred language", 1)
        assertEquals("de", prefs.getString("preferred_language", null))
        assertEquals("de", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        startApp()
        assertEquals("de", ActivityMain.appLanguage)
    }

    @Test
    fun inviteAFriendSharesTheInvitationText() {
        val main = startApp()
        drawerItem(main, R.id.navigationInviteAFriend)
        tap(main.findViewById(R.id.buttonShare))
        // Sharing goes through a chooser that wraps an ACTION_SEND intent carrying the share_text
        // string.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(main.getString(R.string.share_text), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun rateOpensTheStoreAndTheEighthVisitAsksForAReview() {
        val main = startApp()
        drawerItem(main, R.id.navigationRate)
        val store = shadowOf(main).nextStartedActivity
        // The rate item opens the app's own store page, aimed at the store app's package.
        assertEquals("https://play.google.com/store/apps/details?id=${main.packageName}", store.dataString)
        assertEquals("com.android.vending", store.`package`)

        // The review flow needs the Play Store: Play's FakeReviewManager stands in for it.
        prefs.edit().putInt("visits", 7).apply()
        // visits at 7 makes this launch the eighth.
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        // Launch goes through ActivityStart as the launcher would; ActivityMain is then built from
        // the intent it started.
        val start = Robolectric.buildActivity(ActivityStart::class.java, launch).setup().get()
        val controller = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(start).nextStartedActivity).create()
        // The fake review manager is set after create and before start, so every later lifecycle
        // step uses it.
        controller.get().reviewManager = FakeReviewManager(controller.get())
        controller.start().postCreate(null).resume().visible()
        idle()
        // The visit count reaches 8, and locked_rating is set once the review flow has run.
        assertEquals(8, prefs.getInt("visits", 0))
        assertTrue(prefs.getBoolean("locked_rating", false))
    }

    @Test
    fun reportingAProblemSendsTheMessageToTheContactFunction() {
        val user = signIn()
        val main = startApp()
        drawerItem(main, R.id.navigationReportAProblem)
        val dialog = latestDialog()
        val send = positive(dialog)
        // The send button stays disabled while the fields are empty.
        assertFalse(send.isEnabled) // an empty message can't be sent

        val fields = mutableListOf<EditText>()
        // Collects EditTexts depth first in view order; the test takes the first as the email and
        // the second as the description.
        fun walk(v: View) { if (v is EditText) fields += v else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(dialog.window!!.decorView)
        fields[0].setText("ann@example.com")
        fields[1].setText("The app crashes")
        // With both filled, send is enabled; sending closes the dialog and writes one contact
        // document.
        assertTrue(send.isEnabled)
        tap(send)

        assertFalse(dialog.isShowing)
        val sent = db.collection("contact").get().result.documents.single()
        assertEquals("ann@example.com", sent.getString("contact_email"))
        assertEquals("The app crashes", sent.getString("contact_description"))
        assertEquals("REPORT_A_PROBLEM", sent.getString("contact_type"))
        // contact_other begins with the user id line, followed by the app version line.
        assertTrue(sent.getString("contact_other")!!.startsWith("User ID: ${user.uid}\nApp Version: 2.16"))
    }

    @Test
    fun socialLinksAndTheWebsiteOpenTheirPagesAndUpdateShowsOnlyWhenAvailable() {
        val main = startApp()
        // Each social item maps to the package its view intent targets; the website item sets no
        // package, so any app may open it.
        val expected = mapOf(
            R.id.navigationSocialFacebook to "com.facebook.katana",
            R.id.navigationSocialX to "com.twitter.android",
            R.id.navigationSocialInstagram to "com.instagram.android",
            R.id.navigationSocialYouTube to "com.google.android.youtube",
            R.id.navigationWebsite to null
        )
        for ((item, app) in expected) {
            drawerItem(main, item)
            val opened = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(app, opened.`package`)
        }

        val updateGroup = main.findViewById<NavigationView>(R.id.navigationView).menu.findItem(R.id.navigationUpdateTitle)
        // The update entry stays hidden until update info arrives.
        assertFalse(updateGroup.isVisible)
        // Play's FakeAppUpdateManager tells of an update, as the Play Store would.
        val updates = FakeAppUpdateManager(main).apply { setUpdateAvailable(217) }
        // The listener is handed the fake manager's update info directly; afterwards the update
        // group shows and its item opens the store app.
        MainSuccessListener(main, 2).onSuccess(updates.appUpdateInfo.result)
        idle()
        assertTrue(updateGroup.isVisible)
        drawerItem(main, R.id.navigationUpdate)
        assertEquals("com.android.vending", shadowOf(main).nextStartedActivity.`package`)
    }
}
