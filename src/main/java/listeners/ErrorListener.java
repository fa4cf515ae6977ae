package listeners;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

/** Logs a failed task; the kind says which call failed. */
public final class ErrorListener implements OnFailureListener {
    private final int kind;

    public ErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Log.w("ErrorListener", "Task " + kind + " failed", e);
    }
}
