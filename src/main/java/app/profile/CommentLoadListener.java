/*
 * Completion handler for two kinds of Firestore reads started by a comments fragment. With kind 0
 * the task holds a query page of comments. Each document becomes a Comment that is appended to the
 * view model's notifications list and inserted into the adapter. The loading flag and buttons are
 * released, and the timestamp and comment_id of one returned document are recorded. Any other kind
 * receives a single question document and, unless it is flagged as a shadow, builds a bottom sheet
 * showing its author, age, vote split, images, comment count and favorite state. Both kinds drop
 * the result once the activity is finishing or destroyed, or when the fragment's binding is null.
 */
package app.profile;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.click.ClickDispatcher;
import app.databinding.BottomSheetContentBinding;
import app.model.Comment;
import app.tasks.TaggedClickListener;
import app.util.TimeFormatter;
import layouts.ChoiceViewBinding;

import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.bumptech.glide.signature.ObjectKey;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * kind 0 handles a page of the user's comments,
 * any other kind opens the commented question in a bottom sheet.
 */
public final class CommentLoadListener implements OnCompleteListener {

    public final CommentsFragment owner;
    public final int kind;

    /**
     * Stores the owning fragment and the branch selector; nothing else happens until onComplete
     * runs.
     */
    public CommentLoadListener(CommentsFragment fragment, int kind){
        this.kind = kind;
        owner = fragment;
    }

