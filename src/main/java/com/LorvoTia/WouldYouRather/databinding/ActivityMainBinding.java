/*
 * Holds views of the main activity layout that were already found elsewhere. It has no inflate or
 * bind method, so whoever constructs it supplies each view.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.navigation.NavigationView;

/**
 * View binding of activity_main: the drawer holding the app_bar_main include and the navigation
 * view. The field names are the ones ActivityMain and its helpers read.
 */
public final class ActivityMainBinding implements ViewBinding {
    /** The root drawer. */
    @NonNull
    public final DrawerLayout b;
    /** The app_bar_main include. */
    @NonNull
    public final AppBarMainBinding c;
    /** The drawer (the root itself). */
    @NonNull
    public final DrawerLayout drawerLayout;
    /** The navigation view with the drawer menu and header. */
    @NonNull
    public final NavigationView f;

    public ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding appBarMain,
            @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navigationView) {
        this.b = rootView;
        this.c = appBarMain;
        this.drawerLayout = drawerLayout;
        this.f = navigationView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // The root is b. drawerLayout is a separate field and is the same view only when the
        // caller passes the same DrawerLayout twice.
        return b;
    }
}
