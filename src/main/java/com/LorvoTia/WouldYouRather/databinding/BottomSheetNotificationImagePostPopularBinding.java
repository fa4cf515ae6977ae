/*
 * Inflates the sheet for a popular image post and exposes the embedded post, bound as a
 * ChoiceViewBinding, together with its title. inflate does the whole job in one step. It inflates
 * with no parent, checks both children, throws naming the first absent one, and only then binds
 * the included post.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;

import layouts.ChoiceViewBinding;

/**
 * View binding of bottom_sheet_notification_image_post_popular: an image post that got 100 votes,
 * opened from its notification (the post as in a list row, and its title).
 */
public final class BottomSheetNotificationImagePostPopularBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;
    /** The post (the viewstub_image_post include). */
    @NonNull
    public final ChoiceViewBinding d;
    /** The post's title (textViewTitle). */
    @NonNull
    public final TextView f;

    private BottomSheetNotificationImagePostPopularBinding(@NonNull NestedScrollView rootView,
            @NonNull ChoiceViewBinding post, @NonNull TextView title) {
        this.rootView = rootView;
        this.d = post;
        this.f = title;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetNotificationImagePostPopularBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bottom_sheet_notification_image_post_popular, (ViewGroup) null, false);
        // The include is found as a plain View because only its root id is known here; it is
        // wrapped into ChoiceViewBinding after the checks.
        View post = ViewBindings.findChildViewById(root, R.id.includeImagePostPopular);
        TextView title = ViewBindings.findChildViewById(root, R.id.textViewTitle);
        // If both views are absent, only includeImagePostPopular is named, because the ternary
        // tests post first.
        if (post == null || title == null) {
            int id = post == null ? R.id.includeImagePostPopular : R.id.textViewTitle;
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // ChoiceViewBinding.bind is reached only after both lookups succeed. The root cast throws
        // ClassCastException if the layout's root is not a NestedScrollView.
        return new BottomSheetNotificationImagePostPopularBinding((NestedScrollView) root, ChoiceViewBinding.bind(post), title);
    }
}
