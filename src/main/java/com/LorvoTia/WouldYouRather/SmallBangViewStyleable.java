/*
 * Maps each attribute in the SmallBangView array to its position in that array, so
 * SmallBangView_circle_end_color, which is 1, reads R.attr.circle_end_color.
 */
package com.LorvoTia.WouldYouRather;

public abstract class SmallBangViewStyleable
{
    /**
     * SmallBangView_anim_scale_factor has no initializer, so it is 0, which matches the first
     * array entry.
     */
    public static int
            SmallBangView_anim_scale_factor,
            SmallBangView_circle_end_color = 1,
            SmallBangView_circle_start_color = 2,
            SmallBangView_dots_primary_color = 3,
            SmallBangView_dots_secondary_color = 4;

    public static int[] SmallBangView = { R.attr.anim_scale_factor, R.attr.circle_end_color, R.attr.circle_start_color, R.attr.dots_primary_color, R.attr.dots_secondary_color };
}
