/*
 * Writes an animator's current value into one of the two percentage labels on every animation
 * frame, formatted through the percentage string resource. Mode 0 updates the choice A label, and
 * any other mode updates the choice B label.
 */
package app.addquestion;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import app.databinding.QuestionBinding;

import com.LorvoTia.WouldYouRather.StringResourceIds;

public final class PercentageAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final int mode;
    private final QuestionFragment owner;

    public PercentageAnimationListener(QuestionFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        QuestionFragment instance = owner;
        switch (mode){
            case 0 -> {
                QuestionBinding binding = instance.binding;
                // A null binding means there are no views to update, so the frame is skipped.
                if (binding != null) {
                    // The animated value is formatted with toString, so an Integer animator yields
                    // '42' and a Float animator '42.0' before the value is placed into the
                    // percentage string.
                    String text_and_percentage_a = instance.getString(StringResourceIds.percentage, animation.getAnimatedValue().toString());
                    binding.textViewPercentageChoiceA.setText(text_and_percentage_a);
                }
            }
            default -> {
                QuestionBinding binding = instance.binding;
                if (binding != null) {
                    String text_and_percentage_b = instance.getString(StringResourceIds.percentage, animation.getAnimatedValue().toString());
                    binding.textViewPercentageChoiceB.setText(text_and_percentage_b);
                }
            }
        }
    }
}
