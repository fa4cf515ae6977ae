/*
 * Image view that builds a full-screen image popup for its activity. showImage inflates the popup
 * layout and uses Glide to load the URL into its PhotoView. showPopup then shows that layout in a
 * focusable PopupWindow over the window's decor view. showPopup depends on showImage having run
 * first; until then popupView and photoView are null.
 */
package com.LorvoTia.WouldYouRather;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatImageView;

import io.getstream.photoview.PhotoView;

public final class MessageDialog extends AppCompatImageView {
    public View popupView;
    public PhotoView photoView;
    public final Activity activity;

    public MessageDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public final void showImage(String url) {
        LayoutInflater layoutInflater = (LayoutInflater) this.activity.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            // With a null root the inflated layout itself is returned; if a root is found, the
            // layout is attached to it and the root is returned.
            this.popupView = layoutInflater.inflate(LayoutIds.image_post_popup, (ViewGroup) this.findViewById(ViewIdConstants.relativeLayoutPopup));
            photoView = this.popupView.findViewById(ViewIdConstants.photoView);
            com.bumptech.glide.Glide.with(this.getContext()).load(url).into(photoView);
        }
    }

    public final void showPopup() {
        // -1 for width and height means MATCH_PARENT, and true makes the window focusable; it is
        // shown with no gravity at offset 0,0.
        PopupWindow popupWindow = new PopupWindow(this.popupView, -1, -1, true);
        popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), 0, 0, 0);
        // Clicks on the image go to MultiActionClickListener variant 3, which holds this popup
        // window.
        photoView.setOnClickListener(new MultiActionClickListener(popupWindow, 3));
    }
}
