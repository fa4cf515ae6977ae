/*
 * Smoke test: with one seeded question and a signed-in user, the first screen after launch must
 * show that question's first choice somewhere in its views.
 */
package com.LorvoTia.WouldYouRather

import org.junit.Assert.assertTrue
import org.junit.Test

class LaunchTest : AppTest() {
    @Test
    fun startShowsPopularQuestion() {
        seedQuestion("q1", "Fly like a bird", "Swim like a fish")
        signIn()
        val main = startApp()
        val shown = texts(main.window.decorView)
        println(shown)
        assertTrue(shown.toString(), shown.contains("Fly like a bird"))
    }
}
