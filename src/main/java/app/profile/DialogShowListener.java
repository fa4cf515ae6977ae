/*
 * Finishes setting up a dialog with a text field once it is on screen: the field takes focus and
 * the positive button gets a ClickDispatcher of kind 16. The button only exists after the dialog
 * is shown, and setting its listener directly this way stops the dialog from dismissing itself on
 * that click.
 */
package app.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import app.click.ClickDispatcher;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ProfileFragment fragment;
    public final EditText editText;
    public final AlertDialog dialog;

    public DialogShowListener(final ProfileFragment fragment, final EditText editText, final AlertDialog dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        final ProfileFragment fragment = this.fragment;
        editText.requestFocus();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ClickDispatcher(fragment, editText, dialog, 16));
    }
}
