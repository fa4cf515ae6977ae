/*
 * Gathers the views of the image-post screen into one immutable holder, which the fragment builds
 * once it has found each view. The constructor only stores its arguments, so each field refers to
 * exactly the view that was passed in. The root stays private behind getRoot, which returns it
 * typed as a ConstraintLayout.
 */
package bindings;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.LorvoTia.WouldYouRather.databinding.CoinsBinding;
import com.google.android.material.imageview.ShapeableImageView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * View binding of fragment_add_a_new_image_post (add an image post). FragmentAddANewImagePost
 * looks the views up itself and hands them to the constructor.
 */
public final class AddPostBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, while the other views are exposed
     * as public finals.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editTextNewQuestionTitle;
    @NonNull
    public final FrameLayout frameLayout;
    /** The placeholder shown while no image is picked. */
    @NonNull
    public final ImageView imageViewAddANewImagePost;
    /**
     * The confetti view from the konfetti library, kept here so the fragment can reach it through
     * the binding.
     */
    @NonNull
    public final KonfettiView konfettiView;
    /** The coins include (layout coins). */
    @NonNull
    public final CoinsBinding layoutCoins;
    /** Shown while the picked image uploads. */
    @NonNull
    public final ProgressBar progressBar;
    /** The picked image (tap to pick). */
    @NonNull
    public final ShapeableImageView shapeableImageView;
    @NonNull
    public final TextView textViewCoinsToAddNewQuestion;

    /**
     * Every argument is marked NonNull and is stored as given, in the same order as the fields.
     * The binding does no lookup or checking of its own, so the caller must pass the right view to
     * each parameter.
     */
    public AddPostBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSubmit,
            @NonNull EditText editTextNewQuestionTitle, @NonNull FrameLayout frameLayout,
            @NonNull ImageView imageViewAddANewImagePost, @NonNull KonfettiView konfettiView,
            @NonNull CoinsBinding layoutCoins, @NonNull ProgressBar progressBar,
            @NonNull ShapeableImageView shapeableImageView, @NonNull TextView textViewCoinsToAddNewQuestion) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editTextNewQuestionTitle = editTextNewQuestionTitle;
        this.frameLayout = frameLayout;
        this.imageViewAddANewImagePost = imageViewAddANewImagePost;
        this.konfettiView = konfettiView;
        this.layoutCoins = layoutCoins;
        this.progressBar = progressBar;
        this.shapeableImageView = shapeableImageView;
        this.textViewCoinsToAddNewQuestion = textViewCoinsToAddNewQuestion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
