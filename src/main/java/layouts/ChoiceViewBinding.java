/*
 * Binds an image-post row by finding five required views under the root and storing each under
 * every name its callers use. bind looks the views up in a fixed order and returns only when all
 * are present. The private constructor makes bind the only entry point. Because the aliases share
 * one reference, hiding the stub through removedStub is also seen through imageStub and the
 * others.
 */
package layouts;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of layout {@code viewstub_image_post} (an image post in a list row). The rows and
 * listeners name the same views differently, so each name is kept as a field for the same view.
 */
public final class ChoiceViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    /** The post image (imagePost). */
    @NonNull
    public final ShapeableImageView questionImage, choiceImage, imageView, image;
    /** The removed / failed-image overlay stub (viewStubRemovedContent). */
    @NonNull
    public final ViewStub imageStatusStub, imageStub, errorViewStub, viewStub, removedStub, removedImageStub, questionImageStub, placeholderStub;
    /** Thumbs up = choice A (frameLayoutThumbsUp). */
    @NonNull
    public final FrameLayout choiceAFrame, firstChoiceFrame;
    /** Thumbs down = choice B (frameLayoutThumbsDown). */
    @NonNull
    public final FrameLayout choiceBFrame, secondChoiceFrame;
    /** The thumbs-up count (textViewThumbsUpVotes). */
    @NonNull
    public final TextView ratingCount, countText, valueText, votesText, choiceAVotesText;

    /**
     * Each distinct view fans out to all of its aliases. A new alias must be added to the matching
     * chain here, or its final field is left unassigned and the class does not compile.
     */
    private ChoiceViewBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView image,
            @NonNull ViewStub stub, @NonNull FrameLayout choiceA, @NonNull FrameLayout choiceB,
            @NonNull TextView count) {
        this.rootView = rootView;
        this.questionImage = this.choiceImage = this.imageView = this.image = image;
        this.imageStatusStub = this.imageStub = this.errorViewStub = this.viewStub = this.removedStub = this.removedImageStub = this.questionImageStub = this.placeholderStub = stub;
        this.choiceAFrame = this.firstChoiceFrame = choiceA;
        this.choiceBFrame = this.secondChoiceFrame = choiceB;
        this.ratingCount = this.countText = this.valueText = this.votesText = this.choiceAVotesText = count;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChoiceViewBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so a row lacking both thumb frames reports
        // frameLayoutThumbsUp, the first one missing.
        int id = R.id.imagePost;
        ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.viewStubRemovedContent;
            // An inflated ViewStub removes itself from its parent. bind must therefore run before
            // the removed-content stub is inflated, or this lookup finds nothing and bind throws.
            ViewStub stub = ViewBindings.findChildViewById(rootView, id);
            if (stub != null) {
                id = R.id.frameLayoutThumbsUp;
                FrameLayout choiceA = ViewBindings.findChildViewById(rootView, id);
                if (choiceA != null) {
                    id = R.id.frameLayoutThumbsDown;
                    FrameLayout choiceB = ViewBindings.findChildViewById(rootView, id);
                    if (choiceB != null) {
                        id = R.id.textViewThumbsUpVotes;
                        TextView count = ViewBindings.findChildViewById(rootView, id);
                        if (count != null) {
                            // Casting the root to LinearLayout throws ClassCastException if the
                            // row's root is another type.
                            return new ChoiceViewBinding((LinearLayout) rootView, image, stub, choiceA, choiceB, count);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
