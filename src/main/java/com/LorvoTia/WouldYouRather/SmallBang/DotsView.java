/*
 * Draws eight dots on a circle around the view's center, with their distance and size both
 * computed from one progress value that SmallBangView animates.
 */
package com.LorvoTia.WouldYouRather.SmallBang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The ring of dots of the SmallBang burst: as the progress goes from 0 to 1 the dots fly outwards
 * and shrink away.
 */
public final class DotsView extends View {
    private static final int DOTS = 8;
    private final Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float currentProgress = 0f;

    public DotsView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setColors(int primary, int secondary) {
        primaryPaint.setColor(primary);
        secondaryPaint.setColor(secondary);
    }

    /**
     * SmallBangView's animator finds this setter by the property name "currentProgress", so
     * renaming it stops the dots from animating. postInvalidate lets it be called from any thread.
     */
    public void setCurrentProgress(float progress) {
        currentProgress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At 0, and at 1 or beyond, nothing is drawn, so the ring is hidden both before and after
        // the burst.
        if (currentProgress <= 0f || currentProgress >= 1f) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        // For example, a 100x60 view gives maxRadius 30. At progress 0.5 the dots sit 22.5 from
        // the center with radius 1.5.
        float distance = maxRadius * (0.5f + 0.5f * currentProgress);
        float dotRadius = maxRadius / 10f * (1f - currentProgress);
        for (int i = 0; i < DOTS; i++) {
            // The dots are placed in steps of 45 degrees. Even dots use the primary paint and odd
            // ones the secondary.
            double angle = i * 2 * Math.PI / DOTS;
            float x = (float) (cx + distance * Math.cos(angle));
            float y = (float) (cy + distance * Math.sin(angle));
            canvas.drawCircle(x, y, dotRadius, i % 2 == 0 ? primaryPaint : secondaryPaint);
        }
    }
}
