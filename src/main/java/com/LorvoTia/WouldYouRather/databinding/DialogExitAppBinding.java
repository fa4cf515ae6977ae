/*
 * Inflates the exit dialog's content with no parent and gives the dialog code the ad slot and the
 * two answer buttons. One inflate method does both the inflation and the lookups; there is no
 * separate bind.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/** View binding of dialog_exit_app: the question, the exit ad's place and the two answers. */
public final class DialogExitAppBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /** Holds the exit ad (frameLayoutExitAd). */
    @NonNull
    public final FrameLayout frameLayoutExitAd;
    /** Leave the app. */
    @NonNull
    public final Button buttonExitAppYes;
    /** Stay. */
    @NonNull
    public final Button buttonExitAppNo;

    /**
     * Private, so the only way to get an instance is inflate, which guarantees all three views
     * exist.
     */
    private DialogExitAppBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameLayoutExitAd,
            @NonNull Button buttonExitAppYes, @NonNull Button buttonExitAppNo) {
        this.rootView = rootView;
        this.frameLayoutExitAd = frameLayoutExitAd;
        this.buttonExitAppYes = buttonExitAppYes;
        this.buttonExitAppNo = buttonExitAppNo;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogExitAppBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.dialog_exit_app, (ViewGroup) null, false);
        FrameLayout ad = ViewBindings.findChildViewById(root, R.id.frameLayoutExitAd);
        Button yes = ViewBindings.findChildViewById(root, R.id.buttonExitAppYes);
        Button no = ViewBindings.findChildViewById(root, R.id.buttonExitAppNo);
        // All three lookups run before this check. The message names only the layout, not which
        // view was absent, so diagnosing the problem means checking all three ids.
        if (ad == null || yes == null || no == null) {
            throw new NullPointerException("Missing required view in dialog_exit_app");
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new DialogExitAppBinding((LinearLayout) root, ad, yes, no);
    }
}
