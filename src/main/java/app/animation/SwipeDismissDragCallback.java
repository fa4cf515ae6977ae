/*
 * Drives a horizontal swipe-to-dismiss gesture for the view of a SwipeDismissBehavior. A drag is
 * accepted only for the tracked pointer. onViewCaptured stores the view's left edge in startLeft,
 * and clamping, fading and the release decision all measure from it. While dragging, the view
 * keeps its top, stays within one width of startLeft and fades as it moves away. On release it
 * either settles back at startLeft or goes one full width out, and the bar's timeout is paused for
 * drag states 1 and 2 and restored at state 0.
 */
package app.animation;

import app.bar.TransientBar;
import app.binding.ContentBinding;
import app.frame.FrameBinding;
import app.helper.PreferenceHelper;
import app.task.TaggedRunnable;
import app.view.ViewSupport;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

public final class SwipeDismissDragCallback extends PreferenceHelper
{
    /**
     * -1 means no pointer is tracked; onViewReleased sets it back to -1.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        super(13);
        this.behavior = behavior;
        this.activePointerId = -1;
    }

    @Override
    public final void onViewCaptured(int pointerId, View child) {
        this.activePointerId = pointerId;
        // Reference position for every offset measured later in this gesture.
        this.startLeft = child.getLeft();
        ViewParent parent = child.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeBehavior = this.behavior;
            // f is true only for the parent call below and is set false again right after it.
            swipeBehavior.f = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeBehavior.f = false;
        }
    }

    @Override
    public final void onDragStateChanged(int state) {
        FrameBinding listener = this.behavior.c;
        if (listener != null) {
            TransientBar bar = (TransientBar) listener.owner;
            // Any other state value leaves the timeout as it is.
            if (state == 0) {
                ContentBinding.getInstance().restoreTimeout(bar.callback);
            } else if (state == 1 || state == 2) {
                ContentBinding.getInstance().pauseTimeout(bar.callback);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int left, int top) {
        float width = view.getWidth();
        SwipeDismissBehavior swipeBehavior = this.behavior;
        float startFraction = swipeBehavior.h;
        float fadeStart = startFraction * width;
        float fadeEnd = width * swipeBehavior.i;
        float distance = Math.abs(left - this.startLeft);
        // The middle branch runs only when fadeStart < distance < fadeEnd, so its divisor is
        // always positive. Example: width 400, h 0.1 and i 0.6 give 40 and 240; a distance of 140
        // gives progress 0.5 and alpha 0.5.
        if (distance <= fadeStart) {
            view.setAlpha(1.0f);
        } else if (distance >= fadeEnd) {
            view.setAlpha(0.0f);
        } else {
            float progress = (distance - fadeStart) / (fadeEnd - fadeStart);
            view.setAlpha(Math.min(Math.max(0.0f, 1.0f - progress), 1.0f));
        }
    }

    @Override
    public final void onViewReleased(View view, float xVelocity, float yVelocity) {
        boolean dismiss;
        int targetLeft;
        this.activePointerId = -1;
        int width = view.getWidth();
        SwipeDismissBehavior swipeBehavior = this.behavior;
        // A fling decides by direction alone: direction 2 dismisses any fling, 0 one toward the
        // end side (right in LTR, left in RTL), 1 one toward the start side; other direction
        // values never dismiss on a fling.
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = ViewSupport.registry;
            boolean isRtl = view.getLayoutDirection() == 1;
            int swipeDirection = swipeBehavior.g;
            if ((swipeDirection == 2) || (swipeDirection == 0 && (isRtl ? xVelocity < 0.0f : xVelocity > 0.0f)) || (swipeDirection == 1 && (isRtl ? xVelocity > 0.0f : xVelocity < 0.0f))) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        } else {
            int left = view.getLeft();
            int start = this.startLeft;
            int offset = left - start;
            // Without a fling, the drag must reach half the width, rounded: width 301 needs an
            // offset of 151 pixels.
            if (Math.abs(offset) >= Math.round(view.getWidth() * 0.5f)) {
                dismiss = true;
            } else {
                dismiss = false;
            }
        }
        if (dismiss) {
            int currentLeft = view.getLeft();
            int start = this.startLeft;
            if (xVelocity < 0.0f) {
                targetLeft = start - width;
            } else {
                // Without a leftward fling, keep going in the direction the view was dragged
                targetLeft = currentLeft >= start ? start + width : start - width;
            }
        } else {
            targetLeft = this.startLeft;
        }
        // If b.q accepts the target, a TaggedRunnable carrying the dismiss flag is posted for the
        // next animation frame; otherwise a dismissal is reported at once through onDismiss.
        if (swipeBehavior.b.q(targetLeft, view.getTop())) {
            TaggedRunnable runnable = new TaggedRunnable(swipeBehavior, dismiss, view, 1);
            WeakHashMap weakHashMap = ViewSupport.registry;
            view.postOnAnimation(runnable);
        } else if (dismiss) {
            FrameBinding listener = swipeBehavior.c;
            if (listener != null) {
                listener.onDismiss(view);
            }
        }
    }

    @Override
    public final boolean tryCaptureView(int pointerId, View view) {
        int currentPointerId = this.activePointerId;
        // A second pointer cannot take over while another is tracked; behavior.w then makes the
        // final choice.
        if (currentPointerId == -1 || currentPointerId == pointerId) {
            return this.behavior.w(view);
        }
        return false;
    }

    @Override
    public final int clampHorizontal(int left, View view) {
        int max;
        int min;
        int width;
        WeakHashMap weakHashMap = ViewSupport.registry;
        boolean isRtl = view.getLayoutDirection() == 1;
        SwipeDismissBehavior swipeBehavior = this.behavior;
        int swipeDirection = swipeBehavior.g;
        // Here max holds the lower bound and min the upper. With startLeft 0 and width 300:
        // direction 0 allows 0..300 in LTR and -300..0 in RTL, direction 1 swaps these, and any
        // other value allows -300..300.
        if (swipeDirection == 0) {
            if (isRtl) {
                max = this.startLeft - view.getWidth();
                min = this.startLeft;
            } else {
                max = this.startLeft;
                width = view.getWidth();
                min = width + max;
            }
        } else if (swipeDirection == 1) {
            if (isRtl) {
                max = this.startLeft;
                width = view.getWidth();
                min = width + max;
            } else {
                max = this.startLeft - view.getWidth();
                min = this.startLeft;
            }
        } else {
            max = this.startLeft - view.getWidth();
            min = view.getWidth() + this.startLeft;
        }
        return Math.min(Math.max(max, left), min);
    }

    @Override
    public final int clampVertical(int top, View view) {
        // Returning the current top keeps the view from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getHorizontalRange(View view) {
        return view.getWidth();
    }
}
