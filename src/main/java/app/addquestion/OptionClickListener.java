package app.addquestion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import app.layouts.AddQuestionWithImagesBinding;
import app.tasks.TaggedClickListener;
import app.time.TimeFormatter;
import app.util.ClickThrottle;

import com.LorvoTia.WouldYouRather.ActivityMain;
import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Click handler for the question screen; the mode picks the action.
 */
public final class OptionClickListener implements View.OnClickListener {
    private final int mode;
    private final QuestionFragment owner;

    public OptionClickListener(QuestionFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode){
            case 0 -> {
                QuestionFragment instance = owner;
                // The label text is the state: translate starts a translation, original restores
                // the stored texts.
                if (((TextView) instance.userInfoBinding.translationStatus).getText().toString().equals(instance.getString(StringResourceIds.translation_status_translate))) {
                    ((TextView) instance.userInfoBinding.translationStatus).setText(StringResourceIds.translation_status_translating);
                    String this_id = instance.viewModel.content.getQuestion_id(), this_a_text, this_b_text;
                    this_a_text = instance.viewModel.content.getChoice_a_text();
                    this_b_text = instance.viewModel.content.getChoice_b_text();
                    String this_title = instance.viewModel.content.getTitle();
                    // For de, es, fr, it and pt, when both stored choice translations exist they
                    // are applied locally and no server call is made; any other language always
                    // calls the server.
                    switch (ActivityMain.preferredLanguage) {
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
                    // The request carries the original texts and the preferred language, read
                    // before any translated text is applied.
                    Map<String, Object> data = new HashMap<>();
                    data.put("question_id", this_id);
                    data.put("choice_a_text", this_a_text);
                    data.put("choice_b_text", this_b_text);
                    data.put("preferred_language", ActivityMain.preferredLanguage);
                    data.put("title", this_title);
                    instance.inflateUserInfo();
                    ActivityMain.functions
                            .a("translateQuestion")
                            .r(data)
                            .continueWith(new RefreshListener(instance))
                            .addOnFailureListener(new RetryFailureListener(instance, 1));
                } else if (((TextView) instance.userInfoBinding.translationStatus).getText().toString().equals(instance.getString(StringResourceIds.translation_status_original))) {
                    // Result texts are reset along with the choice texts so both views show the
                    // original.
                    TextView textView = instance.binding.choiceAText;
                    SearchTextHelper.setChoiceA(instance.viewModel.content, textView);
                    TextView textView2 = instance.binding.choiceBText;
                    SearchTextHelper.setChoiceB(instance.viewModel.content, textView2);
                    TextView textView3 = instance.binding.choiceAResultText;
                    SearchTextHelper.setChoiceA(instance.viewModel.content, textView3);
                    TextView textView4 = instance.binding.choiceBResultText;
                    SearchTextHelper.setChoiceB(instance.viewModel.content, textView4);
                    if (instance.viewModel.content.getTitle() != null) {
                        ((TextView) instance.userInfoBinding.titleText).setText(instance.viewModel.content.getTitle().trim());
                    }
                    ((TextView) instance.userInfoBinding.translationStatus).setText(StringResourceIds.translation_status_translate);
                }
            }
            case 1 -> {
                QuestionFragment instance = owner;
                // Clicks closer than 400 ms to the last one are ignored.
                if (!ClickThrottle.isThrottled(400)) {
                    String title = instance.viewModel.content.getTitle() != null ? instance.viewModel.content.getTitle() : null;
                    if (title != null) {
                        instance.inflateUserInfo();
                        final CharSequence titleTranslated = ((TextView) instance.userInfoBinding.titleText).getText();
                        if (titleTranslated != null) {
                            // A translated title has the form prefix and colon; the part after the
                            // first colon is shared, otherwise the stored title is used.
                            final int idx = titleTranslated.toString().indexOf(":");
                            if (idx != -1) {
                                String substr = titleTranslated.toString();
                                title = substr.substring(idx + 1).trim();
                            }
                        }
                        android.support.v4.media.session.a_2.c0(instance.activity, title, instance.binding.choiceAText.getText().toString(), instance.binding.choiceBText.getText().toString(), instance.viewModel.content.getQuestion_id());
                    } else {
                        android.support.v4.media.session.a_2.c0(instance.activity, null, instance.binding.choiceAText.getText().toString(), instance.binding.choiceBText.getText().toString(), instance.viewModel.content.getQuestion_id());
                    }
                }
            }
            // Turning selection off and back on restarts the title marquee.
            case 2 -> {
                QuestionFragment instance = owner;
                ((TextView) instance.userInfoBinding.titleText).setSelected(false);
                ((TextView) instance.userInfoBinding.titleText).setSelected(true);
            }
            case 3 -> {
                // Switch additional info category popular to false
                QuestionFragment instance = owner;
                // Turns off the popular-category info, hides it and tells the user where to turn
                // it back on.
                AppUtils.putBooleanPreference(instance.activity.preferences, "additional_info_popular_category", false);
                // Hide additional info
                instance.binding.additionalInfo.setVisibility(View.GONE);
                Toast.makeText(instance.context, instance.getString(StringResourceIds.settings_general_additional_info_reenable), Toast.LENGTH_SHORT).show();
            }
            case 4 -> {
                QuestionFragment instance = owner;
                // Disables next and clears currentId before reloading, so repeated taps don't
                // start overlapping loads.
                instance.binding.nextButton.setEnabled(false);
                instance.binding.loadingAnimation.a();
                instance.viewModel.currentId = null;
                instance.loadQuestion();
            }
            case 5 -> {
                QuestionFragment instance = owner;
                if (!ClickThrottle.isThrottled(400)) {
                    R2.l_2 dialog = new R2.l_2(instance.context, StyleIds.ModalBottomSheetDialog);
                    AddQuestionWithImagesBinding w_i_binding = AddQuestionWithImagesBinding.inflate(LayoutInflater.from(instance.context));
                    dialog.setContentView((NestedScrollView) w_i_binding.root);
                    // The author row is shown only when the content has both a name and an id; the
                    // own-user case uses the own picture and signature.
                    if (instance.viewModel.content != null && instance.viewModel.content.getUser_name() != null && instance.viewModel.content.getUser_id() != null) {
                        ImageView userPicture = (ImageView) w_i_binding.userPicture;
                        TextView textView = (TextView) w_i_binding.userName;
                        textView.setText(instance.viewModel.content.getUser_name());
                        if (instance.activity.currentUser != null && instance.viewModel.content.getUser_id().equals(((Z3.e_2) instance.activity.currentUser).c.b)) {
                            textView.setText(instance.getString(StringResourceIds.contentOwn, instance.viewModel.content.getUser_name()));
                            com.bumptech.glide.b_2.g(instance.activity)
                                    .r(instance.activity.ownPictureReference(((Z3.e_2) instance.activity.currentUser).c.b))
                                    .x(new N1.d_2(instance.activity.ownPictureSignature))
                                    .c()
                                    .r(DrawableIds.ic_account)
                                    .L(userPicture);
                        } else {
                            com.bumptech.glide.b_2.g(instance.activity)
                                    .s(instance.activity.userPictureReference(instance.viewModel.content.getUser_id()))
                                    .x(new N1.d_2(instance.activity.userPictureSignature))
                                    .c()
                                    .r(DrawableIds.ic_account)
                                    .L(userPicture);
                        }
                    } else {
                        ((TextView) w_i_binding.userName).setText(instance.context.getString(StringResourceIds.would_you_rather_default));
                        com.bumptech.glide.b_2.g(instance.activity)
                                .q(DrawableIds.login_icon)
                                .c()
                                .r(DrawableIds.ic_account)
                                .L((ImageView) w_i_binding.userPicture);
                    }
                    // Elapsed time is now minus the content timestamp in milliseconds; with no
                    // timestamp the text is blank.
                    if (instance.viewModel.content != null && instance.viewModel.content.getTimestamp() != null) {
                        ((TextView) w_i_binding.timeText).setText(instance.context.getString(StringResourceIds.time_user, TimeFormatter.formatElapsed(instance.context, new Date().getTime() - instance.viewModel.content.getTimestamp().getTime())));
                    } else {
                        ((TextView) w_i_binding.timeText).setText("");
                    }
                    // The favorite icon is set only when the favorites list is loaded.
                    if (instance.activity.favorites != null) {
                        if (instance.activity.favorites.contains(instance.viewModel.currentId)) {
                            ((ImageView) w_i_binding.favoriteIcon).setImageResource(DrawableIds.ic_favorite_filled);
                            ((ImageView) w_i_binding.favoriteIcon).setContentDescription(instance.getString(StringResourceIds.my_favorites_add));
                        } else {
                            ((ImageView) w_i_binding.favoriteIcon).setImageResource(DrawableIds.ic_favorite_outline);
                            ((ImageView) w_i_binding.favoriteIcon).setContentDescription(instance.getString(StringResourceIds.my_favorites_remove_item));
                        }
                    }
                    ((FrameLayout) w_i_binding.favoriteItem).setOnClickListener(new TaggedClickListener(6, instance, w_i_binding));
                    ((FrameLayout) w_i_binding.shareItem).setOnClickListener(new OptionClickListener(instance, 1));
                    ((FrameLayout) w_i_binding.actionItem).setOnClickListener(new SheetActionListener(instance, dialog, 0));
                    ((FrameLayout) w_i_binding.otherActionItem).setOnClickListener(new SheetActionListener(instance, dialog, 1));
                    dialog.show();
                }
            }
            case 6 -> {
                QuestionFragment instance = owner;
                if (instance.activity.favorites != null) {
                    if (!ClickThrottle.isThrottled(400)) {
                        if (instance.activity.favorites.contains(instance.viewModel.currentId)) {
                            instance.activity.favorites.remove(instance.viewModel.currentId);
                            instance.binding.favoriteButton.setImageResource(DrawableIds.ic_favorite_outline);
                            instance.binding.favoriteButton.setContentDescription(instance.getString(StringResourceIds.my_favorites_remove_item));
                            AppUtils.saveListToPreferences(instance.activity.gson, instance.activity.favorites, instance.activity.preferences.edit(), "my_favorites");
                        } else {
                            // Favorites hold at most 30 ids; new ones go to the front and the list
                            // is saved after every change.
                            if (instance.activity.favorites.size() < 30) {
                                instance.activity.favorites.add(0, instance.viewModel.currentId);
                                instance.binding.favoriteButton.setImageResource(DrawableIds.ic_favorite_filled);
                                instance.binding.favoriteAnimation.a();
                                instance.binding.favoriteButton.setContentDescription(instance.getString(StringResourceIds.my_favorites_add));
                                AppUtils.saveListToPreferences(instance.activity.gson, instance.activity.favorites, instance.activity.preferences.edit(), "my_favorites");
                            } else {
                                Toast.makeText(instance.context, instance.getString(StringResourceIds.my_favorites_reached_limit), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
            // Any other mode opens the report screen; the user id is null when there is no
            // content.
            default -> {
                QuestionFragment instance = owner;
                if (!ClickThrottle.isThrottled(400)) {
                    String subUserId = instance.viewModel.content != null ? instance.viewModel.content.getUser_id() : null;
                    instance.activity.openReport(instance, -1, instance.viewModel.currentId, subUserId);
                }
            }
        }
    }
}
