/*
 * Stores an action number and two untyped arguments. Each click casts those arguments to the types
 * its case expects, so a mismatched pair fails with a ClassCastException only when tapped. Any
 * kind without a case, such as 1 or 4, is ignored. The actions open dialogs, sheets or the share
 * flow and keep no state between clicks.
 */
package app.tasks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import app.addquestion.OptionClickListener;
import app.addquestion.QuestionFragment;
import app.databinding.BottomSheetContentBinding;
import app.model.Comment;
import app.profile.VisibilityClickListener;
import app.util.ClickThrottle;
import binding.AddQuestionWithImagesBinding;

import com.LorvoTia.WouldYouRather.ContentFeedAdapter;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.ShareHelper;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * One click listener for several small click actions; kind selects the action, first and second
 * are its arguments:
 * - 2: a commenter's picture in the comment section (first = the ContentFeedAdapter, second = the
 *   comment) opens that user's profile sheet;
 * - 3: share of a question on the profile's content tab (first = the question, second = its row's
 *   view holder), throttled like the other shares;
 * - 5: share of a question just added with images (first = the question's data map, second =
 *   FragmentAddANewQuestionWithImages);
 * - 6: the heart of the Popular question's info sheet (first = QuestionFragment, second = the
 *   sheet's AddQuestionWithImagesBinding);
 * - 7, 8: the profanity cover of a question opened from the profile's comments (7) or
 *   notifications (8) tab (first = the tab fragment, second = the sheet's BottomSheetContentBinding):
 *   asks before the content is shown.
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
                // requireContext needs the fragment to be attached. The content is revealed only
                // through the positive button's VisibilityClickListener; the negative button just
                // dismisses.
                new MaterialAlertDialogBuilder(fragment.requireContext(), StyleIds.MaterialAlertDialogStyle)
                        .setMessage(StringResourceIds.profanity_filter_alert)
                        .setPositiveButton(StringResourceIds.profanity_filter_dialog_button_show,
                                new VisibilityClickListener((BottomSheetContentBinding) second, 0))
                        .setNegativeButton(StringResourceIds.profanity_filter_dialog_button_close, null)
                        .show();
            }
            break;
            case 6: {
                QuestionFragment fragment = (QuestionFragment) first;
                // Same toggle as the heart on the question (max 30, pref my_favorites), then the sheet's icon follows.
                new OptionClickListener(fragment, 6).onClick(view);
                // Read after the toggle, so the icon shows the new state. A null favorites set
                // counts as not favorite and gives the outline.
                boolean favorite = fragment.activity.favorites != null
                        && fragment.activity.favorites.contains(fragment.viewModel.currentId);
                ((AddQuestionWithImagesBinding) second).favoriteButton.setImageResource(favorite
                        ? DrawableIds.ic_favorite_filled : DrawableIds.ic_favorite_outline);
            }
            break;
            case 5: {
                Map<?, ?> map = (Map<?, ?>) first;
                Fragment fragment = (Fragment) second;
                // A missing title is passed on as null rather than converted to text.
                Object title = map.get("title");
                ShareHelper.shareQuestion(fragment.requireActivity(),
                        title != null ? title.toString() : null, String.valueOf(map.get("choice_a_text")),
                        String.valueOf(map.get("choice_b_text")), String.valueOf(map.get("question_id")));
            }
            break;
            case 2: {
                ContentFeedAdapter adapter = (ContentFeedAdapter) first;
                Comment comment = (Comment) second;
                // A comment without a user id has no profile to open, so the click does nothing.
                if (comment.getUser_id() != null) {
                    adapter.getActivityMain().showBottomSheetProfileActions(comment.getUser_id(), comment.getUser_name(), null, null, null);
                }
            }
            break;
            case 3: {
                // ClickThrottle keeps one shared timestamp, so a tap within 400 ms of the last
                // click accepted by any ClickThrottle caller is dropped. A dropped tap does not
                // extend the wait.
                if (ClickThrottle.isThrottled(400)) {
                    break;
                }
                DataContent content = (DataContent) first;
                ShareHelper.shareQuestion(((RecyclerView.ViewHolder) second).itemView.getContext(),
                        content.getTitle(), content.getChoice_a_text(), content.getChoice_b_text(), content.getQuestion_id());
            }
            break;
            default:
                break;
        }
    }
}
