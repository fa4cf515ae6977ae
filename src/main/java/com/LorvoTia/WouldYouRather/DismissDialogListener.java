/*
 * Dialog button listener that takes no action in any mode. The dialog's own dismissal on a button
 * click is the only effect.
 */
package com.LorvoTia.WouldYouRather;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    public final int mode;

    public DismissDialogListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {

            case 0:
                break;

            default:
                break;
        }
    }

    private void doNothing(DialogInterface dialog, int which) {
        // do nothing, just dismiss the dialog
    }

}
