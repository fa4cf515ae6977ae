/*
 * inflate() creates the layout and hands it to bind(), which looks up the email text view and
 * wraps it together with the root.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/** View binding of bottom_sheet_about, the settings' "About" sheet. */
public final class BottomSheetAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /** The contact line; a tap opens the store listing. */
    @NonNull
    public final TextView textViewEmail;

    private BottomSheetAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewEmail) {
        this.rootView = rootView;
        this.textViewEmail = textViewEmail;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the view is returned unattached, and the root's layout_ attributes have
        // no parent to apply to.
        return bind(inflater.inflate(R.layout.bottom_sheet_about, (ViewGroup) null, false));
    }

    @NonNull
    public static BottomSheetAboutBinding bind(@NonNull View rootView) {
        TextView textViewEmail = ViewBindings.findChildViewById(rootView, R.id.textViewEmail);
        // A layout without that id fails here with a NullPointerException naming the missing
        // resource, rather than later at first use.
        if (textViewEmail == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.textViewEmail));
        }
        // The cast requires the layout's root to be a LinearLayout.
        return new BottomSheetAboutBinding((LinearLayout) rootView, textViewEmail);
    }
}
