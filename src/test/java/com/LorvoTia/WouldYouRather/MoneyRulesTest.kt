/*
 * Runs the whole app under Robolectric to check the money rules: Play-only features, refused free
 * coins and boosts, skipped consent, and remove-ads purchases. Each test seeds the user and
 * Firestore documents, starts the app, acts through views and menus, then checks toasts,
 * preferences and stored documents. Tests that need Play services swap in
 * ShadowPlayServicesPresent and instrument its package. The click-throttle state is reset before
 * and after every test.
 */
package com.LorvoTia.WouldYouRather

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.util.ClickThrottle
import com.android.billingclient.api.BillingClient
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.ump.ConsentInformation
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The rules and error paths of consent, coins, boosts and purchases. */
class MoneyRulesTest : AppTest() {

    /** The click throttle's last tap is static: no test's taps may throttle another test's. */
    @Before
    @After
    fun forgetEarlierTaps() {
        // Half of Long.MIN_VALUE: a current time in milliseconds minus this value stays positive
        // and inside the Long range. Subtracting Long.MIN_VALUE itself would wrap around to a
        // negative number.
        ClickThrottle::class.java.getDeclaredField("lastClick").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
    }

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    private fun tap(view: View) {
        // Advances the paused main looper's clock by 500 ms and runs what falls due before
        // clicking, so two taps in one test never share an instant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        click(view)
    }

    /**
     * Text of the most recent toast, or null when none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /**
     * Opens the free-coins sheet from the options menu and returns its watch-video button, whose
     * visibility and taps the tests check.
     */
    private fun freeCoinsSheet(main: ActivityMain): Button {
        shadowOf(main).clickMenuItem(R.id.menuItemFreeCoins)
        idle()
        return latestDialog().findViewById(R.id.buttonWatchVideo)
    }

    @Test
    fun withoutPlayServicesThePlayOnlyPartsAreHidden() {
        // Without the Play services shadow, both the remove-ads drawer entry and the watch-video
        // button stay hidden, even for a signed-in user.
        signIn()
        val main = startApp()
        val menu = main.findViewById<NavigationView>(R.id.navigationView).menu
        assertFalse(menu.findItem(R.id.navigationRemoveAds).isVisible)
        assertEquals(View.GONE, freeCoinsSheet(main).visibility)
    }

    @Test
    @Config(shadows = [ShadowPlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun freeCoinsNeedASignedInUserBelowTheMaximum() {
        // Signed out, the button stays gone even with Play services present.
        assertEquals(View.GONE, freeCoinsSheet(startApp()).visibility)

        val user = signIn()
        // 1200 coins is above the maximum; the header text checked next reads 999 for that
        // balance.
        doc("users/${user.uid}").update("coins", 1200L)
        val main = startApp()
        assertEquals("999", (main.headerBinding.e as TextView).text.toString())
        tap(freeCoinsSheet(main))
        assertEquals(main.getString(R.string.coins_at_max), toast())
        // No rewarded-coins record and no video lock preference, so the refusal comes before the
        // reward flow starts.
        assertEquals(0, doc("users/${user.uid}").collection("rewarded_coins").get().result.documents.size)
        assertFalse(prefs.contains("rewarded_video_lock"))
    }

    @Test
    fun aBoostCostingMoreThanTheCoinsIsRefused() {
        val user = signIn()
        seedQuestion("q1", "Fly", "Swim", "user_id" to user.uid, "user_name" to "ann")
        // 20 coins against the 25-coin boost tapped below: the price is 5 over the balance.
        doc("users/${user.uid}").update("coins", 20L)
        val main = startApp()
        tap(main.headerBinding.e as View)
        // The tabs are found inside the fragment container, and the one labelled Content is picked
        // by its label, not by its position.
        val tabs = main.findViewById<View>(R.id.fragmentContainerView).findViewById<TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Content" }.select()
        idle()
        tap(main.window.decorView.findViewById(R.id.linearLayoutBoost))
        val sheet = latestDialog()
        tap(sheet.findViewById(R.id.cardViewBoost_2)) // 25 coins
        assertEquals(main.getString(R.string.content_boost_confirmation_not_enough_coins), toast())
        // The same sheet is still on top, so no confirmation opened; the balance and the boosts
        // collection stay untouched.
        assertTrue(latestDialog() === sheet) // no confirmation
        assertEquals(20L, doc("users/${user.uid}").get().result.getLong("coins"))
        assertEquals(0, doc("questions/q1").collection("question_boosts").get().result.documents.size)
    }

    @Test
    fun consentIsNotAskedWhereItIsNotRequired() {
        val main = startApp()
        // No consent is required in this setup, so the IAB TCF purpose-consents key and the
        // policy-shown flag stay unset, no consent screen starts and the ad container shows.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, ActivityMain.consentInformation!!.consentStatus)
        assertFalse(prefs.contains("IABTCF_PurposeConsents"))
        assertFalse(prefs.contains("consent_policy_shown"))
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.frameLayoutAdContainerView).visibility)
    }

    @Test
    @Config(shadows = [ShadowPlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun thePolicyScreenClosesOnceAdsAreRemoved() {
        val controller = Robolectric.buildActivity(ActivityConsentPolicy::class.java).setup()
        val policy = controller.get()
        idle()
        tap(policy.findViewById(R.id.buttonUserConsentPolicyRemoveAds))
        val intent = shadowOf(policy).nextStartedActivity
        val removeAds = Robolectric.buildActivity(ActivityRemoveAds::class.java, intent).setup().get()
        idle()
        // Queues a remove_ads purchase in the billing test double so the buy button below
        // completes it.
        BillingClient.grantPurchaseForTests("remove_ads", true)
        tap(removeAds.findViewById(R.id.buttonRemoveAdsBuy_5))
        assertTrue(prefs.getBoolean("remove_ads", false))
        assertFalse(policy.isFinishing)
        // Right after buying, the policy screen is still open; it finishes only once it passes
        // through resume.
        controller.pause().resume()
        assertTrue(policy.isFinishing)
    }

    @Test
    @Config(shadows = [ShadowPlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
    fun anOwnedPurchaseIsRestoredAtStartAndKeepsAdsAway() {
        // A purchase owned before start is restored by startApp: the preference and the activity's
        // removeAds flag both turn on.
        BillingClient.grantPurchaseForTests("remove_ads_1_year", false)
        val main = startApp()
        assertTrue(prefs.getBoolean("remove_ads", false))
        assertTrue(main.removeAds)

        val again = startApp()
        // A fresh start reads the saved state: the ad container is gone and asking for an
        // interstitial loads none.
        assertEquals(View.GONE, again.findViewById<View>(R.id.frameLayoutAdContainerView).visibility)
        again.showInterstitialAd()
        idle()
        assertNull(again.interstitialAd)

        val screen = Robolectric.buildActivity(ActivityRemoveAds::class.java).setup().get()
        idle()
        assertEquals(main.getString(R.string.remove_ads_active), screen.findViewById<Button>(R.id.buttonRemoveAdsBuy_4).text.toString())
        assertFalse(screen.findViewById<Button>(R.id.buttonRemoveAdsBuy_1).isEnabled)
    }
}
