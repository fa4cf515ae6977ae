package app.tasks;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.databinding.BottomSheetContentBinding;
import app.profile.VisibilityClickListener;

import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * One click listener for several small click actions; kind selects the action, first and second
 * are its arguments. Kinds 7 and 8: the profanity cover of a question opened from the profile's
 * comments (7) or notifications (8) tab (first = the tab fragment, second = the sheet's
 * BottomSheetContentBinding): asks before the content is shown.
 */
public final class TaggedClickListener implements View.OnClickListener {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaggedClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 7:
            case 8: {
                Fragment fragment = (Fragment) first;
                new MaterialAlertDialogBuilder(fragment.requireContext(), StyleIds.MaterialAlertDialogStyle)
                        .setMessage(StringResourceIds.profanity_filter_alert)
                        .setPositiveButton(StringResourceIds.profanity_filter_dialog_button_show,
                                new VisibilityClickListener((BottomSheetContentBinding) second, 0))
                        .setNegativeButton(StringResourceIds.profanity_filter_dialog_button_close, null)
                        .show();
            }
            break;
            case 6: {
                app.addquestion.QuestionFragment fragment = (app.addquestion.QuestionFragment) first;
                // Same toggle as the heart on the question (max 30, pref my_favorites), then the sheet's icon follows.
                new app.addquestion.OptionClickListener(fragment, 6).onClick(view);
                boolean favorite = fragment.activity.favorites != null
                        && fragment.activity.favorites.contains(fragment.viewModel.currentId);
                ((binding.AddQuestionWithImagesBinding) second).favoriteButton.setImageResource(favorite
                        ? com.LorvoTia.WouldYouRather.DrawableIds.ic_favorite_filled : com.LorvoTia.WouldYouRather.DrawableIds.ic_favorite_outline);
            }
            break;
            case 5: {
                // (ADD) Share of a question just added with images (CompletionDispatcher 8):
                // first = the question's data map, second = FragmentAddANewQuestionWithImages.
                java.util.Map<?, ?> map = (java.util.Map<?, ?>) first;
                Fragment fragment = (Fragment) second;
                Object title = map.get("title");
                com.LorvoTia.WouldYouRather.ShareHelper.shareQuestion(fragment.requireActivity(),
                        title != null ? title.toString() : null, String.valueOf(map.get("choice_a_text")),
                        String.valueOf(map.get("choice_b_text")), String.valueOf(map.get("question_id")));
            }
            break;
            case 2: {
                // (LISTS) A tap on a commenter's picture in the comment section (ContentFeedAdapter
                // kind 0): first = the adapter, second = the comment; opens that user's profile sheet.
                com.LorvoTia.WouldYouRather.ContentFeedAdapter adapter = (com.LorvoTia.WouldYouRather.ContentFeedAdapter) first;
                app.model.Comment comment = (app.model.Comment) second;
                if (comment.getUser_id() != null) {
                    adapter.getActivityMain().showBottomSheetProfileActions(comment.getUser_id(), comment.getUser_name(), null, null, null);
                }
            }
            break;
            case 3: {
                // (LISTS) Share of a question on the profile's content tab (ContentFeedAdapter kind 3):
                // first = the question, second = its row's view holder; throttled like the other shares.
                if (app.util.ClickThrottle.isThrottled(400)) {
                    break;
                }
                com.LorvoTia.WouldYouRather.Data.DataContent content = (com.LorvoTia.WouldYouRather.Data.DataContent) first;
                com.LorvoTia.WouldYouRather.ShareHelper.shareQuestion(
                        ((androidx.recyclerview.widget.RecyclerView.ViewHolder) second).itemView.getContext(),
                        content.getTitle(), content.getChoice_a_text(), content.getChoice_b_text(), content.getQuestion_id());
            }
            break;
            default:
                break;
        }
    }
}
