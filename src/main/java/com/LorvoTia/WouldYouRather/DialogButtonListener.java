/*
 * Closes a dialog on click, then either ends the activity's task or passes control back to the
 * activity, depending on the action fixed at construction.
 */
package com.LorvoTia.WouldYouRather;

import android.app.Dialog;
import android.view.View;

/**
 * Dialog button handler: action 0 closes the app, any other action cancels the dialog and lets the activity handle it.
 */
public final class DialogButtonListener implements View.OnClickListener {

    public final int action;
    public final ActivityMain activity;
    public final Dialog dialog;

    public DialogButtonListener(ActivityMain activity, Dialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        ActivityMain activity = this.activity;
        // The dialog is cancelled first in both branches, before finishAndRemoveTask or
        // handleDialogAction runs, so neither path leaves it showing over what follows.
        switch (action) {
            case 0:
                boolean anyDialogOpen = ActivityMain.countryNotListed;
                activity.getClass();
                dialog.cancel();
                activity.finishAndRemoveTask();
                return;
            default:
                boolean anyDialogOpen2 = ActivityMain.countryNotListed;
                activity.getClass();
                dialog.cancel();
                activity.handleDialogAction();
                return;
        }
    }
}
