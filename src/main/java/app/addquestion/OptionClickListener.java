/*
 * Routes clicks on the question screen to one of eight behaviours, chosen by the integer mode
 * fixed when the listener is built: toggling the translation of the current question, sharing it,
 * restarting the title marquee, hiding the additional-info panel, reloading, opening a details
 * bottom sheet, toggling a favorite, or opening comments. Every branch reads and writes state
 * owned by the QuestionFragment, chiefly its view model's content and currentId, its binding and
 * userInfoBinding, and the activity's favorites list and shared preferences. The details sheet
 * wires its share button back to this class in mode 1, so a new instance is created each time the
 * sheet opens. Several branches skip their work whenever ClickThrottle.isThrottled(400) reports
 * true.
 */
package app.addquestion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import binding.AddQuestionWithImagesBinding;
import app.tasks.TaggedClickListener;
import app.util.TimeFormatter;
import app.util.ClickThrottle;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.LorvoTia.WouldYouRather.ShareHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 translation toggle, 1 share, 2 marquee restart, 3 hide
     * info, 4 reload, 5 details sheet, 6 favorite toggle; any other value opens the comment
     * section.
     */
    private final int mode;
    private final QuestionFragment owner;

    public OptionClickListener(QuestionFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            // The translation label's own text serves as the state. The 'translate' text starts a
            // translation and the 'original' text restores the untranslated texts. Any other text,
            // such as the 'translating' text set just below, makes the tap do nothing, so a second
            // tap cannot start a duplicate request while one is running.
            case 0 -> {
                QuestionFragment instance = owner;
                if (((TextView) instance.userInfoBinding.textViewTranslation).getText().toString().equals(instance.getString(StringResourceIds.translation_status_translate))) {
                    ((TextView) instance.userInfoBinding.textViewTranslation).setText(StringResourceIds.translation_status_translating);
                    String this_id = instance.viewModel.content.getQuestion_id(), this_a_text, this_b_text;
                    this_a_text = instance.viewModel.content.getChoice_a_text();
                    this_b_text = instance.viewModel.content.getChoice_b_text();
                    String this_title = instance.viewModel.content.getTitle();
                    // For the five languages with stored per-language choice fields,
                    // applyOriginalTexts is called and the method returns without a network call
                    // when both choice A and choice B are present. If either is null, break leaves
                    // only this inner switch and execution continues to the remote call. Any other
                    // app language always reaches the remote call.
                    switch (ActivityMain.appLanguage) {
                        case "de" -> {
                            if (instance.viewModel.content.getChoice_a_text_de() == null || instance.viewModel.content.getChoice_b_text_de() == null) break;
                            instance.applyOriginalTexts();
                            return;
                        }
                        case "es" -> {
                            if (instance.viewModel.content.getChoice_a_text_es() == null || instance.viewModel.content.getChoice_b_text_es() == null) break;
                            instance.applyOriginalTexts();
                            return;
                        }
                        case "fr" -> {
                            if (instance.viewModel.content.getChoice_a_text_fr() == null || instance.viewModel.content.getChoice_b_text_fr() == null) break;
                            instance.applyOriginalTexts();
                            return;
                        }
                        case "it" -> {
                            if (instance.viewModel.content.getChoice_a_text_it() == null || instance.viewModel.content.getChoice_b_text_it() == null) break;
                            instance.applyOriginalTexts();
                            return;
                        }
                        case "pt" -> {
                            if (instance.viewModel.content.getChoice_a_text_pt() == null || instance.viewModel.content.getChoice_b_text_pt() == null) break;
                            instance.applyOriginalTexts();
                            return;
                        }
                    }
                    // The request carries the question id, both original choice texts, the title
                    // and the app language under preferred_language.
                    Map<String, Object> data = new HashMap<>();
                    data.put("question_id", this_id);
                    data.put("choice_a_text", this_a_text);
                    data.put("choice_b_text", this_b_text);
                    data.put("preferred_language", ActivityMain.appLanguage);
                    data.put("title", this_title);
                    instance.inflateUserInfo();
                    // A successful result is handed to TranslationLoader. A failure goes to
                    // RetryFailureListener in mode 1, which sets the label back to 'translate' so
                    // the next tap can try again.
                    ActivityMain.functions
                            .getHttpsCallable("translateQuestion")
                            .call(data)
                            .continueWith(new TranslationLoader(instance))
                            .addOnFailureListener(new RetryFailureListener(instance, 1));
                } else if (((TextView) instance.userInfoBinding.textViewTranslation).getText().toString().equals(instance.getString(StringResourceIds.translation_status_original))) {
                    // Restores the original texts through SearchTextHelper on both the voting
                    // views and the result views, then restores the title. It then resets the
                    // label to 'translate' so the following tap translates again.
                    TextView textView = instance.binding.textViewTextChoiceA;
                    SearchTextHelper.setChoiceA(instance.viewModel.content, textView);
                    TextView textView2 = instance.binding.textViewTextChoiceB;
                    SearchTextHelper.setChoiceB(instance.viewModel.content, textView2);
                    TextView textView3 = instance.binding.textViewTextChoiceAResult;
                    SearchTextHelper.setChoiceA(instance.viewModel.content, textView3);
                    TextView textView4 = instance.binding.textViewTextChoiceBResult;
                    SearchTextHelper.setChoiceB(instance.viewModel.content, textView4);
                    // A null title leaves whatever title text is currently displayed.
                    if (instance.viewModel.content.getTitle() != null) {
                        ((TextView) instance.userInfoBinding.textViewQuestion).setText(instance.viewModel.content.getTitle().trim());
                    }
                    ((TextView) instance.userInfoBinding.textViewTranslation).setText(StringResourceIds.translation_status_translate);
                }
            }
            case 1 -> {
                QuestionFragment instance = owner;
                // Shares the texts currently on screen, so a translated version is shared while
                // one is showing.
                if (!ClickThrottle.isThrottled(400)) {
                    // Without loaded content there is no question id to share, so the tap is
                    // ignored.
                    if (instance.viewModel.content == null) return;
                    String title = instance.viewModel.content.getTitle() != null ? instance.viewModel.content.getTitle() : null;
                    if (title != null) {
                        instance.inflateUserInfo();
                        // The displayed title may carry a prefix before a colon. Everything after
                        // the first colon, trimmed, replaces the stored title. For example,
                        // 'Question: Pizza or tacos' becomes 'Pizza or tacos'. Without a colon the
                        // stored title is used as it is.
                        final CharSequence titleTranslated = ((TextView) instance.userInfoBinding.textViewQuestion).getText();
                        if (titleTranslated != null) {
                            final int idx = titleTranslated.toString().indexOf(":");
                            if (idx != -1) {
                                String substr = titleTranslated.toString();
                                title = substr.substring(idx + 1).trim();
                            }
                        }
                        ShareHelper.shareQuestion(instance.activity, title, instance.binding.textViewTextChoiceA.getText().toString(), instance.binding.textViewTextChoiceB.getText().toString(), instance.viewModel.content.getQuestion_id());
                    } else {
                        // A question without a title is shared with a null title plus its two
                        // displayed choices and its id.
                        ShareHelper.shareQuestion(instance.activity, null, instance.binding.textViewTextChoiceA.getText().toString(), instance.binding.textViewTextChoiceB.getText().toString(), instance.viewModel.content.getQuestion_id());
                    }
                }
            }
            // Turning selected off and then on restarts the title's marquee scrolling, because a
            // TextView scrolls its marquee only while it is selected.
            case 2 -> {
                QuestionFragment instance = owner;
                ((TextView) instance.userInfoBinding.textViewQuestion).setSelected(false);
                ((TextView) instance.userInfoBinding.textViewQuestion).setSelected(true);
            }
            case 3 -> {
                // Switch additional info category popular to false
                QuestionFragment instance = owner;
                AppUtils.putBooleanPreference(instance.activity.sharedPreferences, "additional_info_popular_category", false);
                // Hide additional info
                instance.binding.frameLayoutBottom.setVisibility(View.GONE);
                Toast.makeText(instance.context, instance.getString(StringResourceIds.settings_general_additional_info_reenable), Toast.LENGTH_SHORT).show();
            }
            case 4 -> {
                QuestionFragment instance = owner;
                // Pull-to-refresh is disabled and the overlay shows progress while the reload
                // runs. Clearing currentId first means anything that loadQuestion reads from it
                // sees null instead of the old id.
                instance.binding.swipeRefreshLayout.setEnabled(false);
                instance.binding.customWYROverlayView.showProgress();
                instance.viewModel.currentId = null;
                instance.loadQuestion();
            }
            case 5 -> {
                QuestionFragment instance = owner;
                if (!ClickThrottle.isThrottled(400)) {
                    // A fresh dialog and binding are built on every tap. The author row, elapsed
                    // time and favorite icon are filled in, the button listeners are attached, and
                    // then the sheet is shown.
                    BottomSheetDialog dialog = new BottomSheetDialog(instance.context, StyleIds.ModalBottomSheetDialog);
                    AddQuestionWithImagesBinding w_i_binding = AddQuestionWithImagesBinding.inflate(LayoutInflater.from(instance.context));
                    dialog.setContentView((NestedScrollView) w_i_binding.root);
                    // The author row needs content plus both a user name and a user id. Otherwise
                    // a default name and the login icon are shown.
                    if (instance.viewModel.content != null && instance.viewModel.content.getUser_name() != null && instance.viewModel.content.getUser_id() != null) {
                        ImageView userPicture = (ImageView) w_i_binding.userImage;
                        TextView textView = (TextView) w_i_binding.userNameText;
                        textView.setText(instance.viewModel.content.getUser_name());
                        // When the author is the signed-in user, the name is wrapped in the
                        // own-content string and the photo is loaded from the user's storage
                        // reference. Its Glide signature is timestampProfilePhotoChange, so a
                        // changed timestamp produces a new cache key. Other authors use
                        // savedSignature as their key.
                        if (instance.activity.user != null && instance.viewModel.content.getUser_id().equals(instance.activity.user.getUid())) {
                            textView.setText(instance.getString(StringResourceIds.contentOwn, instance.viewModel.content.getUser_name()));
                            Glide.with(instance.activity)
                                    .load(instance.activity.getUserStorageReference(instance.activity.user.getUid()))
                                    .signature(new ObjectKey(instance.activity.timestampProfilePhotoChange))
                                    .circleCrop()
                                    .placeholder(DrawableIds.ic_account)
                                    .into(userPicture);
                        } else {
                            Glide.with(instance.activity)
                                    .load(instance.activity.getUserImagePath(instance.viewModel.content.getUser_id()))
                                    .signature(new ObjectKey(instance.activity.savedSignature))
                                    .circleCrop()
                                    .placeholder(DrawableIds.ic_account)
                                    .into(userPicture);
                        }
                    } else {
                        ((TextView) w_i_binding.userNameText).setText(instance.context.getString(StringResourceIds.would_you_rather_default));
                        Glide.with(instance.activity)
                                .load(DrawableIds.login_icon)
                                .circleCrop()
                                .placeholder(DrawableIds.ic_account)
                                .into((ImageView) w_i_binding.userImage);
                    }
                    // Elapsed time is the current time minus the question timestamp, in
                    // milliseconds. For example, a question created 90000 ms ago passes 90000 to
                    // TimeFormatter.formatElapsed. Without a timestamp the field is blanked.
                    if (instance.viewModel.content != null && instance.viewModel.content.getTimestamp() != null) {
                        ((TextView) w_i_binding.timeText).setText(instance.context.getString(StringResourceIds.time_user, TimeFormatter.formatElapsed(instance.context, new Date().getTime() - instance.viewModel.content.getTimestamp().getTime())));
                    } else {
                        ((TextView) w_i_binding.timeText).setText("");
                    }
                    // The icon reflects whether currentId is in the activity's favorites. When
                    // favorites is null, the icon keeps its layout default.
                    if (instance.activity.favorites != null) {
                        if (instance.activity.favorites.contains(instance.viewModel.currentId)) {
                            ((ImageView) w_i_binding.favoriteButton).setImageResource(DrawableIds.ic_favorite_filled);
                            ((ImageView) w_i_binding.favoriteButton).setContentDescription(instance.getString(StringResourceIds.my_favorites_add));
                        } else {
                            ((ImageView) w_i_binding.favoriteButton).setImageResource(DrawableIds.ic_favorite_outline);
                            ((ImageView) w_i_binding.favoriteButton).setContentDescription(instance.getString(StringResourceIds.my_favorites_remove_item));
                        }
                    }
                    // The favorite button gets a TaggedClickListener tagged 6 together with the
                    // sheet binding. Share reuses this class in mode 1. Comment and translate go
                    // to QuestionActionClickListener, which also receives the dialog.
                    w_i_binding.favoriteButton.setOnClickListener(new TaggedClickListener(6, instance, w_i_binding));
                    ((FrameLayout) w_i_binding.shareButton).setOnClickListener(new OptionClickListener(instance, 1));
                    ((FrameLayout) w_i_binding.commentButton).setOnClickListener(new QuestionActionClickListener(instance, dialog, 0));
                    ((FrameLayout) w_i_binding.translateButton).setOnClickListener(new QuestionActionClickListener(instance, dialog, 1));
                    dialog.show();
                }
            }
            // Toggles currentId in the activity's favorites and saves the whole list under
            // 'my_favorites' after each change. Nothing happens while favorites is null.
            case 6 -> {
                QuestionFragment instance = owner;
                if (instance.activity.favorites != null) {
                    if (!ClickThrottle.isThrottled(400)) {
                        if (instance.activity.favorites.contains(instance.viewModel.currentId)) {
                            instance.activity.favorites.remove(instance.viewModel.currentId);
                            instance.binding.imageViewFavorite.setImageResource(DrawableIds.ic_favorite_outline);
                            instance.binding.imageViewFavorite.setContentDescription(instance.getString(StringResourceIds.my_favorites_remove_item));
                            AppUtils.saveListToPreferences(instance.activity.gson, instance.activity.favorites, instance.activity.sharedPreferences.edit(), "my_favorites");
                        } else {
                            // New favorites are inserted at index 0, so the list is newest first,
                            // and adding stops at 30 entries. With 30 stored, an add only shows
                            // the limit toast, while removing still works.
                            if (instance.activity.favorites.size() < 30) {
                                instance.activity.favorites.add(0, instance.viewModel.currentId);
                                instance.binding.imageViewFavorite.setImageResource(DrawableIds.ic_favorite_filled);
                                // The burst animation plays only when a favorite is added.
                                instance.binding.smallBangViewFavorite.playAnimation();
                                instance.binding.imageViewFavorite.setContentDescription(instance.getString(StringResourceIds.my_favorites_add));
                                AppUtils.saveListToPreferences(instance.activity.gson, instance.activity.favorites, instance.activity.sharedPreferences.edit(), "my_favorites");
                            } else {
                                Toast.makeText(instance.context, instance.getString(StringResourceIds.my_favorites_reached_limit), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            default -> {
                QuestionFragment instance = owner;
                if (!ClickThrottle.isThrottled(400)) {
                    // The author id is passed when content is loaded and null otherwise.
                    String subUserId = instance.viewModel.content != null ? instance.viewModel.content.getUser_id() : null;
                    instance.activity.showCommentSection(instance, -1, instance.viewModel.currentId, subUserId);
                }
            }
        }
    }
}
