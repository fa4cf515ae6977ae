/*
 * Global-layout callback that calls the activity's onLayoutReady once. The layoutReady flag is set
 * before that call, so later layout passes do nothing.
 */
package com.LorvoTia.WouldYouRather;

import android.view.ViewTreeObserver;

public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ActivityMain activity;

    public LayoutReadyListener(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        final ActivityMain a = activity;

        if (!a.layoutReady) {
            a.layoutReady = true;

            a.onLayoutReady();
        }
    }

}
