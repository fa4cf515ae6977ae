/*
 * Gathers the Popular tab's views into one object that has no lookup logic of its own. Unlike the
 * generated bindings, it has no inflate or bind, and its public constructor simply stores whatever
 * views it is given. The A and B fields come in seven matching pairs: container, checkmark, text,
 * result text, result scroll view, percentage and votes. Each field for one choice therefore has a
 * counterpart for the other. No field is reassigned after construction.
 */
package app.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.LorvoTia.WouldYouRather.CustomWYROverlayView;
import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView;

/**
 * View binding of layout fragment_would_you_rather (the Popular tab). QuestionFragment looks the
 * views up itself and hands them to the constructor; the root is also the container.
 */
public final class QuestionBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;
    @NonNull public final ConstraintLayout constraintLayoutChoiceA;
    @NonNull public final ConstraintLayout constraintLayoutChoiceB;
    @NonNull public final ConstraintLayout constraintLayoutContainer;
    @NonNull public final CustomWYROverlayView customWYROverlayView;
    @NonNull public final ConstraintLayout frameLayoutBottom;
    @NonNull public final FrameLayout frameLayoutInformation;
    @NonNull public final FrameLayout frameLayoutProgressBar;
    @NonNull public final ImageView imageViewCheckmarkChoiceA;
    @NonNull public final ImageView imageViewCheckmarkChoiceB;
    @NonNull public final ImageView imageViewComments;
    @NonNull public final ImageView imageViewFavorite;
    @NonNull public final ImageView imageViewInformation;
    @NonNull public final LinearLayout linearLayoutMoreEnd;
    @NonNull public final LinearLayout linearLayoutMoreStart;
    @NonNull public final ScrollView scrollViewChoiceAResult;
    @NonNull public final ScrollView scrollViewChoiceBResult;
    @NonNull public final SmallBangView smallBangViewFavorite;
    @NonNull public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull public final TextView textViewComments;
    @NonNull public final TextView textViewPercentageChoiceA;
    @NonNull public final TextView textViewPercentageChoiceB;
    @NonNull public final TextView textViewTextChoiceA;
    @NonNull public final TextView textViewTextChoiceAResult;
    @NonNull public final TextView textViewTextChoiceB;
    @NonNull public final TextView textViewTextChoiceBResult;
    @NonNull public final TextView textViewVotesChoiceA;
    @NonNull public final TextView textViewVotesChoiceB;
    /**
     * A ViewStub leaves the hierarchy once inflated, so this reference can be inflated only once.
     * After that its parent is null, and setVisibility shows or hides the inflated layout.
     */
    @NonNull public final ViewStub viewStubWYRBottomLayout;

    public QuestionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout constraintLayoutChoiceA,
            @NonNull ConstraintLayout constraintLayoutChoiceB, @NonNull ConstraintLayout constraintLayoutContainer,
            @NonNull CustomWYROverlayView customWYROverlayView, @NonNull ConstraintLayout frameLayoutBottom,
            @NonNull FrameLayout frameLayoutInformation, @NonNull FrameLayout frameLayoutProgressBar,
            @NonNull ImageView imageViewCheckmarkChoiceA, @NonNull ImageView imageViewCheckmarkChoiceB,
            @NonNull ImageView imageViewComments, @NonNull ImageView imageViewFavorite,
            @NonNull ImageView imageViewInformation, @NonNull LinearLayout linearLayoutMoreEnd,
            @NonNull LinearLayout linearLayoutMoreStart, @NonNull ScrollView scrollViewChoiceAResult,
            @NonNull ScrollView scrollViewChoiceBResult, @NonNull SmallBangView smallBangViewFavorite,
            @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView textViewComments,
            @NonNull TextView textViewPercentageChoiceA, @NonNull TextView textViewPercentageChoiceB,
            @NonNull TextView textViewTextChoiceA, @NonNull TextView textViewTextChoiceAResult,
            @NonNull TextView textViewTextChoiceB, @NonNull TextView textViewTextChoiceBResult,
            @NonNull TextView textViewVotesChoiceA, @NonNull TextView textViewVotesChoiceB,
            @NonNull ViewStub viewStubWYRBottomLayout) {
        // Only stores references. No view is looked up, checked or changed, so a wrong view passed
        // in goes unnoticed until it is used.
        this.rootView = rootView;
        this.constraintLayoutChoiceA = constraintLayoutChoiceA;
        this.constraintLayoutChoiceB = constraintLayoutChoiceB;
        this.constraintLayoutContainer = constraintLayoutContainer;
        this.customWYROverlayView = customWYROverlayView;
        this.frameLayoutBottom = frameLayoutBottom;
        this.frameLayoutInformation = frameLayoutInformation;
        this.frameLayoutProgressBar = frameLayoutProgressBar;
        this.imageViewCheckmarkChoiceA = imageViewCheckmarkChoiceA;
        this.imageViewCheckmarkChoiceB = imageViewCheckmarkChoiceB;
        this.imageViewComments = imageViewComments;
        this.imageViewFavorite = imageViewFavorite;
        this.imageViewInformation = imageViewInformation;
        this.linearLayoutMoreEnd = linearLayoutMoreEnd;
        this.linearLayoutMoreStart = linearLayoutMoreStart;
        this.scrollViewChoiceAResult = scrollViewChoiceAResult;
        this.scrollViewChoiceBResult = scrollViewChoiceBResult;
        this.smallBangViewFavorite = smallBangViewFavorite;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.textViewComments = textViewComments;
        this.textViewPercentageChoiceA = textViewPercentageChoiceA;
        this.textViewPercentageChoiceB = textViewPercentageChoiceB;
        this.textViewTextChoiceA = textViewTextChoiceA;
        this.textViewTextChoiceAResult = textViewTextChoiceAResult;
        this.textViewTextChoiceB = textViewTextChoiceB;
        this.textViewTextChoiceBResult = textViewTextChoiceBResult;
        this.textViewVotesChoiceA = textViewVotesChoiceA;
        this.textViewVotesChoiceB = textViewVotesChoiceB;
        this.viewStubWYRBottomLayout = viewStubWYRBottomLayout;
    }

    /**
     * Declared to return View, which satisfies ViewBinding; the same object is in rootView with
     * its ConstraintLayout type.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }
}
