/*
 * Holds content_main's root and its ad container. It is built only through the public constructor,
 * with views the caller has already found. The root is kept as a plain View, so no layout type is
 * assumed.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** View binding of content_main: the navigation host and the banner ad container below it. */
public final class ContentMainBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    /** The banner ad container (frameLayoutAdContainerView). */
    @NonNull
    public final FrameLayout c;

    public ContentMainBinding(@NonNull View rootView, @NonNull FrameLayout frameLayoutAdContainerView) {
        this.rootView = rootView;
        this.c = frameLayoutAdContainerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
