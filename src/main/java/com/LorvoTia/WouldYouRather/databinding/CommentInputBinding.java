/*
 * Binds the bar used to write a comment or a reply: the user photo, the notification dot, the text
 * input and the send button. inflate builds it without attaching it and calls bind. bind checks
 * the four children in order and returns a binding, or throws naming the first absent one. Callers
 * read input's text and handle taps on sendButton through these fields.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of comment_section_new_comment: the bar for writing a comment or reply, pinned to
 * the bottom of the comment section (the user's photo with the notification dot, the input and
 * the send button).
 */
public final class CommentInputBinding implements ViewBinding {
    /** The bar's root (constraintLayoutPostAComment). */
    @NonNull
    public final ConstraintLayout container;
    /** The user's photo (imageViewPostACommentUserPhoto). */
    @NonNull
    public final ImageView userPhoto;
    /** The notification dot on the photo (imageViewNotificationDot). */
    @NonNull
    public final ImageView notificationDot;
    /** The comment text (editTextPostAComment). */
    @NonNull
    public final EditText input;
    /** Posts the comment (imageViewPostACommentSend). */
    @NonNull
    public final ImageView sendButton;

    /**
     * Private, so instances come only from bind with all four views found.
     */
    private CommentInputBinding(@NonNull ConstraintLayout container, @NonNull ImageView userPhoto,
            @NonNull ImageView notificationDot, @NonNull EditText input, @NonNull ImageView sendButton) {
        this.container = container;
        this.userPhoto = userPhoto;
        this.notificationDot = notificationDot;
        this.input = input;
        this.sendButton = sendButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return container;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static CommentInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that inflate returns the bar's own root, which bind needs,
        // while still using parent for layout params. Attaching, when requested, happens in the
        // next step.
        View root = inflater.inflate(R.layout.comment_section_new_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentInputBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the final throw names the first view not found. For
        // example, if editTextPostAComment is absent, the search stops at the third check and
        // imageViewPostACommentSend is never looked up.
        int id = R.id.imageViewPostACommentUserPhoto;
        ImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
        if (userPhoto != null) {
            id = R.id.imageViewNotificationDot;
            ImageView notificationDot = ViewBindings.findChildViewById(rootView, id);
            if (notificationDot != null) {
                id = R.id.editTextPostAComment;
                EditText input = ViewBindings.findChildViewById(rootView, id);
                if (input != null) {
                    id = R.id.imageViewPostACommentSend;
                    ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
                    if (sendButton != null) {
                        // Reached only when all four views exist. The cast throws
                        // ClassCastException if the root is not a ConstraintLayout.
                        return new CommentInputBinding((ConstraintLayout) rootView, userPhoto, notificationDot,
                                input, sendButton);
                    }
                }
            }
        }
        // Reached only from a null lookup; the message names the id that was being searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
