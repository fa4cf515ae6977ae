/*
 * Draws a two-phase progress animation. Up to 0.5, a filled circle grows from the centre while its
 * colour blends from startColor to endColor. Above 0.5, a ring in endColor thins inward from the
 * edge until it vanishes at 1. setProgress updates the paints and schedules a redraw, and onDraw
 * reads progress and the view size.
 */
package app.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class CircleProgressView extends View {
    public static final int DEFAULT_END_COLOR = -3306504;
    public static final int DEFAULT_START_COLOR = -2145656;
    public static final property.IndexedProperty PROGRESS_PROPERTY;
    public final ArgbEvaluator colorEvaluator;
    public int endColor;
    public final Paint endPaint;
    public float progress;
    public final Paint startPaint;
    public int startColor;

    static {
        final Class<Float> cls = Float.class;
        PROGRESS_PROPERTY = new property.IndexedProperty("progress", 13, cls);
    }

    public CircleProgressView(Context context) {
        super(context);
        int DEFAULT_START_COLOR = CircleProgressView.DEFAULT_START_COLOR;
        this.startColor = DEFAULT_START_COLOR;
        this.endColor = DEFAULT_START_COLOR;
        this.colorEvaluator = new ArgbEvaluator();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        this.startPaint = new Paint(1);
        this.endPaint = new Paint(1);
        this.progress = 0;

        // Clears the will-not-draw flag so the framework calls onDraw.
        setWillNotDraw(false);
        startPaint.setStyle(Paint.Style.FILL);
        startPaint.setColor(DEFAULT_START_COLOR);
        endPaint.setStyle(Paint.Style.STROKE);
        endPaint.setColor(DEFAULT_START_COLOR);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (progress == 0) {
            // Colour 0 is fully transparent, so the view stays blank.
            canvas.drawColor(0);
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Radius of the largest centred circle: a 200x100 view gives 50.
        int width2 = Math.min(width, height) / 2;
        float f = progress;
        if (f <= 0.5d) {
            // Radius grows linearly: progress 0.25 with width2 50 gives 25, reaching the full 50
            // at 0.5.
            canvas.drawCircle(width / 2.0f, height / 2.0f, f * width2 * 2, startPaint);
            return;
        }
        // Ring width shrinks from the full radius to zero: progress 0.75 with width2 50 gives 25.
        float strokeWidth = (1 - f) * width2 * 2;
        if (strokeWidth <= 0) {
            canvas.drawColor(0);
        } else {
            endPaint.setStrokeWidth(strokeWidth);
            // The radius is pulled in by half the stroke so the outer edge stays at width2: stroke
            // 25 gives radius 37.5, painting 25 to 50.
            canvas.drawCircle(width / 2.0f, height / 2.0f, width2 - (strokeWidth / 2.0f), endPaint);
        }
    }

    /**
     * Takes effect only at the next setProgress, which is where the paints are recoloured.
     */
    public void setEndColor(int i) {
        endColor = i;
    }

    public void setProgress(float f) {
        progress = f;
        if (f <= 0.5d) {
            // f*2 maps 0..0.5 onto the evaluator's 0..1 fraction: progress 0.25 gives the halfway
            // blend.
            startPaint.setColor(((Integer) colorEvaluator.evaluate(f * 2.0f, Integer.valueOf(startColor), Integer.valueOf(endColor))).intValue());
        } else {
            endPaint.setColor(endColor);
        }
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    public void setStartColor(int i) {
        startColor = i;
    }
}
