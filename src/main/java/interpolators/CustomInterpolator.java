package interpolators;

import android.animation.TimeInterpolator;

/**
 * Interpolators of the app's small animations. Kind 1 (the swipe guide's pulse) starts and ends
 * slowly and is fastest in the middle; any other kind is linear.
 */
public final class CustomInterpolator implements TimeInterpolator {
    public final int kind;

    public CustomInterpolator(int kind) {
        this.kind = kind;
    }

    @Override
    public float getInterpolation(float input) {
        if (kind == 1) {
            return (float) (Math.cos((input + 1) * Math.PI) / 2.0) + 0.5f;
        }
        return input;
    }
}
