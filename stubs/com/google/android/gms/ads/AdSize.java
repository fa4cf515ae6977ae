// Stand-in for Google Mobile Ads (AdMob) AdSize: a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * An anchored banner as wide as asked; its height is 15% of the width, kept between 50 and
     * 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The context is ignored here, while the SDK sizes the banner for the device; width 360
        // gives 360 * 15 / 100 = 54 dp.
        return new AdSize(width, Math.max(50, Math.min(90, width * 15 / 100)));
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
