/*
 * Runs when a fade animation ends and hides the faded view. When that view is
 * scrollViewChoiceAResult, it also fills both choice text views with the question's texts for
 * ActivityMain.appLanguage and fades them in with animateFade. A listener on any other view only
 * hides that view.
 */
package app.addquestion;

import android.animation.Animator;
import android.view.View;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.StringResourceIds;

import app.databinding.QuestionBinding;

// Question to text fade in

public final class TextFadeInListener implements Animator.AnimatorListener {
    public final QuestionFragment presenter;
    public final View view;
    public final DataContent question;

    public TextFadeInListener(QuestionFragment presenter, View view, DataContent question) {
        this.presenter = presenter;
        this.view = view;
        this.question = question;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        final View vw = view;
        // The view is hidden before the lifecycle checks, so it ends up invisible even if the
        // activity is closing.
        vw.setVisibility(View.INVISIBLE);

        QuestionFragment p = presenter;
        if (p.activity.isFinishing() || p.activity.isDestroyed()) return;

        QuestionBinding binding = p.binding;
        if (binding == null) return;

        if (vw != binding.scrollViewChoiceAResult) return;

        // If either base choice text is null, both cards get the generic choose_this and
        // choose_that strings, whatever the language.
        if (question.getChoice_a_text() == null || question.getChoice_b_text() == null) {
            binding.textViewTextChoiceA.setText(StringResourceIds.choose_this);
            binding.textViewTextChoiceB.setText(StringResourceIds.choose_that);
        } else if (ActivityMain.appLanguage.equals("en") && question.isTranslated() && question.getChoice_a_text_en() != null && question.getChoice_b_text_en() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_en().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_en().trim());
        } else if (ActivityMain.appLanguage.equals("de") && question.getChoice_a_text_de() != null && question.getChoice_b_text_de() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_de().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_de().trim());
        } else if (ActivityMain.appLanguage.equals("fr") && question.getChoice_a_text_fr() != null && question.getChoice_b_text_fr() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_fr().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_fr().trim());
        } else if (ActivityMain.appLanguage.equals("es") && question.getChoice_a_text_es() != null && question.getChoice_b_text_es() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_es().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_es().trim());
        } else if (ActivityMain.appLanguage.equals("it") && question.getChoice_a_text_it() != null && question.getChoice_b_text_it() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_it().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_it().trim());
        } else if (ActivityMain.appLanguage.equals("pt") && question.getChoice_a_text_pt() != null && question.getChoice_b_text_pt() != null) {
            binding.textViewTextChoiceA.setText(question.getChoice_a_text_pt().trim());
            binding.textViewTextChoiceB.setText(question.getChoice_b_text_pt().trim());
        } else {
            // SearchTextHelper sets each card from the question when no matching language pair is
            // available.
            SearchTextHelper.setChoiceA(question, binding.textViewTextChoiceA);
            SearchTextHelper.setChoiceB(question, binding.textViewTextChoiceB);
        }

        // Both cards fade in over 400, with no end listener.
        p.animateFade(binding.textViewTextChoiceA, true, 400, null);
        p.animateFade(binding.textViewTextChoiceB, true, 400, null);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
