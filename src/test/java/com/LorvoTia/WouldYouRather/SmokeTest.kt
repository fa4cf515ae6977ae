/*
 * Checks under Robolectric that StringResourceIds.app_name resolves to "Would You Rather" in the
 * test application's resources.
 */
package com.LorvoTia.WouldYouRather

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun pinnedStringResolves() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Would You Rather", context.getString(StringResourceIds.app_name))
    }
}
