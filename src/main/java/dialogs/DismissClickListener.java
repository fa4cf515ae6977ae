/*
 * onClick dismisses the dialog given at construction whatever view was tapped, so one instance can
 * serve several views of the same dialog.
 */
package dialogs;

import android.app.Dialog;
import android.view.View;

/**
 * Closes its dialog when the view is tapped (the Popular tab's swipe guide uses kind 8).
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int kind;

    public DismissClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
