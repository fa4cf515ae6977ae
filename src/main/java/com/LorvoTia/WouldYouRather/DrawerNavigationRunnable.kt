/*
 * Holds the tapped menu item and the nav controller until the posted run. NavigationUI then goes
 * to the destination whose id matches the item's id, and its boolean result is not used here.
 */
package com.LorvoTia.WouldYouRather

import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI

/**
 * Opens the destination of a top-level drawer item. ActivityMain posts it with a short delay, so
 * the drawer has closed before the new screen is built.
 */
class DrawerNavigationRunnable(private val item: MenuItem, private val navController: NavController) : Runnable {
    override fun run() {
        NavigationUI.onNavDestinationSelected(item, navController)
    }
}
