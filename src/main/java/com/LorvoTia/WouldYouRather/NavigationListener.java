/*
 * Sets ActivityMain's app bar elevation on each navigation change. The bar is flat (0) on the user
 * profile, selector and search destinations and raised by 4dp everywhere else.
 */
package com.LorvoTia.WouldYouRather;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;


public final class NavigationListener implements NavController.OnDestinationChangedListener {
    public final ActivityMain activity;

    public NavigationListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle bundle) {
        boolean started = ActivityMain.isMainActive;
        ActivityMain activity = this.activity;
        int destinationId = destination.getId();
        // 4dp is turned into pixels with the system display density rather than the activity's
        // resources; at density 3.0 that is 12px.
        if (destinationId != ViewIdConstants.navigationUserProfile
                && destinationId != ViewIdConstants.navigationWouldYouRatherSelector
                && destinationId != ViewIdConstants.navigationSearchQuestions) {
            ((AppBarLayout) activity.binding.c.appBarLayout).setElevation(Resources.getSystem().getDisplayMetrics().density * 4.0f);
            return;
        }
        ((AppBarLayout) activity.binding.c.appBarLayout).setElevation(0.0f);
    }
}
