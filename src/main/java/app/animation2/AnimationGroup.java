/*
 * Runs a set of view animations as one unit. start() gives every entry in animators the shared
 * start delay, interpolator and completion listener, then starts each view's animator, and
 * cancel() stops them all. The running flag keeps either call from running twice, and
 * AnimationListenerAdapter clears it again once every entry has ended.
 */
package app.animation2;

import viewsupport.CommentSectionAdapter;

import android.view.View;
import android.view.animation.BaseInterpolator;

import listeners.AnimationListenerBase;

import java.util.ArrayList;

public final class AnimationGroup {
    public long startDelay;
    public BaseInterpolator interpolator;
    public final AnimationListenerAdapter listenerAdapter;
    public final ArrayList animators;
    public AnimationListenerBase listener;
    public boolean running;

    public AnimationGroup() {
        // -1 means no delay; start() only applies values of zero or more.
        startDelay = -1;
        listenerAdapter = new AnimationListenerAdapter(this);
        animators = new ArrayList();
    }

    public final void cancel() {
        if (running) {
            // Entries must be CommentSectionAdapter instances, or the cast in this loop fails.
            for (CommentSectionAdapter mo : (ArrayList<CommentSectionAdapter>) animators) {
                mo.cancel();
            }
            running = false;
        }
    }

    public final void start() {
        if (!running) {
            for (CommentSectionAdapter mo : (ArrayList<CommentSectionAdapter>) animators) {
                if (startDelay >= 0L) {
                    mo.setStartDelay(startDelay);
                }

                if (interpolator != null) {
                    View view = (View) mo.viewRef.get();
                    if (view != null) {
                        view.animate()
                                .setInterpolator(interpolator);
                    }
                }

                if (listener != null) {
                    mo.setListener(listenerAdapter);
                }

                View view = (View) mo.viewRef.get();
                if (view != null) {
                    view.animate().start();
                }
            }

            running = true;
        }
    }
}
