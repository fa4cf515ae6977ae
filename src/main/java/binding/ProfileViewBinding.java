/*
 * Holds the profile tab's views in public, mutable fields that the fragment assigns after looking
 * the views up, so every field is null until then. getRoot hands back whatever root holds at the
 * time of the call. Because getRoot is marked NonNull, root has to be set before any code asks
 * this binding for its root.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.LorvoTia.WouldYouRather.databinding.CoinsBinding;

/**
 * View binding of the profile tab (layout fragment_user_profile_profile). ProfileFragment looks
 * the views up and fills the fields.
 */
public final class ProfileViewBinding implements ViewBinding {
    /** The layout's root (a FrameLayout). */
    public View root;
    /** constraintLayoutProfileName: the name row, tapped to rename. */
    public View profileNameLayout;
    /** constraintLayoutProfilePhoto: the photo, tapped to pick a new one. */
    public View profilePhotoLayout;
    /** imageViewProfilePhoto. */
    public ImageView profileImage;
    /** The coins include (layoutCoins). */
    public CoinsBinding coinsBinding;
    /** progressBarProfile: shown while the photo or the name is being saved. */
    public ProgressBar progressBar;
    /** textViewProfileName. */
    public TextView nameText;

    @NonNull
    @Override
    public View getRoot() {
        // No lookup or inflation happens here, so every call returns the same View that the
        // fragment stored.
        return root;
    }
}
