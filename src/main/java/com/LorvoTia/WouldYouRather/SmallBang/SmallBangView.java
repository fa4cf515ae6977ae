/*
 * Wraps a tapped icon with two overlay children created in code and replays a fixed timeline over
 * them. The constructor reads the styled attributes and adds the dots view and the circle view
 * below any inflated children. onFinishInflate then picks the icon, and playAnimation resets all
 * three views before animating them together. The icon must be the first child declared in the
 * layout, because only index 2 is looked at.
 */
package com.LorvoTia.WouldYouRather.SmallBang;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.LorvoTia.WouldYouRather.SmallBangViewStyleable;

import app.animation.TaggedAnimatorListener;
import app.widget.CircleProgressView;

/**
 * The "bang" around a favorite or like icon: the layouts put the icon inside this view, and
 * playAnimation() lets a circle grow and fade (CircleProgressView), throws a ring of dots
 * (DotsView) and pops the icon back to full size. The colors and the icon's start scale come from
 * the SmallBangView attributes.
 */
public class SmallBangView extends FrameLayout {
    public final CircleProgressView progressView;
    public final DotsView effectView;
    public View iconView;
    private final int scaleFactor;
    private AnimatorSet animatorSet;

    public SmallBangView(Context context) {
        this(context, null);
    }

    public SmallBangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, SmallBangViewStyleable.SmallBangView);
        // The default factor of 3 makes the icon start at a third of its size.
        scaleFactor = a.getInt(SmallBangViewStyleable.SmallBangView_anim_scale_factor, 3);
        int circleStart = a.getColor(SmallBangViewStyleable.SmallBangView_circle_start_color, CircleProgressView.DEFAULT_START_COLOR);
        int circleEnd = a.getColor(SmallBangViewStyleable.SmallBangView_circle_end_color, CircleProgressView.DEFAULT_END_COLOR);
        // Without attributes of their own, the dots take the circle's start and end colors.
        int dotsPrimary = a.getColor(SmallBangViewStyleable.SmallBangView_dots_primary_color, circleStart);
        int dotsSecondary = a.getColor(SmallBangViewStyleable.SmallBangView_dots_secondary_color, circleEnd);
        a.recycle();

        progressView = new CircleProgressView(context);
        progressView.setStartColor(circleStart);
        progressView.setEndColor(circleEnd);
        effectView = new DotsView(context);
        effectView.setColors(dotsPrimary, dotsSecondary);
        // Lets children draw past this view's bounds, as the icon does while the overshoot scales
        // it above 1.
        setClipChildren(false);
        // The fixed indices 0 and 1 keep both overlays under the inflated icon, and
        // onFinishInflate relies on them.
        addView(effectView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(progressView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Until inflation finds a child, the whole view counts as the icon, so playAnimation on a
        // childless view scales itself.
        iconView = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The icon is the child the layout put inside, after the two views added above.
        if (getChildCount() > 2) {
            iconView = getChildAt(2);
        }
    }

    public void playAnimation() {
        // A tap during a running burst cancels it, and the burst restarts from the reset state.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        View icon = iconView;
        // Math.max keeps the divisor at least 1: a factor of 0 or a negative factor gives start
        // scale 1, so the icon does not grow.
        float startScale = 1f / Math.max(1, scaleFactor);
        icon.setScaleX(startScale);
        icon.setScaleY(startScale);
        progressView.setProgress(0f);
        effectView.setCurrentProgress(0f);

        // The timeline runs the circle from 0 to 250 ms, the dots from 100 to 600 ms and the icon
        // from 200 to 500 ms, so the whole set ends at 600 ms.
        ObjectAnimator circle = ObjectAnimator.ofFloat(progressView, CircleProgressView.PROGRESS_PROPERTY, 0f, 1f);
        circle.setDuration(250);
        circle.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(icon, View.SCALE_X, startScale, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(icon, View.SCALE_Y, startScale, 1f);
        scaleX.setStartDelay(200);
        scaleY.setStartDelay(200);
        scaleX.setDuration(300);
        scaleY.setDuration(300);
        scaleX.setInterpolator(new OvershootInterpolator(4f));
        scaleY.setInterpolator(new OvershootInterpolator(4f));
        ObjectAnimator dots = ObjectAnimator.ofFloat(effectView, "currentProgress", 0f, 1f);
        dots.setStartDelay(100);
        dots.setDuration(500);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(circle, scaleX, scaleY, dots);
        animatorSet.addListener(new TaggedAnimatorListener(this, 10));
        animatorSet.start();
    }
}
