/*
 * Records a yes/no choice from a bottom-sheet button into a shared AtomicBoolean: false for mode 0
 * and true for any other mode. It then cancels the sheet, which fires any OnCancelListener set on
 * it.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DialogChoiceClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final int mode;
    public final AtomicBoolean flag;

    public DialogChoiceClickListener(AtomicBoolean flag, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {

            case 0:

                // The flag is set before cancel(), so a cancel listener that reads it sees the new
                // value.
                flag.set(false);
                dialog.cancel();
                break;

            default:

                flag.set(true);
                dialog.cancel();
                break;
        }
    }

}
