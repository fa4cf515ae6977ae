/*
 * Opens the soft keyboard when the edit text gains focus and does nothing when focus is lost.
 */
package app.profile;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {

    public final ProfileFragment fragment;
    public final EditText editText;

    public EditTextFocusListener(final ProfileFragment fragment, final EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        final ProfileFragment fragment = this.fragment;
        if (hasFocus) {
            // On API 30 and above the keyboard is shown through the view's WindowInsetsController,
            // which is null while the view is not attached to a window, hence the check; older
            // versions use InputMethodManager from the hosting activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (editText.getWindowInsetsController() != null)
                    editText.getWindowInsetsController().show(WindowInsets.Type.ime());
            } else {
                // SHOW_IMPLICIT requests the keyboard without forcing it, so the system may
                // decline.
                final InputMethodManager imm = (InputMethodManager) fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
