/*
 * Binds the shared error-state layout. The image and the text are required, and a button is picked
 * up when the layout has one. All aliases of a view hold the same reference, so setting the
 * message through text or errorText changes the same TextView.
 */
package layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of layout {@code error} (the lists' error state: an icon and a text). The screens
 * name the two views differently, so each name is kept as a field for the same view.
 */
public final class ContentBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView icon, iconView, imageView, errorImage, mImageView, ic;
    @NonNull
    public final TextView text, message, messageView, messageText, textView, errorText, mTextView, title;
    /** The error state's button (buttonError), where the layout has one (the profile tabs'). */
    @Nullable
    public final TextView button, actionButton;

    private ContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView text, @Nullable TextView button) {
        this.rootView = rootView;
        this.icon = this.iconView = this.imageView = this.errorImage = this.mImageView = this.ic = image;
        this.text = this.message = this.messageView = this.messageText = this.textView = this.errorText = this.mTextView = this.title = text;
        this.button = this.actionButton = button;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentBinding bind(@NonNull View rootView) {
        int id = R.id.imageViewError;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.textViewError;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text != null) {
                // This lookup neither updates id nor checks for null. A layout without buttonError
                // therefore binds with button and actionButton set to null instead of throwing,
                // and callers must null-check them.
                TextView button = ViewBindings.findChildViewById(rootView, R.id.buttonError);
                return new ContentBinding((LinearLayout) rootView, image, text, button);
            }
        }
        // Since id stops at textViewError, the message can only name the image view or the text
        // view.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
