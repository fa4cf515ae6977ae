/*
 * Gives the comment sheet typed references to its header controls, its comment list and progress
 * bar, and two view stubs, so callers never look them up themselves. inflate builds the layout
 * without attaching it and passes the root to bind. bind finds each required child in a fixed
 * order and either returns one instance holding all of them or throws, naming the first one it
 * could not find. The stubs are held as ViewStub, so their content exists only after a caller
 * inflates them. The replies stub's content is then bound by
 * BottomSheetCommentSectionRepliesBinding.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

/**
 * View binding of bottom_sheet_comment_section: the comment section's header (back, title, sort),
 * the comment list with its progress bar, and the stubs for "no comments" and for the replies view.
 */
public final class BottomSheetCommentSectionBinding implements ViewBinding {
    /** The sheet's root; padded at the bottom by the height of the new-comment bar. */
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final FrameLayout frameLayoutInfoCommentsBack;
    @NonNull
    public final TextView textViewInfoComments;
    @NonNull
    public final FrameLayout frameLayoutInfoCommentsSort;
    @NonNull
    public final RecyclerView recyclerViewComments;
    @NonNull
    public final ProgressBar progressBarComments;
    @NonNull
    public final ViewStub viewStubNoComments;
    @NonNull
    public final ViewStub viewStubCommentSectionReplies;

    /**
     * Private, so every instance comes from bind with all eight arguments already found in the
     * layout. The fields are final, so a binding never switches to another view; a re-inflated
     * layout needs a new binding.
     */
    private BottomSheetCommentSectionBinding(@NonNull CoordinatorLayout rootLayout,
            @NonNull FrameLayout frameLayoutInfoCommentsBack, @NonNull TextView textViewInfoComments,
            @NonNull FrameLayout frameLayoutInfoCommentsSort, @NonNull RecyclerView recyclerViewComments,
            @NonNull ProgressBar progressBarComments, @NonNull ViewStub viewStubNoComments,
            @NonNull ViewStub viewStubCommentSectionReplies) {
        this.rootLayout = rootLayout;
        this.frameLayoutInfoCommentsBack = frameLayoutInfoCommentsBack;
        this.textViewInfoComments = textViewInfoComments;
        this.frameLayoutInfoCommentsSort = frameLayoutInfoCommentsSort;
        this.recyclerViewComments = recyclerViewComments;
        this.progressBarComments = progressBarComments;
        this.viewStubNoComments = viewStubNoComments;
        this.viewStubCommentSectionReplies = viewStubCommentSectionReplies;
    }

    /**
     * Returns the same root that bind received, typed as CoordinatorLayout because bind cast it to
     * that type.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootLayout;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static BottomSheetCommentSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching. The root still gets layout params
        // from parent, but inflate returns the new root instead of parent, and bind needs that
        // root. The root is then added by hand in the next step.
        View root = inflater.inflate(R.layout.bottom_sheet_comment_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomSheetCommentSectionBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so when a lookup returns null, the throw after the
        // nest names that exact view. For example, if frameLayoutInfoCommentsSort is absent, id
        // still holds R.id.frameLayoutInfoCommentsSort and the later four ids are never searched.
        // findChildViewById searches only inside rootView's children, so a rootView that is not a
        // ViewGroup fails on the first id.
        int id = R.id.frameLayoutInfoCommentsBack;
        FrameLayout back = ViewBindings.findChildViewById(rootView, id);
        if (back != null) {
            id = R.id.textViewInfoComments;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = R.id.frameLayoutInfoCommentsSort;
                FrameLayout sort = ViewBindings.findChildViewById(rootView, id);
                if (sort != null) {
                    id = R.id.recyclerViewComments;
                    RecyclerView comments = ViewBindings.findChildViewById(rootView, id);
                    if (comments != null) {
                        id = R.id.progressBarComments;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
                        if (progressBar != null) {
                            id = R.id.viewStubNoComments;
                            ViewStub noComments = ViewBindings.findChildViewById(rootView, id);
                            if (noComments != null) {
                                id = R.id.viewStubCommentSectionReplies;
                                ViewStub replies = ViewBindings.findChildViewById(rootView, id);
                                if (replies != null) {
                                    // Reached only when all seven children were found. The cast
                                    // throws ClassCastException if the layout's root is not a
                                    // CoordinatorLayout, and it does so only after every lookup
                                    // has passed.
                                    return new BottomSheetCommentSectionBinding((CoordinatorLayout) rootView,
                                            back, title, sort, comments, progressBar, noComments, replies);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup. getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
