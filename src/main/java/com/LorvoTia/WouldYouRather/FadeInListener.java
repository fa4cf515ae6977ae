/*
 * Every animator callback keeps the adapter's empty default, so the fade-in needs no end action.
 * The constructor stores owner and kind exactly as given.
 */
package com.LorvoTia.WouldYouRather;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of a fade-in started by QuestionFragment.animateFade (kind 4). A view's animator is
 * shared, so setting this replaces a fade-out listener that would hide the view at its end; the
 * fade-in itself needs no end action.
 */
public final class FadeInListener extends AnimatorListenerAdapter {
    public final Object owner;
    public final int kind;

    public FadeInListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
