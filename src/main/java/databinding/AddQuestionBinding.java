/*
 * Keeps the add-text-question screen's views together: the title and two choice fields, the submit
 * button, a frame, a confetti view, the nested coins binding and the coin-cost label. The
 * constructor only stores references, so the fragment must find every view before building it.
 * rootView is private and reached only through getRoot. Because the coins include arrives as its
 * own binding, its views are reached through layoutCoins rather than as fields here.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.LorvoTia.WouldYouRather.databinding.CoinsBinding;

import nl.dionsegijn.konfetti.xml.KonfettiView;

/**
 * View binding of fragment_add_a_new_question (add a text question). FragmentAddANewQuestion looks
 * the views up itself and hands them to the constructor.
 */
public final class AddQuestionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button buttonSubmit;
    @NonNull
    public final EditText editTextNewQuestionChoiceA;
    @NonNull
    public final EditText editTextNewQuestionChoiceB;
    @NonNull
    public final EditText editTextNewQuestionOptionalTitle;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final KonfettiView konfettiView;
    /** The coins include (layout coins). */
    @NonNull
    public final CoinsBinding layoutCoins;
    @NonNull
    public final TextView textViewCoinsToAddNewQuestion;

    /**
     * Arguments follow field order. The three EditTexts share a type, so mixing up title, choice A
     * and choice B compiles but wires the wrong field.
     */
    public AddQuestionBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonSubmit,
            @NonNull EditText editTextNewQuestionChoiceA, @NonNull EditText editTextNewQuestionChoiceB,
            @NonNull EditText editTextNewQuestionOptionalTitle, @NonNull FrameLayout frameLayout,
            @NonNull KonfettiView konfettiView, @NonNull CoinsBinding layoutCoins,
            @NonNull TextView textViewCoinsToAddNewQuestion) {
        this.rootView = rootView;
        this.buttonSubmit = buttonSubmit;
        this.editTextNewQuestionChoiceA = editTextNewQuestionChoiceA;
        this.editTextNewQuestionChoiceB = editTextNewQuestionChoiceB;
        this.editTextNewQuestionOptionalTitle = editTextNewQuestionOptionalTitle;
        this.frameLayout = frameLayout;
        this.konfettiView = konfettiView;
        this.layoutCoins = layoutCoins;
        this.textViewCoinsToAddNewQuestion = textViewCoinsToAddNewQuestion;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
