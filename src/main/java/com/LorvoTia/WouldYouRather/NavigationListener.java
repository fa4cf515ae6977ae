package com.LorvoTia.WouldYouRather;

import android.content.res.Resources;
import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;

public final class NavigationListener implements u0.DestinationChangedListener {
    public final ActivityMain activity;

    public NavigationListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(u0.NavigationController controller, u0.Destination destination, Bundle bundle) {
        boolean started = ActivityMain.started;
        ActivityMain activity = this.activity;
        int destinationId = destination.id;
        // Three destinations get a flat app bar. Every other destination gets 4dp of elevation,
        // for example 12 px at density 3.
        if (destinationId != ViewIdConstants.navigationUserProfile
                && destinationId != ViewIdConstants.navigationWouldYouRatherSelector
                && destinationId != ViewIdConstants.navigationSearchQuestions) {
            ((AppBarLayout) ((l5.ContentBinding) activity.activityBinding.content).appBarLayout).setElevation(Resources.getSystem().getDisplayMetrics().density * 4.0f);
            return;
        }
        ((AppBarLayout) ((l5.ContentBinding) activity.activityBinding.content).appBarLayout).setElevation(0.0f);
    }
}
