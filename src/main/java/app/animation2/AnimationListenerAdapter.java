/*
 * Listener with two jobs, chosen by which constructor is used. For an AnimationGroup it turns many
 * per-animator callbacks into one start call and one end call on the group's listener. For a
 * WidgetWrapper it shows the view on start and puts back its earlier visibility on end, unless the
 * animation was cancelled.
 */
package app.animation2;

import android.view.View;

import listeners.AnimationListenerBase;

import widget.WidgetWrapper;

public final class AnimationListenerAdapter extends AnimationListenerBase {
    public final Object target;
    public boolean started;
    /**
     * In group mode, the number of animators that have ended in the current run; in widget mode,
     * the visibility value to restore.
     */
    public int counter;
    // 0: forwards to an AnimationGroup, 1: restores a widget's visibility
    public final int mode;

    public AnimationListenerAdapter(AnimationGroup group) {
        super(0);
        this.mode = 0;
        this.target = group;
        started = false;
        counter = 0;
    }

    public AnimationListenerAdapter(WidgetWrapper appBarLayoutListener, int originalVisibility) {
        super(0);
        this.mode = 1;
        this.target = appBarLayoutListener;
        counter = originalVisibility;
        started = false;
    }

    @Override
    public void onAnimationCancel() {
        switch (mode) {
            case 1:
                started = true;
        }
    }

    @Override
    public final void onAnimationStart() {
        switch (mode) {
            case 0:
                // Only the first start in a run is forwarded.
                if (!started) {
                    started = true;
                    if (((AnimationGroup) target).listener != null) {
                        ((AnimationGroup) target).listener.onAnimationStart();
                    }
                }
                break;
            default:
                ((WidgetWrapper) target).view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd() {
        switch (mode) {
            case 0:
                // Example: with three animators, the third end call fires the group's end
                // listener, then resets counter and started and clears running so the group can
                // start again.
                if (++counter == ((AnimationGroup) target).animators.size()) {
                    if (((AnimationGroup) target).listener != null) {
                        ((AnimationGroup) target).listener.onAnimationEnd();
                    }
                    counter = 0;
                    started = false;
                    ((AnimationGroup) target).running = false;
                }
                break;
            default:
                if (!started) {
                    ((WidgetWrapper) target).view.setVisibility(counter);
                }
                break;
        }
    }
}
