package app.drawables;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * The loading spinner shown as Glide's placeholder while a question image loads: the served
 * CircularProgressDrawable under the short calls the app makes (new, setColor, prepare,
 * setStrokeWidth, start).
 */
public class LoadingSpinnerDrawable extends CircularProgressDrawable {

    public LoadingSpinnerDrawable(@NonNull Context context) {
        super(context);
    }

    /** The spinner's colour (an ARGB colour, as ContextCompat.getColor gives it). */
    public void setColor(int color) {
        setColorSchemeColors(color);
    }

    /** Sizes the spinner with the default style (its radius and stroke). */
    public void prepare() {
        setStyle(CircularProgressDrawable.DEFAULT);
    }

    /** Same as prepare() (MostPopularAdapter's name for it). */
    public void setup() {
        prepare();
    }

    /** The spinner's radius in pixels. */
    public void setRadius(float radius) {
        setCenterRadius(radius);
    }
}
