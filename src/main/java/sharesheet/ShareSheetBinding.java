/*
 * Inflates a layout whose root is a LinearLayout and keeps one Button found in it by ID, exposing
 * that button under four field names. The private constructor leaves the static inflate method as
 * the only way to build the binding. That method inflates with no parent and throws at once when
 * the button is absent.
 */
package sharesheet;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of layout {@code bottom_sheet_profanity_description} (why a question is covered,
 * with the button that turns the profanity filter off: buttonEnableProfanityFilter).
 */
public final class ShareSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final Button button, submitButton, shareButton, actionButton;

    private ShareSheetBinding(@NonNull LinearLayout root, @NonNull Button button) {
        this.root = root;
        // All four fields refer to the same Button object, so a listener set through any one of
        // them applies to every name.
        this.button = this.submitButton = this.shareButton = this.actionButton = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ShareSheetBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.bottom_sheet_profanity_description, null, false);
        Button button = ViewBindings.findChildViewById(root, R.id.buttonEnableProfanityFilter);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.buttonEnableProfanityFilter));
        }
        return new ShareSheetBinding(root, button);
    }
}
