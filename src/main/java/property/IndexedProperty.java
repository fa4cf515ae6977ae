/*
 * Lets an animator read and write a CircleProgressView's progress through get and set. Both cast
 * the target, so any other object throws ClassCastException.
 */
package property;

import android.util.Property;

import app.widget.CircleProgressView;

/**
 * Float properties animated by the app's views, told apart by kind. Kind 13 is the progress of a
 * CircleProgressView (the SmallBang burst circle).
 */
public final class IndexedProperty extends Property<Object, Float> {
    public final int kind;

    public IndexedProperty(String name, int kind, Class<Float> type) {
        // Property takes the type first and the name second, the reverse of this constructor's
        // order.
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Float get(Object object) {
        return ((CircleProgressView) object).getProgress();
    }

    @Override
    public void set(Object object, Float value) {
        ((CircleProgressView) object).setProgress(value);
    }
}
