/*
 * Gives typed access to the replies panel: a header copy of the parent comment (photo, author,
 * time, text), the reply list with its progress bar, and a stub for the empty state. There is no
 * inflate here. A caller passes an already inflated root to bind, such as the view returned when a
 * ViewStub is inflated. bind checks eight children in order and either returns a binding holding
 * them all or throws, naming the first one it could not find. The no-replies stub stays a ViewStub
 * until the caller inflates it.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of viewstub_comment_section_replies (inflated from viewStubCommentSectionReplies):
 * the comment whose replies are shown, the reply list with its progress bar and the "no replies"
 * stub.
 */
public final class BottomSheetCommentSectionRepliesBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is typed as ConstraintLayout because bind
     * casts the root to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /** The shown comment; tapping it while replying to a reply goes back to replying to it. */
    @NonNull
    public final ConstraintLayout constraintLayoutCommentReply;
    @NonNull
    public final ImageView imageViewCommentReplyUserPhoto;
    @NonNull
    public final TextView textViewCommentReplyUser;
    @NonNull
    public final TextView textViewCommentReplyTimestamp;
    @NonNull
    public final TextView textViewCommentReply;
    @NonNull
    public final RecyclerView recyclerViewCommentReplies;
    @NonNull
    public final ProgressBar progressBarCommentReplies;
    @NonNull
    public final ViewStub viewStubNoReplies;

    /**
     * Private, so every instance is built by bind with all eight views present. The parameters
     * follow the same order as the lookups in bind.
     */
    private BottomSheetCommentSectionRepliesBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout constraintLayoutCommentReply, @NonNull ImageView imageViewCommentReplyUserPhoto,
            @NonNull TextView textViewCommentReplyUser, @NonNull TextView textViewCommentReplyTimestamp,
            @NonNull TextView textViewCommentReply, @NonNull RecyclerView recyclerViewCommentReplies,
            @NonNull ProgressBar progressBarCommentReplies, @NonNull ViewStub viewStubNoReplies) {
        this.rootView = rootView;
        this.constraintLayoutCommentReply = constraintLayoutCommentReply;
        this.imageViewCommentReplyUserPhoto = imageViewCommentReplyUserPhoto;
        this.textViewCommentReplyUser = textViewCommentReplyUser;
        this.textViewCommentReplyTimestamp = textViewCommentReplyTimestamp;
        this.textViewCommentReply = textViewCommentReply;
        this.recyclerViewCommentReplies = recyclerViewCommentReplies;
        this.progressBarCommentReplies = progressBarCommentReplies;
        this.viewStubNoReplies = viewStubNoReplies;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the inflated content, not the ViewStub itself. A ViewStub is not a
     * ViewGroup, so findChildViewById finds nothing under it and the first lookup throws.
     */
    @NonNull
    public static BottomSheetCommentSectionRepliesBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress, so the message after the nest names the first view
        // that is absent. For example, a layout without textViewCommentReplyTimestamp stops at the
        // fourth check with id set to R.id.textViewCommentReplyTimestamp; the text, the list, the
        // progress bar and the stub are never searched.
        int id = R.id.constraintLayoutCommentReply;
        ConstraintLayout comment = ViewBindings.findChildViewById(rootView, id);
        if (comment != null) {
            id = R.id.imageViewCommentReplyUserPhoto;
            ImageView photo = ViewBindings.findChildViewById(rootView, id);
            if (photo != null) {
                id = R.id.textViewCommentReplyUser;
                TextView user = ViewBindings.findChildViewById(rootView, id);
                if (user != null) {
                    id = R.id.textViewCommentReplyTimestamp;
                    TextView timestamp = ViewBindings.findChildViewById(rootView, id);
                    if (timestamp != null) {
                        id = R.id.textViewCommentReply;
                        TextView text = ViewBindings.findChildViewById(rootView, id);
                        if (text != null) {
                            id = R.id.recyclerViewCommentReplies;
                            RecyclerView replies = ViewBindings.findChildViewById(rootView, id);
                            if (replies != null) {
                                id = R.id.progressBarCommentReplies;
                                ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    id = R.id.viewStubNoReplies;
                                    ViewStub noReplies = ViewBindings.findChildViewById(rootView, id);
                                    if (noReplies != null) {
                                        // Reached only when all eight lookups succeed. The cast
                                        // then throws ClassCastException if the root is not a
                                        // ConstraintLayout.
                                        return new BottomSheetCommentSectionRepliesBinding((ConstraintLayout) rootView,
                                                comment, photo, user, timestamp, text, replies, progressBar, noReplies);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; the message carries the resource name of whichever id
        // was being searched.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
