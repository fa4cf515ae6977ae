/*
 * Binds the sheet that shows a popular question's outcome: the title, plus each choice's bar,
 * image, text and percentage. inflate inflates with no parent and hands the root to bind. bind
 * passes nine lookups straight into the constructor through the helper required, which throws on
 * the first view it cannot find. The fields are final and public, so callers fill the texts and
 * images directly.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of bottom_sheet_notification_question_popular: the result of a question that got
 * 100 votes, opened from its notification (title, both choices with images, bars and percentages).
 */
public final class BottomSheetNotificationQuestionPopularBinding implements ViewBinding {
    /** The sheet root. */
    @NonNull
    public final NestedScrollView a;
    /** The bars of choice A and B (frameLayoutChoiceA/B). */
    @NonNull
    public final FrameLayout b, c;
    /** The images of choice A and B (shapeableImageViewChoiceA/B). */
    @NonNull
    public final ShapeableImageView d, e;
    /** Choice A's text and percentage (textViewChoiceA, textViewChoiceAPercentage). */
    @NonNull
    public final TextView f, g;
    /** Choice B's text and percentage (textViewChoiceB, textViewChoiceBPercentage). */
    @NonNull
    public final TextView h, i;
    /** The question's title (textViewChoicesTitle). */
    @NonNull
    public final TextView j;

    /**
     * The parameter order pairs each choice's views (bar, image, text, percentage), while the
     * fields group them by kind. Both follow the same order, so a and b through j match the
     * arguments one to one.
     */
    private BottomSheetNotificationQuestionPopularBinding(@NonNull NestedScrollView rootView,
            @NonNull FrameLayout barA, @NonNull FrameLayout barB, @NonNull ShapeableImageView imageA,
            @NonNull ShapeableImageView imageB, @NonNull TextView textA, @NonNull TextView percentageA,
            @NonNull TextView textB, @NonNull TextView percentageB, @NonNull TextView title) {
        this.a = rootView;
        this.b = barA;
        this.c = barB;
        this.d = imageA;
        this.e = imageB;
        this.f = textA;
        this.g = percentageA;
        this.h = textB;
        this.i = percentageB;
        this.j = title;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return a;
    }

    @NonNull
    public static BottomSheetNotificationQuestionPopularBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent layout params until a caller attaches it.
        return bind(inflater.inflate(R.layout.bottom_sheet_notification_question_popular, (ViewGroup) null, false));
    }

    @NonNull
    public static BottomSheetNotificationQuestionPopularBinding bind(@NonNull View rootView) {
        // The arguments are evaluated left to right, and the rootView cast comes first. A wrong
        // root type therefore throws ClassCastException before any lookup. After that, the first
        // absent id in the list is the one reported: if frameLayoutChoiceB and
        // textViewChoicesTitle are both absent, the message names frameLayoutChoiceB.
        return new BottomSheetNotificationQuestionPopularBinding((NestedScrollView) rootView,
                required(rootView, R.id.frameLayoutChoiceA), required(rootView, R.id.frameLayoutChoiceB),
                required(rootView, R.id.shapeableImageViewChoiceA), required(rootView, R.id.shapeableImageViewChoiceB),
                required(rootView, R.id.textViewChoiceA), required(rootView, R.id.textViewChoiceAPercentage),
                required(rootView, R.id.textViewChoiceB), required(rootView, R.id.textViewChoiceBPercentage),
                required(rootView, R.id.textViewChoicesTitle));
    }

    /**
     * T is inferred from the constructor parameter each call fills, such as FrameLayout for
     * frameLayoutChoiceA. The returned view is cast to that type at the call site, so a view of
     * another class with the right id throws ClassCastException in bind, not here.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
