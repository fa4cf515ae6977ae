/*
 * Turns a launch into a snapshot. ActivityStart is built from the manifest's launch intent, and
 * the intent it records is fed to a second build, of ActivityMain. The looper is drained before
 * the decor view is drawn and walked, so the image and the text list describe the same settled
 * window.
 */
package com.LorvoTia.WouldYouRather

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The README's start command: launches the app the way the launcher does (the manifest's
 * MAIN/LAUNCHER activity, ActivityStart), follows the intent it starts into ActivityMain, lets the
 * main looper run, then writes a PNG of the window and the texts that are shown to
 * target/start/. Not a test of its own (surefire runs it only when asked by name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is read from the manifest's launcher entry, not named in code, so this follows
        // whichever activity the launcher would open; setup() takes it through create, start and
        // resume.
        val start = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch)
            .setup().get()
        // Robolectric records the intent ActivityStart starts instead of opening it; if none was
        // started, the non-null Intent type fails the run here.
        val next: Intent = shadowOf(start).nextStartedActivity
        val main = Robolectric.buildActivity(ActivityMain::class.java, next).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

        val out = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }
        val root = main.window.decorView
        // createBitmap rejects a zero width or height, so a window that was never laid out still
        // gives a 1×1 image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val texts = mutableListOf<String>()
        collect(root, texts)
        File(out, "texts.txt").writeText(texts.joinToString("\n") + "\n")
        println("Started ${start.javaClass.simpleName} -> ${main.javaClass.simpleName}; wrote ${out.absolutePath}/screen.png and texts.txt:")
        texts.forEach { println("  $it") }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // isShown is false when this view or any ancestor is not visible, so whole hidden subtrees
        // are skipped; blank texts are dropped as well.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
