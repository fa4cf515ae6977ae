/*
 * Serves the question screen in two roles. As a swipe refresh listener, it drops the current
 * question and loads a new one behind the overlay's progress state. As a Task continuation, it
 * takes the result of a Firebase callable function and parses its data as JSON. When that result
 * still matches the question on screen, it stores the translated choices, and a title if present,
 * in the question's fields for ActivityMain.appLanguage, shows them, and sets the translation
 * label to translation_status_original.
 */
package app.addquestion;

import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.HttpsCallableResult;

import org.json.JSONException;
import org.json.JSONObject;

import app.databinding.QuestionBinding;

// Get Translation

public final class TranslationLoader implements Continuation, SwipeRefreshLayout.OnRefreshListener {
    public final QuestionFragment presenter;

    public TranslationLoader(QuestionFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        QuestionFragment p = presenter;
        // The swipe layout is disabled and its spinner stopped at once; the overlay shows progress
        // instead, and currentId is cleared before loadQuestion runs.
        p.binding.swipeRefreshLayout.setEnabled(false);
        p.binding.customWYROverlayView.showProgress();
        p.binding.swipeRefreshLayout.setRefreshing(false);
        p.viewModel.currentId = null;
        p.loadQuestion();
    }

    @Override
    public Object then(Task task) throws JSONException {
        QuestionFragment p = presenter;
        // The callable's data is turned into text with String.valueOf and parsed. A JSONException
        // here, or from a missing key below, propagates out of then and fails the task this
        // continuation produces.
        JSONObject jsonItem = new JSONObject(String.valueOf(((HttpsCallableResult) task.getResult()).getData()));
        // If the question on screen changed while the call was running, the ids differ. The
        // translation is then discarded and only the label is reset to
        // translation_status_translate.
        if (!p.viewModel.content.getQuestion_id().equals(jsonItem.getString("question_id"))) {
            if (p.userInfoBinding != null) {
                ((TextView) p.userInfoBinding.textViewTranslation).setText(StringResourceIds.translation_status_translate);
            }
        } else {
            String choiceA = jsonItem.getString("translated_choice_a_text");
            String choiceB = jsonItem.getString("translated_choice_b_text");
            // translated_title is optional, and only when it is present is the question title view
            // updated.
            if (jsonItem.has("translated_title")) {
                String title = jsonItem.getString("translated_title");
                // Only de, it, pt, fr and es have fields to store into. For any other appLanguage,
                // such as en, nothing is stored, but the translated text is still shown.
                switch (ActivityMain.appLanguage) {
                    case "de":
                        p.viewModel.content.setChoice_a_text_de(choiceA);
                        p.viewModel.content.setChoice_b_text_de(choiceB);
                        p.viewModel.content.setTitle_de(title);
                        break;
                    case "it":
                        p.viewModel.content.setChoice_a_text_it(choiceA);
                        p.viewModel.content.setChoice_b_text_it(choiceB);
                        p.viewModel.content.setTitle_it(title);
                        break;
                    case "pt":
                        p.viewModel.content.setChoice_a_text_pt(choiceA);
                        p.viewModel.content.setChoice_b_text_pt(choiceB);
                        p.viewModel.content.setTitle_pt(title);
                        break;
                    case "fr":
                        p.viewModel.content.setChoice_a_text_fr(choiceA);
                        p.viewModel.content.setChoice_b_text_fr(choiceB);
                        p.viewModel.content.setTitle_fr(title);
                        break;
                    case "es":
                        p.viewModel.content.setChoice_a_text_es(choiceA);
                        p.viewModel.content.setChoice_b_text_es(choiceB);
                        p.viewModel.content.setTitle_es(title);
                        break;
                }
                QuestionBinding binding = p.binding;
                if (binding != null) {
                    binding.textViewTextChoiceA.setText(choiceA);
                    binding.textViewTextChoiceB.setText(choiceB);
                    ((TextView) p.userInfoBinding.textViewQuestion).setText(title);
                    // The result views get the same text, so the result screen matches the cards.
                    binding.textViewTextChoiceAResult.setText(choiceA);
                    binding.textViewTextChoiceBResult.setText(choiceB);
                }
            } else {
                switch (ActivityMain.appLanguage) {
                    case "de":
                        p.viewModel.content.setChoice_a_text_de(choiceA);
                        p.viewModel.content.setChoice_b_text_de(choiceB);
                        break;
                    case "pt":
                        p.viewModel.content.setChoice_a_text_pt(choiceA);
                        p.viewModel.content.setChoice_b_text_pt(choiceB);
                        break;
                    case "it":
                        p.viewModel.content.setChoice_a_text_it(choiceA);
                        p.viewModel.content.setChoice_b_text_it(choiceB);
                        break;
                    case "fr":
                        p.viewModel.content.setChoice_a_text_fr(choiceA);
                        p.viewModel.content.setChoice_b_text_fr(choiceB);
                        break;
                    case "es":
                        p.viewModel.content.setChoice_a_text_es(choiceA);
                        p.viewModel.content.setChoice_b_text_es(choiceB);
                        break;
                }
                QuestionBinding binding = p.binding;
                if (binding != null) {
                    binding.textViewTextChoiceA.setText(choiceA);
                    binding.textViewTextChoiceB.setText(choiceB);
                    binding.textViewTextChoiceAResult.setText(choiceA);
                    binding.textViewTextChoiceBResult.setText(choiceB);
                }
            }
            // After a translation is shown, the label reads translation_status_original.
            if (p.userInfoBinding != null) {
                ((TextView) p.userInfoBinding.textViewTranslation).setText(StringResourceIds.translation_status_original);
            }
        }
        // The parsed object becomes the result of the continued task.
        return jsonItem;
    }
}
