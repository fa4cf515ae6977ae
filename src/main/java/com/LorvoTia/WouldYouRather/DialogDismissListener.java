/*
 * Cancels a Material bottom-sheet dialog when a view is clicked; one instance is made per button,
 * storing an action number alongside the dialog.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Click handler that cancels its dialog, whichever action it was created for.
 */
public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final BottomSheetDialog dialog;

    public DialogDismissListener(BottomSheetDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        BottomSheetDialog dialog = this.dialog;
        // Each of the four branches calls cancel on the same dialog and returns, so any action
        // value, even a negative one, gives the same result on click.
        switch (action) {
            case 0:
                boolean anyDialogOpen = ActivityMain.countryNotListed;
                dialog.cancel();
                return;
            case 1:
                boolean anyDialogOpen2 = ActivityMain.countryNotListed;
                dialog.cancel();
                return;
            case 2:
                boolean anyDialogOpen3 = ActivityMain.countryNotListed;
                dialog.cancel();
                return;
            default:
                boolean anyDialogOpen4 = ActivityMain.countryNotListed;
                dialog.cancel();
                return;
        }
    }
}
