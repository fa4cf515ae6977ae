package com.LorvoTia.WouldYouRather

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.google.android.ump.ConsentInformationStub
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Base of the job tests: fresh stand-ins for every test, seed data, a signed-in user, and the app
 * started the way the launcher starts it (ActivityStart, then the ActivityMain it opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
abstract class AppTest {
    /**
     * Getters rather than stored fields, so each access goes through getInstance after the
     * per-test reset.
     */
    val db: FirebaseFirestore get() = FirebaseFirestore.getInstance()
    val auth: FirebaseAuth get() = FirebaseAuth.getInstance()

    @Before
    fun freshStandIns() {
        FirebaseFirestore.clearForTests()
        FirebaseAuth.getInstance().resetForTests()
        BillingClient.clearPurchasesForTests()
        ConsentInformationStub.resetForTests()
        ActivityStart.pendingIntent = null
        // Static state that would leak from the previous test in the same JVM.
        app.util.ClickThrottle::class.java.getDeclaredField("lastClick").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE / 2)
    }

    /**
     * Every controller that startApp builds is recorded here so closeActivities can tear it down.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /**
     * Destroys the test's activities, so AppCompat's static list of live activities is empty before
     * the night mode and locales are reset (a reset recreates every live activity).
     */
    @After
    fun closeActivities() {
        // Reverse order destroys ActivityMain before the ActivityStart that opened it; runCatching
        // keeps one failing controller from skipping the rest and the resets below.
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        idle()
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(
            androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        androidx.appcompat.app.AppCompatDelegate.setApplicationLocales(
            androidx.core.os.LocaleListCompat.getEmptyLocaleList())
    }

    /** The document at a path like "questions/q1/votes/u1". */
    fun doc(path: String): DocumentReference {
        // Segments alternate collection and document, so a path needs an even count of at least
        // two: "questions/q1/votes/u1" gives questions→q1, then at i = 2 votes→u1; an odd count
        // runs past the end of parts.
        val parts = path.split('/')
        var ref = db.collection(parts[0]).document(parts[1])
        for (i in 2 until parts.size step 2) ref = ref.collection(parts[i]).document(parts[i + 1])
        return ref
    }

    fun seed(path: String, vararg fields: Pair<String, Any?>) {
        // set replaces the whole document with exactly these fields, and hashMapOf keeps the later
        // pair for a repeated key, so extra pairs passed last to seedQuestion override its
        // defaults: "total_votes" to 10L replaces 0L.
        doc(path).set(hashMapOf(*fields))
    }

    /** A question document with the fields the feeds query on. */
    fun seedQuestion(id: String, a: String, b: String, vararg more: Pair<String, Any?>) = seed(
        "questions/$id", "question_id" to id, "choice_a_text" to a, "choice_b_text" to b,
        "choice_a_votes" to 0L, "choice_b_votes" to 0L, "total_votes" to 0L, "comments" to 0L,
        "hot" to true, "shadow" to false, "rising" to true, "profanity" to false, "language" to "en",
        "priority" to 5L, "translated" to false, "user_id" to "author", "user_name" to "Author",
        "timestamp" to com.google.firebase.Timestamp.now(), *more
    )

    /** Signs a user in through the Auth stand-in (creating the account), verified if asked. */
    fun signIn(email: String = "ann@example.com", verified: Boolean = true): FirebaseUser {
        auth.createUserWithEmailAndPassword(email, "secret123")
        if (verified) {
            auth.verifyEmailForTests(email)
            // reload after verifying so that currentUser reflects the verified state.
            auth.currentUser!!.reload()
        }
        idle()
        return auth.currentUser!!
    }

    /** Starts the app from its launcher activity (or with the given intent) and returns ActivityMain. */
    fun startApp(intent: Intent? = null): ActivityMain {
        val app = RuntimeEnvironment.getApplication()
        // Without an intent, the package's launcher intent is used, the same one a tap on the app
        // icon sends.
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val start = Robolectric.buildActivity(ActivityStart::class.java, launch).also { started += it }
            .setup().get()
        // ActivityMain is built from the intent ActivityStart itself started, so every launch
        // passes through ActivityStart's routing.
        val main = Robolectric.buildActivity(ActivityMain::class.java, shadowOf(start).nextStartedActivity)
            .also { started += it }.setup().get()
        idle()
        return main
    }

    fun idle() {
        // Eight passes, because running queued work can post more; anything still queued after
        // eight rounds stays pending.
        repeat(8) { shadowOf(Looper.getMainLooper()).idle() }
    }

    fun click(view: View) {
        view.performClick()
        idle()
    }

    fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    /** The texts shown under a view. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // isShown is false when the view or any ancestor is not visible, so hidden branches
            // are skipped whole; blank texts are dropped, and the rest come depth-first in child
            // order.
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
