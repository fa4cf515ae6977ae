package app.profile;

import android.content.DialogInterface;
import android.widget.EditText;

import app.click.ClickDispatcher;

import dialog.NameDialogBinding;

/**
 * Focuses the name field and wires the submit button only once the dialog is showing, so the
 * dialog's views exist.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ProfileFragment fragment;
    public final EditText editText;
    public final NameDialogBinding dialog;

    public DialogShowListener(final ProfileFragment fragment, final EditText editText, final NameDialogBinding dialog) {
        this.fragment = fragment;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onShow(final DialogInterface dialogInterface) {
        final ProfileFragment fragment = this.fragment;
        editText.requestFocus();
        dialog.content.submitButton.setOnClickListener(new ClickDispatcher(fragment, editText, dialog, 16));
    }
}
