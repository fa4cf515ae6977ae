/*
 * Receives the Firestore query that preloads the next random question and takes its first
 * document. The question is rejected when it is null, when isFollowedUser matches it, when it
 * shares a word with recentQuestions, or when its type is above 2. A rejected, empty or failed
 * result bumps viewModel.resultCount and calls fetchRandomQuestion again until the count reaches
 * 6, then resets the count. An accepted question stays in viewModel.preloadedContent; with
 * fromUser it is also shown at once.
 */
package app.addquestion;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.VotingViewModel;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

import app.databinding.QuestionBinding;

// Preload completion listener

public final class NextQuestionLoadListener implements OnCompleteListener<QuerySnapshot> {
    public final QuestionFragment presenter;
    public final boolean fromUser;

    public NextQuestionLoadListener(QuestionFragment presenter, boolean fromUser) {
        this.presenter = presenter;
        this.fromUser = fromUser;
    }

    @Override
    public void onComplete(Task task) {
        QuestionFragment p = presenter;
        // The query can finish after the activity or the fragment's view is gone; in that case
        // nothing is touched.
        if (p.activity.isFinishing() || p.activity.isDestroyed()) return;
        QuestionBinding binding = p.binding;
        if (binding == null) return;

        boolean hasRecentWord = false;
        if (task.isSuccessful()) {
            if (!((QuerySnapshot) (task.getResult())).isEmpty()) {
                p.viewModel.preloadedContent = (DataContent) ((QuerySnapshot) (task.getResult())).getDocuments().get(0).toObject(DataContent.class);

                if (p.viewModel.preloadedContent != null) {
                    // Trimming first keeps a leading space from producing an empty first token
                    // when the joined texts are split on runs of whitespace.
                    String[] currentQuestionWords = (p.viewModel.preloadedContent.getChoice_a_text().trim() + " " + p.viewModel.preloadedContent.getChoice_b_text().trim()).split("\\s+");
                    if (p.recentQuestions == null) {
                        p.recentQuestions = new ArrayList<>();
                    }
                    // The comparison ignores case, so a candidate with the word Pizza is dropped
                    // if any recent question contains pizza. The flag checks leave all three loops
                    // at the first match.
                    for (String recentQuestion : p.recentQuestions) {
                        String[] recentWords = recentQuestion.split("\\s+");

                        for (String currentWord : currentQuestionWords) {
                            for (String recentWord : recentWords) {
                                if (currentWord.equalsIgnoreCase(recentWord)) {
                                    hasRecentWord = true;
                                    break;
                                }
                            }
                            if (hasRecentWord) break;
                        }
                        if (hasRecentWord) break;
                    }
                }

                DataContent preloaded = p.viewModel.preloadedContent;
                // Drop an unusable preloaded question and fetch another, at most 6 attempts
                if (preloaded == null || p.isFollowedUser(preloaded) || hasRecentWord || preloaded.getType() > 2) {
                    VotingViewModel viewModel = p.viewModel;
                    viewModel.preloadedContent = null;
                    // Counting from 0, six rejections in a row run the query six times. The sixth
                    // makes the count 6, which stops refetching and leaves preloadedContent null.
                    if (++viewModel.resultCount < 6) {
                        p.fetchRandomQuestion(fromUser);
                        return;
                    }
                    viewModel.resultCount = 0;
                }
                p.viewModel.resultCount = 0;
                if (p.viewModel.preloadedContent != null && p.viewModel.preloadedContent.getUser_id() != null) {
                    p.activity.preloadUserProfilePhoto(p.viewModel.preloadedContent.getUser_id());
                }
                // Without fromUser, the question only waits in preloadedContent, where the
                // DialogCallbacks gestures read it.
                if (fromUser) {
                    binding.customWYROverlayView.showOrText();
                    binding.swipeRefreshLayout.setEnabled(false);
                    p.showQuestion(false, p.viewModel.preloadedContent);
                    // 4 is View.INVISIBLE.
                    binding.frameLayoutProgressBar.setVisibility(4);
                }
            } else {
                if (++p.viewModel.resultCount < 6) {
                    p.fetchRandomQuestion(fromUser);
                } else {
                    p.viewModel.resultCount = 0;
                }
            }
        } else {
            p.viewModel.preloadedContent = null;
            if (++p.viewModel.resultCount < 6) {
                p.fetchRandomQuestion(fromUser);
            } else {
                p.viewModel.resultCount = 0;
            }
        }
    }
}
