/*
 * One listener class serves several success cases, chosen by kind; target and value hold whatever
 * that case needs and are cast inside onSuccess. Only kind 3 does anything, and the task result is
 * not read.
 */
package app.callbacks;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Success listener whose kind selects the work: kind 3 runs once the messaging token has been added
 * to the user's document and remembers it in the preference {@code messaging_token}, so the same
 * token is not written again.
 */
public final class SuccessCallbacks implements OnSuccessListener<Object> {

    public final int kind;
    public final Object target;
    public final Object value;

    public SuccessCallbacks(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 3) {
            ActivityMain activity = (ActivityMain) target;
            // apply saves in the background; a value that is not a String throws
            // ClassCastException here.
            activity.sharedPreferences.edit().putString("messaging_token", (String) value).apply();
        }
    }
}
