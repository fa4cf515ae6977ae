/*
 * Adds nothing to AccelerateDecelerateInterpolator, so the curve is entirely the parent's cosine
 * ease: input 0.5 maps to 0.5, with the slow changes at both ends.
 */
package interpolators;

import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Interpolator of the swipe guide's pulse (kind 1, the only kind the app builds): it starts and
 * ends slowly and is fastest in the middle.
 */
public final class CustomInterpolator extends AccelerateDecelerateInterpolator {
    public CustomInterpolator(int kind) {
    }
}
