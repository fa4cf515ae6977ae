/*
 * Handles the result of a random-question query for QuestionFragment. The first document becomes
 * the view model's preloadedContent; if it is unsuitable, another fetch is requested, and with
 * refresh set it is shown immediately. Rejections and query failures both increment the view
 * model's resultCount, which allows at most five re-fetches in a row. After that the counter is
 * reset and the current candidate is kept, or on failure the attempt stops. An empty result falls
 * back to a second query built from questionId, whose completion goes to NextQuestionLoadListener.
 */
package app.addquestion;

import android.view.View;

import androidx.annotation.NonNull;

import listeners.ErrorListener;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.List;

import java.util.ArrayList;

public final class QuestionFetchListener implements OnCompleteListener<QuerySnapshot> {
    private final QuestionFragment owner;
    private final boolean refresh;
    private final String questionId;

    public QuestionFetchListener(QuestionFragment owner, boolean refresh, String questionId) {
        this.owner = owner;
        this.refresh = refresh;
        this.questionId = questionId;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        QuestionFragment instance = owner;
        // Results that arrive after the activity is finishing or destroyed, or after the binding
        // is gone, are dropped.
        if (!instance.activity.isFinishing() && !instance.activity.isDestroyed() && instance.binding != null) {
            if (task.isSuccessful()) {
                if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                    List<DocumentSnapshot> lst = ((QuerySnapshot) task.getResult()).getDocuments();
                    instance.viewModel.preloadedContent = lst.get(0).toObject(DataContent.class);
                    boolean found = false;
                    if (instance.viewModel.preloadedContent != null) {
                        // Both choice texts are joined and split on whitespace into words. Each
                        // word is compared case-insensitively with the words of every entry in
                        // recentQuestions, and a single shared word marks the candidate as found.
                        // For example, 'Eat pizza' / 'Eat tacos' matches a recent 'eat cake' on
                        // 'eat'.
                        String text = (instance.viewModel.preloadedContent.getChoice_a_text().trim() + " " + instance.viewModel.preloadedContent.getChoice_b_text().trim());
                        String[] str_array = text.split("\\s+");
                        if (instance.recentQuestions == null) {
                            instance.recentQuestions = new ArrayList<>();
                        }
                        for (String s : instance.recentQuestions) {
                            String[] str_array2 = s.split("\\s+");
                            for (String stringCompared : str_array) {
                                for (String stringCompared2 : str_array2) {
                                    if (stringCompared.equalsIgnoreCase(stringCompared2)) {
                                        found = true;
                                        break;
                                    }
                                }
                                if (found) {
                                    break;
                                }
                            }
                            if (found) {
                                break;
                            }
                        }
                    }
                    // A candidate is rejected when it failed to convert, comes from a followed
                    // user, shares a word with a recent question, or has a type above 2.
                    if (instance.viewModel.preloadedContent == null || instance.isFollowedUser(instance.viewModel.preloadedContent) || found || instance.viewModel.preloadedContent.getType() > 2) {
                        instance.viewModel.resultCount++;
                        // Example: with resultCount at 4, a rejection makes it 5 and another fetch
                        // starts. The next rejection makes it 6, so the counter is reset and the
                        // rejected candidate is kept.
                        if (instance.viewModel.resultCount < 6) {
                            instance.fetchRandomQuestion(refresh);
                            return;
                        }
                        instance.viewModel.resultCount = 0;
                    }
                    instance.viewModel.resultCount = 0;
                    // The author's photo is preloaded ahead of display.
                    if (instance.viewModel.preloadedContent != null && instance.viewModel.preloadedContent.getUser_id() != null) {
                        instance.activity.preloadUserProfilePhoto(instance.viewModel.preloadedContent.getUser_id());
                    }
                    // Without refresh the question only waits in preloadedContent. With refresh it
                    // is shown now, and the progress frame is hidden.
                    if (refresh) {
                        instance.binding.customWYROverlayView.showOrText();
                        instance.binding.swipeRefreshLayout.setEnabled(false);
                        instance.showQuestion(false, instance.viewModel.preloadedContent);
                        instance.binding.frameLayoutProgressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // An empty random query is followed by a query from buildQuery(questionId,
                    // true). Errors on it go to ErrorListener with code 1.
                    instance.buildQuery(questionId, true)
                        .get()
                        .addOnCompleteListener(new NextQuestionLoadListener(instance, refresh))
                        .addOnFailureListener(new ErrorListener(1));
                }
            } else {
                // A failed query clears preloadedContent and counts toward the same limit of five
                // re-fetches as a rejection.
                instance.viewModel.preloadedContent = null;
                instance.viewModel.resultCount++;
                if (instance.viewModel.resultCount < 6) {
                    instance.fetchRandomQuestion(refresh);
                } else {
                    instance.viewModel.resultCount = 0;
                }
            }
        }
    }
}
