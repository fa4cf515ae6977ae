package app.animation;

/* Imports of the Material/AppCompat/Shimmer library code left out below (README).
import app.collapse.CollapseController;
import app.collapse.CollapseEndListener;
import app.indicator.AnimationCallback;
import app.indicator.CyclingAnimation;
import app.listener.TaggedUpdateListener;
import app.loop.LoopingAnimation;
import app.motion.AnimatedElement;
import app.slide.SlideController;
import app.state.AnimatedState;
import app.transition.TransitionController;
*/

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/* AppCompat/Material library imports of the code left out below (README).
import androidx.appcompat.widget.ActionBarOverlayLayout;
import androidx.work.C_2;
*/

import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView;
/* Material Components imports of the code left out below (README).
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;
*/

/* Import of the library code left out below (README).
import java.util.ArrayList;
*/

/**
 * One listener class serving many animation owners; kind selects how target is cast and handled.
 */
public final class TaggedAnimatorListener extends AnimatorListenerAdapter
{
    public final int kind;
    public final Object target;

    /**
     * The kind must match the target's type, or a handler throws ClassCastException when it runs.
     */
    public TaggedAnimatorListener(Object target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation)
    {
        // Only kinds 9 and 10 react to cancel; every other kind falls through to the adapter
        // default.
        switch (kind)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            default:
                super.onAnimationCancel(animation);
                break;

/* AppCompat's own ActionBarOverlayLayout animator code (kind 9), not reached by the app: left out of the build (README).
            case 9:
            {
                // Cancel clears the same two fields as end for kind 9, so either outcome leaves
                // the layout in one state.
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.y = null;
                layout.l = false;
            }
            break;
*/

            case 10:
            {

                // Resets progress, effect and icon scale to their rest values so a cancelled burst
                // does not stay frozen mid-way.
                SmallBangView view = (SmallBangView) target;
                view.progressView.setProgress(0.0f);
                view.effectView.setCurrentProgress(0.0f);
                view.iconView.setScaleX(1.0f);
                view.iconView.setScaleY(1.0f);
            }
            break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // Kinds 8 and 10 have no end handling and reach the default branch.
        switch (kind)
        {
/* Material Components', AppCompat's and Shimmer's own animator end code (kinds 0-7, 9, 11-13), not reached by the app: left out of the build (README).
            case 0:
            {
                ((HideBottomViewOnScrollBehavior) target).j = null;
            }
            break;

            case 1:
            {
                TransitionController dialog = (TransitionController) target;
                dialog.end();
                // Detaching here stops this listener firing again if the animator is reused.
                animation.removeListener(this);
            }
            break;

            case 2:
            {
                AnimatedElement arc = (AnimatedElement) target;
                // Iterating a copy lets a callback add or remove callbacks during onEnd without
                // breaking the loop.
                ArrayList listeners = new ArrayList(arc.callbacks);
                int n = listeners.size();
                for (int i = 0; i < n; i++)
                {
                    ((AnimationCallback) listeners.get(i)).onEnd(arc);
                }
            }
            break;

            case 3:
            {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                // L(5) is called before the layout request, which runs only while the weak view
                // reference is still live.
                bottomSheetBehavior.L(5);
                if (bottomSheetBehavior.W != null && bottomSheetBehavior.W.get() != null)
                {
                    ((View) bottomSheetBehavior.W.get()).requestLayout();
                }
            }
            break;

            case 4:
            {
                CollapseController expandableBehavior = (CollapseController) target;
                View child = expandableBehavior.view;
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                // The current height is captured so the collapse listener can restore it once the
                // one-pixel collapse ends.
                int originalHeight = child.getHeight();
                // Collapse the view to a height of 1 pixel
                ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(expandableBehavior.duration);
                animator.addListener(new CollapseEndListener(expandableBehavior, layoutParams, originalHeight));
                animator.addUpdateListener(new TaggedUpdateListener(1, expandableBehavior, layoutParams));
                animator.start();
            }
            break;

            case 5:
            {
                AnimatedState searchBar = (AnimatedState) target;
                // End sets state 0 and drops the animator stored at start; start sets state 2.
                searchBar.state = 0;
                searchBar.animator = null;
            }
            break;

            case 6:
            {
                C_2 behavior = (C_2) target;
                // Clears the field only if it still holds this animator, so a newer animator
                // stored there is not lost.
                if ((ValueAnimator) behavior.d == animation)
                {
                    behavior.d = null;
                }
            }
            break;

            case 7:
            {
                SlideController drawerBehavior = (SlideController) target;
                drawerBehavior.view.setTranslationY(0f);
                drawerBehavior.setOffset(0f);
            }
            break;

            case 9:
            {
                ActionBarOverlayLayout layout = (ActionBarOverlayLayout) target;
                layout.y = null;
                layout.l = false;
            }
            break;

            case 11:
            {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                // Mirrors kind 3: x(5) first, then a layout request when the weak view reference
                // is still set.
                sideSheetBehavior.x(5);
                if (sideSheetBehavior.r != null && sideSheetBehavior.r.get() != null)
                {
                    ((View) sideSheetBehavior.r.get()).requestLayout();
                }
            }
            break;

            case 12:
            {
                LoopingAnimation shimmer = (LoopingAnimation) target;
                // Restarts the same animator after reset, so the loop keeps running until
                // something cancels it.
                shimmer.reset();
                shimmer.animator.start();
            }
            break;

            case 13:
            {
                ExpandableTransformationBehavior expandableTransformationBehavior = (ExpandableTransformationBehavior) target;
                expandableTransformationBehavior.c = null;
            }
            break;
*/

            default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
        // Only kind 8 adds repeat handling; it still calls the adapter default first.
        switch (kind)
        {
/* Material Components' own indicator repeat code (kind 8), not reached by the app: left out of the build (README).
            case 8:
            {
                super.onAnimationRepeat(animation);
                CyclingAnimation tabsAnimation = (CyclingAnimation) target;
                // Wraps around the spec values; with 3 values, index 2 goes back to 0. An empty
                // values array throws ArithmeticException.
                tabsAnimation.index =
                        (tabsAnimation.index + 1) % tabsAnimation.spec.values.length;
                tabsAnimation.indexChanged = true;
            }
            break;
*/

            default:
                super.onAnimationRepeat(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        // Only kinds 2 and 5 act on start; the rest fall to the adapter default.
        switch (kind)
        {
            case 0:
            case 1:
            case 3:
            case 4:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            default:
                super.onAnimationStart(animation);
                break;

/* Material Components' own animator start code (kind 2), not reached by the app: left out of the build (README).
            case 2:
            {
                AnimatedElement arc = (AnimatedElement) target;
                ArrayList listeners = new ArrayList(arc.callbacks);
                int n = listeners.size();
                for (int i = 0; i < n; i++)
                {
                    ((AnimationCallback) listeners.get(i)).onStart(arc);
                }
            }
            break;
*/

/* Material Components' own animator start code (kind 5), not reached by the app: left out of the build (README).
            case 5:
            {
                AnimatedState searchBar = (AnimatedState) target;
                // The indicator is updated before state and animator are recorded for this run.
                searchBar.indicator.update(0, false);
                searchBar.state = 2;
                searchBar.animator = animation;
            }
            break;
*/
        }
    }
}
