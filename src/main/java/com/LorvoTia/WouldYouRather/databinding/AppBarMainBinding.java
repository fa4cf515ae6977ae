/*
 * Holds the views of the app bar layout exactly as they are passed in, with no inflate or bind
 * method of its own. Nested content is reached through c.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * View binding of app_bar_main: the app bar with the toolbar, the content_main include and the
 * dimmed background shown behind the comment section.
 */
public final class AppBarMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppBarLayout appBarLayout;
    /** The content_main include. */
    @NonNull
    public final ContentMainBinding c;
    /** The toolbar used as the action bar. */
    @NonNull
    public final MaterialToolbar d;
    /** The background shown behind the comment section. */
    @NonNull
    public final View f;

    public AppBarMainBinding(@NonNull View rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull ContentMainBinding contentMain, @NonNull MaterialToolbar toolbar,
            @NonNull View viewCommentSectionBackground) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.c = contentMain;
        this.d = toolbar;
        this.f = viewCommentSectionBackground;
    }

    @NonNull
    @Override
    public View getRoot() {
        // Returns the rootView parameter, which is kept apart from appBarLayout.
        return rootView;
    }
}
