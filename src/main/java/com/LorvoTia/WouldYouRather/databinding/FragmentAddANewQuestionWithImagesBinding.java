/*
 * Gives the add-question-with-images screen typed handles to its three text inputs, the two image
 * pickers with their progress bars, the submit button, the confetti view, the coins include and
 * the coin cost text. inflate inflates without attaching and calls bind. bind walks eleven lookups
 * in a fixed order, turns the coins include into a nested CoinsBinding along the way, and either
 * returns one binding or throws naming the first view it could not find. Field names differ from
 * the layout ids; the field comments give each id.
 */
package com.LorvoTia.WouldYouRather.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.LorvoTia.WouldYouRather.R;
import com.google.android.material.imageview.ShapeableImageView;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * View binding of fragment_add_a_new_question_with_images (add a question with two images), named
 * as its listeners read it.
 */
public final class FragmentAddANewQuestionWithImagesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /** editTextNewQuestionChoiceA */
    @NonNull
    public final EditText editTextChoiceA;
    /** editTextNewQuestionChoiceB */
    @NonNull
    public final EditText editTextChoiceB;
    /** editTextNewQuestionOptionalTitle */
    @NonNull
    public final EditText editTextTitle;
    /** shapeableImageViewChoiceA (tap to pick choice A's image) */
    @NonNull
    public final ShapeableImageView imageViewChoiceA;
    /** shapeableImageViewChoiceB (tap to pick choice B's image) */
    @NonNull
    public final ShapeableImageView imageViewChoiceB;
    @NonNull
    public final ProgressBar progressBarChoiceA;
    @NonNull
    public final ProgressBar progressBarChoiceB;
    /** buttonSubmit */
    @NonNull
    public final Button submitButton;
    @NonNull
    public final KonfettiView konfettiView;
    /** The coins include (layout coins). */
    @NonNull
    public final CoinsBinding layoutCoins;
    @NonNull
    public final TextView textViewCoinsToAddNewQuestion;

    /**
     * Private, so every instance is built by bind with all eleven views found and the coins
     * include already bound. The parameter order matches the lookup order.
     */
    private FragmentAddANewQuestionWithImagesBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editTextChoiceA, @NonNull EditText editTextChoiceB, @NonNull EditText editTextTitle,
            @NonNull ShapeableImageView imageViewChoiceA, @NonNull ShapeableImageView imageViewChoiceB,
            @NonNull ProgressBar progressBarChoiceA, @NonNull ProgressBar progressBarChoiceB,
            @NonNull Button submitButton, @NonNull KonfettiView konfettiView, @NonNull CoinsBinding layoutCoins,
            @NonNull TextView textViewCoinsToAddNewQuestion) {
        this.rootView = rootView;
        this.editTextChoiceA = editTextChoiceA;
        this.editTextChoiceB = editTextChoiceB;
        this.editTextTitle = editTextTitle;
        this.imageViewChoiceA = imageViewChoiceA;
        this.imageViewChoiceB = imageViewChoiceB;
        this.progressBarChoiceA = progressBarChoiceA;
        this.progressBarChoiceB = progressBarChoiceB;
        this.submitButton = submitButton;
        this.konfettiView = konfettiView;
        this.layoutCoins = layoutCoins;
        this.textViewCoinsToAddNewQuestion = textViewCoinsToAddNewQuestion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false; otherwise parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static FragmentAddANewQuestionWithImagesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the fragment's own root rather than
        // parent. bind needs that root to search, and attaching is done separately just after.
        View root = inflater.inflate(R.layout.fragment_add_a_new_question_with_images, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddANewQuestionWithImagesBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup so the throw at the end names the first view not
        // found. For example, if buttonSubmit is absent, id holds R.id.buttonSubmit, and
        // konfettiView, the coins include and the cost text are never searched.
        int id = R.id.editTextNewQuestionChoiceA;
        EditText editTextChoiceA = ViewBindings.findChildViewById(rootView, id);
        if (editTextChoiceA != null) {
            id = R.id.editTextNewQuestionChoiceB;
            EditText editTextChoiceB = ViewBindings.findChildViewById(rootView, id);
            if (editTextChoiceB != null) {
                id = R.id.editTextNewQuestionOptionalTitle;
                EditText editTextTitle = ViewBindings.findChildViewById(rootView, id);
                if (editTextTitle != null) {
                    id = R.id.shapeableImageViewChoiceA;
                    ShapeableImageView imageViewChoiceA = ViewBindings.findChildViewById(rootView, id);
                    if (imageViewChoiceA != null) {
                        id = R.id.shapeableImageViewChoiceB;
                        ShapeableImageView imageViewChoiceB = ViewBindings.findChildViewById(rootView, id);
                        if (imageViewChoiceB != null) {
                            id = R.id.progressBarChoiceA;
                            ProgressBar progressBarChoiceA = ViewBindings.findChildViewById(rootView, id);
                            if (progressBarChoiceA != null) {
                                id = R.id.progressBarChoiceB;
                                ProgressBar progressBarChoiceB = ViewBindings.findChildViewById(rootView, id);
                                if (progressBarChoiceB != null) {
                                    id = R.id.buttonSubmit;
                                    Button submitButton = ViewBindings.findChildViewById(rootView, id);
                                    if (submitButton != null) {
                                        id = R.id.konfettiView;
                                        KonfettiView konfettiView = ViewBindings.findChildViewById(rootView, id);
                                        if (konfettiView != null) {
                                            id = R.id.layoutCoins;
                                            // The include is found by its root id as a plain View;
                                            // its own children are checked by CoinsBinding.bind.
                                            View layoutCoins = ViewBindings.findChildViewById(rootView, id);
                                            if (layoutCoins != null) {
                                                // This runs before textViewCoinsToAddNewQuestion is
                                                // looked up. If the include lacks textViewCoins or
                                                // viewStubCoinsMax, CoinsBinding throws its own
                                                // NullPointerException naming that child, even when
                                                // the cost text is also absent.
                                                CoinsBinding coins = CoinsBinding.bind(layoutCoins);
                                                id = R.id.textViewCoinsToAddNewQuestion;
                                                TextView textViewCoinsToAddNewQuestion = ViewBindings.findChildViewById(rootView, id);
                                                if (textViewCoinsToAddNewQuestion != null) {
                                                    // Reached only when all eleven lookups pass and the
                                                    // include is bound. The cast throws
                                                    // ClassCastException if the root is not a
                                                    // ConstraintLayout.
                                                    return new FragmentAddANewQuestionWithImagesBinding((ConstraintLayout) rootView,
                                                            editTextChoiceA, editTextChoiceB, editTextTitle, imageViewChoiceA,
                                                            imageViewChoiceB, progressBarChoiceA, progressBarChoiceB, submitButton,
                                                            konfettiView, coins, textViewCoinsToAddNewQuestion);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only from a null lookup in this method; failures inside the coins include are
        // thrown by CoinsBinding instead.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