    @Override
    public final void onComplete(Task task) {
        switch(kind){
            case 0:
                // Results that arrive after the activity is finishing or destroyed are ignored, so
                // no views of a closing screen are touched.
                if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()){
                    // A null binding means the fragment has no view to update, so the page is
                    // dropped.
                    if (owner.binding != null){
                        // The loading flag and buttons are released before the outcome is checked,
                        // so a full page, an empty page and a failure all end the in-flight state.
                        owner.viewModel.loading = false;
                        owner.setControlsEnabled(true);
                        if (task.isSuccessful()){
                            // An empty page shows the empty view instead of adding items, and it
                            // attaches no scroll listener.
                            if (!((QuerySnapshot) task.getResult()).isEmpty()){
                                ArrayList documents =
                                        new ArrayList(((QuerySnapshot) task.getResult()).getDocuments());
                                // The snapshot returned by AppUtils.getFromEnd, given the query
                                // result, 1 and a copy of its documents, supplies the timestamp
                                // and comment_id stored on the view model; the copy is made only
                                // for this call.
                                DocumentSnapshot result = (DocumentSnapshot) AppUtils.getFromEnd(((QuerySnapshot) task.getResult()), 1, documents);
                                owner.viewModel.timestamp = result.getTimestamp("timestamp");
                                owner.viewModel.documentId = result.getString("comment_id");
                                for (QueryDocumentSnapshot document : ((QuerySnapshot) task.getResult())) {
                                    Comment c = document.toObject(Comment.class);
                                    // For a comment at x/Q1/y/C1, the parent of its parent
                                    // collection is document Q1, so Q1 is stored as the question
                                    // id. For a comment in a top-level collection that parent is
                                    // null and an empty string is stored.
                                    c.setDocument_question_id(document.getReference().getParent().getParent() != null ?
                                            document.getReference().getParent().getParent().getId() : "");
                                    // Every loaded item is flagged as a question comment before it
                                    // is added.
                                    c.setQuestion_comment(true);
                                    owner.viewModel.notifications.add(c);
                                    // Each item is announced to the adapter at its new last index
                                    // right after being appended, so the list and adapter stay in
                                    // step one insertion at a time.
                                    owner.adapter.notifyItemInserted(owner.viewModel.notifications.size() - 1);
                                }
                                owner.viewModel.loading = false;
                                owner.setControlsEnabled(true);
                                owner.binding.progressBar.setVisibility(View.INVISIBLE);
                                // Scroll paging is attached here, after a non-empty page, with a
                                // NotificationScrollListener given the fragment and kind 0.
                                owner.binding.recyclerView.addOnScrollListener(
                                        new NotificationScrollListener(owner, 0));
                                // The parent profile fragment's question click flag is set again
                                // once this page is shown, as it is on an empty page.
                                owner.profileFragment.questionClickEnabled = true;
                            }
                            else {
                                owner.binding.progressBar.setVisibility(View.INVISIBLE);
                                // A ViewStub keeps a parent only until it is inflated, because
                                // inflate replaces it in the layout; later empty results therefore
                                // only make the inflated view visible again through the stub.
                                if (owner.binding.emptyStub.getParent() != null){
                                    owner.binding.emptyStub.inflate();
                                } else {
                                    owner.binding.emptyStub.setVisibility(View.VISIBLE);
                                }
                                owner.profileFragment.questionClickEnabled = true;
                                owner.viewModel.loading = false;
                                owner.setControlsEnabled(true);
                            }
                        } else {
                            // A failed query leaves the list as it is and hands off to the
                            // fragment's error view with showError(true).
                            owner.showError(true);
                        }
                    }
                }
                break;
            default:
                // Applies the same lifecycle and binding guard as the comment branch, this time
                // for the single question read.
                if (!owner.activity.isFinishing() && !owner.activity.isDestroyed()){
                    if (owner.binding != null){
                        if (task.isSuccessful()){
                            // toObject gives null when the document does not exist, which leads to
                            // the retrieval error toast below, as a failed task does.
                            DataContent choiceList = ((DocumentSnapshot) task.getResult()).toObject(DataContent.class);
                            if (choiceList != null) {
                                // A question flagged as shadow only produces the content_deleted
                                // toast and opens no sheet.
                                if (!choiceList.isShadow()) {
                                    // Each question opens a new dialog with a freshly inflated
                                    // content binding, so every stub in it starts out uninflated.
                                    final BottomSheetDialog questionDialog = new BottomSheetDialog(owner.activity, StyleIds.ModalBottomSheetDialog);
                                    final BottomSheetContentBinding binding = BottomSheetContentBinding.inflate(LayoutInflater.from(owner.activity));
                                    questionDialog.setContentView(binding.getRoot());
                                    // The title row appears only for a non-empty title, and the
                                    // title is shown trimmed.
                                    if (choiceList.getTitle() != null && !choiceList.getTitle().isEmpty()) {
                                        String title = choiceList.getTitle().trim();
                                        binding.choicesTitle.setText(title);
                                        binding.choicesTitle.setVisibility(View.VISIBLE);
                                    }
                                    // The author image has three sources. Without a user id it is
                                    // the login icon drawable; for another user it is their stored
                                    // image path keyed by savedSignature; for the current user it
                                    // is their storage reference keyed by
                                    // timestampProfilePhotoChange. Glide treats a new signature
                                    // key as a new cache entry, so changing either value forces a
                                    // fresh fetch, and any load error shows ic_account.
                                    if (choiceList.getUser_id() == null)
                                        Glide.with(owner.activity)
                                        .load(DrawableIds.login_icon)
                                        .centerCrop()
                                        .error(DrawableIds.ic_account)
                                        .into(binding.userImage);
                                    else if (!choiceList.getUser_id().equals(owner.activity.user.getUid())) {
                                        Glide.with(owner.activity).load(owner.activity.getUserImagePath(choiceList.getUser_id()))
                                                .signature(new ObjectKey(owner.activity.savedSignature))
                                                .centerCrop()
                                                .error(DrawableIds.ic_account)
                                                .into(binding.userImage);
                                    } else {
                                            Glide.with(owner.activity).load(owner.activity.getUserStorageReference(owner.activity.user.getUid()))
                                                    .signature(new ObjectKey(owner.activity.timestampProfilePhotoChange))
                                                    .centerCrop()
                                                    .error(DrawableIds.ic_account)
                                                    .into(binding.userImage);
                                    }
                                    // Own questions show the comment_section_comment_own text
                                    // filled with the activity's stored user name, or with the
                                    // name saved on the question when the activity has none. A
                                    // missing or empty name shows the default label instead.
                                    if (choiceList.getUser_name() != null && !choiceList.getUser_name().isEmpty()) {
                                        binding.userText.setText(choiceList.getUser_name());
                                        // A question with a user name but no user id is treated
                                        // as another user's question.
                                        if (choiceList.getUser_id() != null && choiceList.getUser_id().equals(owner.activity.user.getUid())){
                                            if (owner.activity.viewModel.userName != null) {
                                                String t = owner.activity.getString(StringResourceIds.comment_section_comment_own, owner.activity.viewModel.userName);
                                                binding.userText.setText(t);
                                            }
                                            else {
                                                String v = owner.activity.getString(StringResourceIds.comment_section_comment_own, choiceList.getUser_name());
                                                binding.userText.setText(v);
                                            }
                                        }
                                    } else {
                                        binding.userText.setText(owner.activity.getString(StringResourceIds.would_you_rather_default));
                                    }
                                    // The age is now minus the post time in milliseconds. For
                                    // example, a question posted 90,000 ms ago passes 90000 to
                                    // TimeFormatter.formatElapsed, and the result is wrapped in
                                    // the time_user text. Without a timestamp, the sometime_ago
                                    // text is wrapped the same way.
                                    if (choiceList.getTimestamp() != null) {
                                        long time_between_date_and_now = new Date().getTime() - choiceList.getTimestamp().getTime();
                                        String time_since_posted = TimeFormatter.formatElapsed(owner.activity, time_between_date_and_now);
                                        time_since_posted = owner.activity.getString(StringResourceIds.time_user, time_since_posted);
                                        binding.timeText.setText(time_since_posted);
                                    } else {
                                        String time_since_posted = owner.activity.getString(StringResourceIds.sometime_ago);
                                        time_since_posted = owner.activity.getString(StringResourceIds.time_user, time_since_posted);
                                        binding.timeText.setText(time_since_posted);
                                    }
                                    // Questions flagged for profanity show their overlay, whose
                                    // click goes to a TaggedClickListener built with tag 8, the
                                    // fragment and this sheet's binding.
                                    if (choiceList.isProfanity()){
                                        FrameLayout triggerRemoteView = (FrameLayout) binding.profanityBinding.profanityLayout;
                                        triggerRemoteView.setVisibility(View.VISIBLE);
                                        triggerRemoteView.setOnClickListener(new TaggedClickListener(8, owner, binding));
                                    }
                                    // The blocked overlay appears only when the author's id is in
                                    // the activity's blocked user list; questions without a user
                                    // id skip this check.
                                    if (choiceList.getUser_id() != null) {
                                        if (owner.activity.viewModel.getBlockedUserIds().contains(choiceList.getUser_id()))
                                            ((FrameLayout)binding.userBlockedBinding.userBlockedLayout).setVisibility(View.VISIBLE);
                                    }
                                    int vCh1 = choiceList.getChoice_a_votes();
                                    int vCh2 = choiceList.getChoice_b_votes();
                                    // The vote total is formatted with digit grouping for the
                                    // default locale; for example, 12345 shows as 12,345 in an
                                    // English locale.
                                    int votes = vCh1 + vCh2;
                                    String votesS = String.format(Locale.getDefault(), "%,d",
                                            votes);
                                    binding.votesText.setText(votesS);

                                    // The comment count is shown as a plain number, without
                                    // grouping.
                                    String n = String.valueOf(choiceList.getComments());
                                    binding.numberOfComments.setText(n);
                                    // Types other than 2 use the two-choice layout with percentage
                                    // bars, while type 2 uses the single-image choice view
                                    // inflated from imageStub.
                                    if (choiceList.getType() != 2) {

                                        // Image status 2 gives each choice its own image, loaded
                                        // from the question id with _a or _b appended, behind a
                                        // spinning placeholder in the accent color.
                                        if (choiceList.getQuestion_image_status() == 2) {
                                            CircularProgressDrawable spinner = new CircularProgressDrawable(owner.activity);
                                            spinner.setColorSchemeColors(ContextCompat.getColor(owner.activity, ColorIds.colorAccent));
                                            spinner.setStyle(CircularProgressDrawable.DEFAULT);
                                            spinner.setStrokeWidth(10f);
                                            spinner.start();
                                            Glide.with(owner.activity).load(owner.activity.getQuestionImagePath(choiceList.getQuestion_id() + "_a")).placeholder(spinner)
                                                    .into(binding.choiceAImage);
                                            Glide.with(owner.activity).load(owner.activity.getQuestionImagePath(choiceList.getQuestion_id() + "_b")).placeholder(spinner)
                                                    .into(binding.choiceBImage);
                                            binding.choiceAImage.setVisibility(View.VISIBLE);
                                            binding.choiceBImage.setVisibility(View.VISIBLE);
                                            // 80 dp is converted to pixels using the screen
                                            // density, so each choice text is at least that tall;
                                            // at density 2.0 that is 160 px, and the int cast
                                            // drops any fraction.
                                            binding.choiceAText.setMinHeight((int) TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    80,
                                                    owner.activity.getResources().getDisplayMetrics()
                                            ));
                                            binding.choiceBText.setMinHeight((int) TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    80,
                                                    owner.activity.getResources().getDisplayMetrics()
                                            ));
                                        }
                                        // Choice texts are trimmed before they are displayed.
                                        binding.choiceAText.setText(choiceList.getChoice_a_text().trim());
                                        binding.choiceBText.setText(choiceList.getChoice_b_text().trim());
                                        // The shares use the total computed above. With 3 and 1
                                        // votes the total is 4, so choice A gets 300 / 4.0 = 75.0
                                        // and choice B gets 25.0, shown as 75 and 25 through the
                                        // percentage text.
                                        double ch1Percentage = (choiceList.getChoice_a_votes() * 100) / (double) votes;
                                        double ch2Percentage = (choiceList.getChoice_b_votes() * 100) / (double) votes;

                                        String per = owner.activity.getResources().getString(StringResourceIds.percentage, String.valueOf(Math.round(ch1Percentage)));
                                        binding.choiceAPercentage.setText(per);
                                        per = owner.activity.getResources().getString(StringResourceIds.percentage, String.valueOf(Math.round(ch2Percentage)));
                                        binding.choiceBPercentage.setText(per);
                                        if (choiceList.getQuestion_image_status() == 2) {
                                            CircularProgressDrawable spinner = new CircularProgressDrawable(owner.activity);
                                            spinner.setColorSchemeColors(ContextCompat.getColor(owner.activity, ColorIds.colorAccent));
                                            spinner.setStyle(CircularProgressDrawable.DEFAULT);
                                            spinner.setStrokeWidth(10f);
                                            spinner.start();
                                            Glide.with(owner.activity).load(owner.activity.getQuestionImagePath(choiceList.getQuestion_id() + "_a")).placeholder(spinner)
                                                    .into(binding.choiceAImage);
                                            Glide.with(owner.activity).load(owner.activity.getQuestionImagePath(choiceList.getQuestion_id() + "_b")).placeholder(spinner)
                                                    .into(binding.choiceBImage);
                                            binding.choiceAImage.setVisibility(View.VISIBLE);
                                            binding.choiceBImage.setVisibility(View.VISIBLE);
                                            binding.choiceAText.setMinHeight((int) TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    80,
                                                    owner.getResources().getDisplayMetrics()
                                            ));
                                            binding.choiceBText.setMinHeight((int) TypedValue.applyDimension(
                                                    TypedValue.COMPLEX_UNIT_DIP,
                                                    80,
                                                    owner.getResources().getDisplayMetrics()
                                            ));
                                        }
                                        ConstraintLayout.LayoutParams paramsCh1 =
                                                (ConstraintLayout.LayoutParams) binding.frameLayoutChoiceA.getLayoutParams();
                                        // Each bar's width takes the same share as a fraction of
                                        // the parent, 0.75 and 0.25 in the example above, and
                                        // requestLayout makes the new percent width take effect.
                                        paramsCh1.matchConstraintPercentWidth = (float) ((double) ch1Percentage / 100);
                                        binding.frameLayoutChoiceA.requestLayout();

                                        ConstraintLayout.LayoutParams paramsCh2 =
                                                (ConstraintLayout.LayoutParams) binding.frameLayoutChoiceB.getLayoutParams();
                                        paramsCh2.matchConstraintPercentWidth = (float) ((double) ch2Percentage / 100);
                                        binding.frameLayoutChoiceB.requestLayout();

                                        // A choice with no share hides its bar but keeps its
                                        // space, because INVISIBLE is used rather than GONE.
                                        if (ch1Percentage <= 0)
                                            binding.frameLayoutChoiceA.setVisibility(View.INVISIBLE);
                                        else
                                            binding.frameLayoutChoiceA.setVisibility(View.VISIBLE);
                                        if (ch2Percentage <= 0)
                                            binding.frameLayoutChoiceB.setVisibility(View.INVISIBLE);
                                        else
                                            binding.frameLayoutChoiceB.setVisibility(View.VISIBLE);
                                    } else {

                                        // The stub is inflated and bound to a ChoiceViewBinding
                                        // the first time; if it was already inflated, it is only
                                        // made visible.
                                        ViewStub viewStubImageWebView = binding.imageStub;
                                        if (viewStubImageWebView.getParent() != null){
                                            ChoiceViewBinding daresAnswer = ChoiceViewBinding.bind(viewStubImageWebView.inflate());
                                            // Image status above 2 shows the placeholder view in
                                            // place of the image. Otherwise the placeholder is
                                            // hidden and the single image is loaded with a spinner
                                            // and an ImageLoadListener given the choice binding,
                                            // the spinner and 1.
                                            if (choiceList.getQuestion_image_status() > 2) {
                                                if (daresAnswer.placeholderStub.getParent() != null) {
                                                    ((ViewStub) daresAnswer.placeholderStub).inflate();
                                                } else {
                                                    daresAnswer.placeholderStub.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                daresAnswer.placeholderStub.setVisibility(View.GONE);
                                                final CircularProgressDrawable spinner = new CircularProgressDrawable(owner.activity);
                                                spinner.setColorSchemeColors(ContextCompat.getColor(owner.activity, ColorIds.colorAccent));
                                                spinner.setStyle(CircularProgressDrawable.DEFAULT);
                                                spinner.setStrokeWidth(10f);
                                                spinner.start();
                                                Glide.with(owner.activity)
                                                        .load(owner.activity.getQuestionImagePath(choiceList.getQuestion_id()))
                                                        .listener(new ImageLoadListener(daresAnswer, spinner, 1))
                                                        .placeholder(spinner)
                                                        .into((ShapeableImageView)daresAnswer.image);
                                            }
                                            ((FrameLayout)daresAnswer.firstChoiceFrame).setBackgroundResource(DrawableIds.choice_unselected);
                                            ((FrameLayout)daresAnswer.secondChoiceFrame).setBackgroundResource(DrawableIds.choice_unselected);
                                            // This layout shows only choice A's vote count,
                                            // grouped for the default locale, and both choice
                                            // frames get the unselected background.
                                            String votesD = String.format(Locale.getDefault(), "%,d",
                                                    (choiceList.getChoice_a_votes()));
                                            ((TextView)daresAnswer.votesText).setText(votesD);
                                        } else {
                                            viewStubImageWebView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // Tapping the comment row passes the dialog and the question
                                    // to a ClickDispatcher with tag 19, and the favorite button
                                    // passes the question and the sheet binding to one with tag
                                    // 20.
                                    binding.commentsLayout.setOnClickListener(new ClickDispatcher(owner, questionDialog, choiceList, 19));

                                    // The favorite icon shows whether the activity's favorites
                                    // contain this question id at the moment the sheet opens.
                                    if (owner.activity.favorites.contains(choiceList.getQuestion_id())) {
                                        binding.addToFavoritesIcon.setImageResource(DrawableIds.ic_favorite_filled);
                                    } else {
                                        binding.addToFavoritesIcon.setImageResource(DrawableIds.ic_favorite_outline);
                                    }
                                    binding.addToFavoritesBang.setOnClickListener(new ClickDispatcher(owner, choiceList, binding, 20));

                                    // The dialog is shown only after every view in it has been
                                    // filled.
                                    questionDialog.show();
                                } else {
                                    Toast.makeText(owner.activity, StringResourceIds.content_deleted, Toast.LENGTH_SHORT).show();
                                }
                            } else Toast.makeText(owner.activity, owner.getString(StringResourceIds.profile_comments_error_retrieving_data), Toast.LENGTH_SHORT).show();
                        } else Toast.makeText(owner.activity, owner.getString(StringResourceIds.profile_comments_error_retrieving_data), Toast.LENGTH_SHORT).show();
                        // This runs after every outcome of this branch that passed the guards,
                        // toasts included, so the progress bar is hidden and question clicks are
                        // enabled again whether or not a sheet opened.
                        owner.binding.progressBar.setVisibility(View.INVISIBLE);
                        owner.profileFragment.questionClickEnabled = true;
                    }
                }
                break;
        }
    }
}
