/*
 * The callback is created enabled, so it receives each back press before the system does. The
 * drawer check comes first, so back never navigates while the drawer is open. Only screens listed
 * as top-level in appBarConfiguration lead to the exit dialog.
 */
package com.LorvoTia.WouldYouRather

import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat

/**
 * ActivityMain's back handling: back closes an open drawer, on a top-level screen it asks whether
 * to leave the app (the exit dialog), and elsewhere it goes up one screen.
 */
class ExitBackPressedCallback(private val activity: ActivityMain) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val drawerLayout = activity.binding.drawerLayout
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
            return
        }
        val destination = activity.navController.currentDestination
        // A null current destination is treated like a top-level screen, so back still asks before
        // leaving.
        if (destination == null || activity.appBarConfiguration.topLevelDestinations.contains(destination.id)) {
            activity.showExitDialog()
        } else if (!activity.navController.navigateUp()) {
            // Nothing left to go back to in the graph: let the system handle it
            isEnabled = false
            // Disabling the callback first stops it from catching this same press again and
            // looping forever. It is enabled again right afterwards so it handles the next press.
            activity.onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }
}
