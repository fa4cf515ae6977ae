/*
 * Handles the end of three kinds of Firestore reads for ProfileCommentsFragment, with the branch
 * picked by mode. The two query branches turn each returned document into a Comment and tag it
 * with ids taken from its document path. They append it to the view model's list, notify the
 * adapter one item at a time, save the timestamp and comment_id of one chosen document, and clear
 * loadingLocked. The content branch reads a single DataContent document and builds a bottom sheet
 * that summarizes the question. Each branch first checks that the activity is alive and the
 * fragment's binding still exists.
 */
package app.profile;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.ColorIds;
import com.LorvoTia.WouldYouRather.Data.DataContent;
import com.LorvoTia.WouldYouRather.DrawableIds;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.LorvoTia.WouldYouRather.StyleIds;
import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.bumptech.glide.signature.ObjectKey;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.click.ClickDispatcher;
import app.databinding.BottomSheetContentBinding;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import layouts.ChoiceViewBinding;
import app.model.Comment;
import app.tasks.TaggedClickListener;
import app.util.TimeFormatter;
import com.LorvoTia.WouldYouRather.PagingScrollListener;

public final class CommentTaskCallback implements OnCompleteListener {
    public final int mode;
    public final ProfileCommentsFragment fragment;

    /**
     * The fragment's activity is dereferenced without a null check when the task completes, so it
     * must be set by then; mode is fixed here and picks the branch used for this one task.
     */
    public CommentTaskCallback(ProfileCommentsFragment f, int mode) {
        this.mode = mode;
        this.fragment = f;
    }

    @Override
    public void onComplete(Task task) {
        // mode 0: first page of comments, mode 1: content dialog, other: next page of comments
        ProfileCommentsFragment f = this.fragment;
        switch(this.mode) {
            case 0:
                // The read finishes asynchronously, so the activity may be finishing or the
                // fragment's binding may be cleared by now; in that case nothing is touched, not
                // even the progress bar or the flags reset at the end of the branch.
                if (!f.activity.isFinishing() && !f.activity.isDestroyed() && f.binding != null) {
                    if (task.isSuccessful()) {
                        // An empty first page means the user has no comments to list, so the error
                        // stub also serves as the empty state.
                        if (((QuerySnapshot) task.getResult()).isEmpty()) {
                            // ViewStub.inflate detaches the stub from its parent, so a null parent
                            // means it was inflated before and a second inflate would throw;
                            // setVisibility(0) then shows the already inflated view.
                            if (f.binding.errorStub.getParent() != null) {
                                f.binding.errorStub.inflate();
                            } else {
                                f.binding.errorStub.setVisibility(0);
                            }

                            // 4 is View.INVISIBLE, so the bar is hidden but keeps its layout
                            // space.
                            f.binding.progressBar.setVisibility(4);
                            return;
                        }

                        // The documents are copied into a list and one of them is picked by
                        // AppUtils.getFromEnd with argument 1. Its timestamp and comment_id are
                        // stored on the view model, and the next-page branch overwrites the same
                        // two fields after each page.
                        ArrayList documents = new ArrayList(((QuerySnapshot) task.getResult()).getDocuments());
                        DocumentSnapshot doc = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, documents);
                        f.viewModel.timestamp = doc.getTimestamp("timestamp");
                        f.viewModel.commentId = doc.getString("comment_id");

                        for(Object item : (QuerySnapshot) task.getResult()) {
                            QueryDocumentSnapshot ds = (QueryDocumentSnapshot) item;
                            String documentCommentId = "";
                            // Walks up the reference path. For a reply at
                            // questions/Q/question_comments/C/question_comments/R, the parent
                            // collection belongs to document C, so documentCommentId is C. For a
                            // top-level comment at questions/Q/question_comments/C, it is Q
                            // instead.
                            if (ds.getReference().getParent().getParent() != null) {
                                documentCommentId = ds.getReference().getParent().getParent().getId();
                            }

                            // Without a second parent document the comment id is used as question id
                            String documentQuestionId = documentCommentId;
                            // For a reply, two more steps up reach document Q. For a top-level
                            // comment, the walk hits the root questions collection, whose parent
                            // is null, so both ids stay Q.
                            if (ds.getReference().getParent().getParent().getParent().getParent() != null) {
                                documentQuestionId = ds.getReference().getParent().getParent().getParent().getParent().getId();
                            }

                            // toObject fills only the stored fields; the three ids are set
                            // afterwards because they come from the path, not from the document
                            // data.
                            Comment dc = (Comment) ds.toObject(Comment.class);
                            dc.setDocument_id(ds.getId());
                            dc.setDocument_question_id(documentQuestionId);
                            dc.setDocument_comment_id(documentCommentId);
                            // Each comment is appended and announced at its own index, size - 1,
                            // which keeps the adapter in step one insert at a time; with two rows
                            // already shown, the next call notifies position 2.
                            f.viewModel.comments.add(dc);
                            f.adapter.notifyItemInserted(f.viewModel.comments.size() - 1);
                        }

                        // The paging listener is attached only after a successful, non-empty first
                        // page, so empty or failed loads never page further.
                        f.binding.recyclerView.addOnScrollListener(new PagingScrollListener(f, 7));
                    } else {
                        // A failed read shows the fragment's error state instead of the list.
                        f.showErrorState(true);
                    }

                    // This cleanup runs after success and failure alike: it hides the bar, allows
                    // question clicks again, and releases loadingLocked so another load can start.
                    f.binding.progressBar.setVisibility(4);
                    f.userProfileFragment.questionClickEnabled = true;
                    f.viewModel.loadingLocked = false;
                }
                break;

            case 1:
                if (!f.activity.isFinishing() && !f.activity.isDestroyed() && f.binding != null) {
                    if (task.isSuccessful()) {
                        // toObject returns null when the document does not exist; that case gets
                        // the same retrieval-error toast as a failed read.
                        DataContent dc = (DataContent) ((DocumentSnapshot) task.getResult()).toObject(DataContent.class);
                        if (dc != null) {
                            // A shadow document counts as removed content, so only the
                            // content_deleted toast is shown and no dialog is built.
                            if (!dc.isShadow()) {
                                // A new dialog and binding are inflated for every result, so
                                // nothing carries over from an earlier dialog.
                                BottomSheetDialog dialog = new BottomSheetDialog(f.activity, StyleIds.ModalBottomSheetDialog);
                                BottomSheetContentBinding dialogBinding = BottomSheetContentBinding.inflate(LayoutInflater.from(f.activity));
                                dialog.setContentView(dialogBinding.getRoot());
                                // The title row stays hidden unless a non-empty title exists; the
                                // shown text is trimmed.
                                if (dc.getTitle() != null && !dc.getTitle().isEmpty()) {
                                    String title = dc.getTitle().trim();
                                    TextView titleText = (TextView) dialogBinding.choicesTitle;
                                    titleText.setText(title);
                                    titleText.setVisibility(0);
                                }

                                // The avatar source has three cases. With no author, the login
                                // icon is used. Another user's image is keyed by savedSignature.
                                // The signed-in user's own image is keyed by
                                // timestampProfilePhotoChange, and a new value makes Glide treat
                                // it as a different cache entry. If any of these loads fails,
                                // ic_account is shown.
                                if (dc.getUser_id() == null) {
                                    Glide.with(f.activity).load(DrawableIds.login_icon).centerCrop().error(DrawableIds.ic_account).into((ImageView) dialogBinding.userImage);
                                } else if (!dc.getUser_id().equals(f.activity.user.getUid())) {
                                    Glide.with(f.activity).load(f.activity.getUserImagePath(dc.getUser_id())).signature(new ObjectKey(f.activity.savedSignature)).centerCrop().error(DrawableIds.ic_account).into((ImageView) dialogBinding.userImage);
                                } else {
                                    Glide.with(f.activity).load(f.activity.getUserStorageReference(f.activity.user.getUid())).signature(new ObjectKey(f.activity.timestampProfilePhotoChange)).centerCrop().error(DrawableIds.ic_account).into((ImageView) dialogBinding.userImage);
                                }

                                // A missing or empty author name shows the default string instead.
                                if (dc.getUser_name() == null || dc.getUser_name().isEmpty()) {
                                    ((TextView) dialogBinding.userText).setText(f.activity.getString(StringResourceIds.would_you_rather_default));
                                } else {
                                    ((TextView) dialogBinding.userText).setText(dc.getUser_name());
                                    // This branch runs only when a user name exists. If the name
                                    // is set but user_id is null, the name is shown as is.
                                    if (dc.getUser_id() != null && dc.getUser_id().equals(f.activity.user.getUid())) {
                                        // Prefers the name held in the activity's view model and
                                        // falls back to the stored user_name when that is null;
                                        // both are wrapped in the comment_section_comment_own
                                        // text.
                                        if (f.activity.viewModel.userName != null) {
                                            ((TextView) dialogBinding.userText).setText(f.activity.getString(StringResourceIds.comment_section_comment_own, new Object[]{f.activity.viewModel.userName}));
                                        } else {
                                            ((TextView) dialogBinding.userText).setText(f.activity.getString(StringResourceIds.comment_section_comment_own, new Object[]{dc.getUser_name()}));
                                        }
                                    }
                                }

                                if (dc.getTimestamp() != null) {
                                    // Elapsed time is now minus the stored timestamp in
                                    // milliseconds, so content posted 90 seconds ago passes 90000
                                    // to TimeFormatter.formatElapsed. A missing timestamp shows
                                    // the sometime_ago text inside the same time_user string.
                                    String time = TimeFormatter.formatElapsed(f.activity, (new Date()).getTime() - dc.getTimestamp().getTime());
                                    ((TextView) dialogBinding.timeText).setText(f.activity.getString(StringResourceIds.time_user, new Object[]{time}));
                                } else {
                                    ((TextView) dialogBinding.timeText).setText(f.activity.getString(StringResourceIds.time_user, new Object[]{f.activity.getString(StringResourceIds.sometime_ago)}));
                                }

                                // Flagged content gets a visible overlay, and clicks on it go
                                // through TaggedClickListener mode 7 with this dialog's binding.
                                if (dc.isProfanity()) {
                                    ((FrameLayout) dialogBinding.profanityBinding.profanityLayout).setVisibility(0);
                                    ((FrameLayout) dialogBinding.profanityBinding.profanityLayout).setOnClickListener(new TaggedClickListener(7, f, dialogBinding));
                                }

                                // A blocked author gets an overlay; a null author id skips the
                                // blocked-list lookup.
                                if (dc.getUser_id() != null && f.activity.viewModel.getBlockedUserIds().contains(dc.getUser_id())) {
                                    ((FrameLayout) dialogBinding.userBlockedBinding.userBlockedLayout).setVisibility(0);
                                }

                                // The total drives both the count label and the percentages below.
                                // %,d groups digits by the default locale, so 12345 shows as
                                // 12,345 in English locales.
                                int votesA = dc.getChoice_a_votes();
                                int votesB = dc.getChoice_b_votes();
                                int totalVotes = votesA + votesB;
                                ((TextView) dialogBinding.votesText).setText(String.format(Locale.getDefault(), "%,d", new Object[]{totalVotes}));
                                ((TextView) dialogBinding.numberOfComments).setText(String.valueOf(dc.getComments()));
                                // Any type other than 2 uses the two-choice layout; type 2 uses
                                // the stub-based single-image layout in the else branch.
                                if (dc.getType() != 2) {
                                    // When image status is 2, each choice image loads from the
                                    // question id with an _a or _b suffix behind a spinning
                                    // accent-coloured placeholder. The choice texts then get a
                                    // minimum height of 80 dp, since unit 1 is dip.
                                    if (dc.getQuestion_image_status() == 2) {
                                        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(f.activity);
                                        progressDrawable.setColorSchemeColors(ContextCompat.getColor(f.activity, ColorIds.colorAccent));
                                        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                                        progressDrawable.setStrokeWidth(10.0F);
                                        progressDrawable.start();
                                        // Here the _a and _b suffixes go inside the
                                        // questionImageUrl argument.
                                        Glide.with(f.activity).load(f.activity.getQuestionImagePath(dc.getQuestion_id() + "_a")).placeholder(progressDrawable).into((ImageView) dialogBinding.choiceAImage);
                                        Glide.with(f.activity).load(f.activity.getQuestionImagePath(dc.getQuestion_id() + "_b")).placeholder(progressDrawable).into((ImageView) dialogBinding.choiceBImage);
                                        ((ShapeableImageView) dialogBinding.choiceAImage).setVisibility(0);
                                        ((ShapeableImageView) dialogBinding.choiceBImage).setVisibility(0);
                                        ((TextView) dialogBinding.choiceAText).setMinHeight((int) TypedValue.applyDimension(1, 80.0F, f.activity.getResources().getDisplayMetrics()));
                                        ((TextView) dialogBinding.choiceBText).setMinHeight((int) TypedValue.applyDimension(1, 80.0F, f.activity.getResources().getDisplayMetrics()));
                                    }

                                    ((TextView) dialogBinding.choiceAText).setText(dc.getChoice_a_text().trim());
                                    ((TextView) dialogBinding.choiceBText).setText(dc.getChoice_b_text().trim());
                                    // Each percentage is that choice's votes times 100 over the
                                    // total. With 3 and 1 votes, A is 75.0 and B is 25.0, shown as
                                    // 75 and 25 after Math.round. The bars then get percent widths
                                    // 0.75 and 0.25, and a share of zero hides its bar with
                                    // INVISIBLE.
                                    double votesAPercentage = (double) (dc.getChoice_a_votes() * 100) / (double) totalVotes;
                                    double votesBPercentage = (double) (dc.getChoice_b_votes() * 100) / (double) totalVotes;
                                    String percentageAString = f.activity.getResources().getString(StringResourceIds.percentage, new Object[]{String.valueOf(Math.round(votesAPercentage))});
                                    TextView choiceAPercentageText = (TextView) dialogBinding.choiceAPercentage;
                                    choiceAPercentageText.setText(percentageAString);
                                    String percentageBString = f.activity.getResources().getString(StringResourceIds.percentage, new Object[]{String.valueOf(Math.round(votesBPercentage))});
                                    TextView choiceBPercentageText = (TextView) dialogBinding.choiceBPercentage;
                                    choiceBPercentageText.setText(percentageBString);

                                    if (dc.getQuestion_image_status() == 2) {

                                        CircularProgressDrawable progressDrawable = new CircularProgressDrawable(f.activity);
                                        progressDrawable.setColorSchemeColors(ContextCompat.getColor(f.activity, ColorIds.colorAccent));
                                        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                                        progressDrawable.setStrokeWidth(10.0F);
                                        progressDrawable.start();

                                        // Choice A image
                                        Glide.with(f.activity)
                                                .load(f.activity.getQuestionImagePath(dc.getQuestion_id() + "_a"))
                                                .placeholder(progressDrawable)
                                                .into(
                                                        (ImageView) dialogBinding.choiceAImage
                                                );

                                        // Choice B image
                                        Glide.with(f.activity)
                                                .load(f.activity.getQuestionImagePath(dc.getQuestion_id() + "_b"))
                                                .placeholder(progressDrawable)
                                                .into(
                                                        (ShapeableImageView) dialogBinding.choiceBImage
                                                );

                                        ((ShapeableImageView) dialogBinding.choiceAImage).setVisibility(0);
                                        ((ShapeableImageView) dialogBinding.choiceBImage).setVisibility(0);
                                        ((TextView) dialogBinding.choiceAText).setMinHeight((int) TypedValue.applyDimension(1, (float) 80, f.getResources().getDisplayMetrics()));
                                        ((TextView) dialogBinding.choiceBText).setMinHeight((int) TypedValue.applyDimension(1, (float) 80, f.getResources().getDisplayMetrics()));
                                    }

                                    ((ConstraintLayout.LayoutParams) ((View) dialogBinding.frameLayoutChoiceA).getLayoutParams()).matchConstraintPercentWidth = (float) (votesAPercentage / (double) 100.0F);
                                    ((View) dialogBinding.frameLayoutChoiceA).requestLayout();
                                    ((ConstraintLayout.LayoutParams) ((View) dialogBinding.frameLayoutChoiceB).getLayoutParams()).matchConstraintPercentWidth = (float) (votesBPercentage / (double) 100.0F);
                                    ((View) dialogBinding.frameLayoutChoiceB).requestLayout();
                                    ((View) dialogBinding.frameLayoutChoiceA).setVisibility(votesAPercentage <= (double) 0.0F ? 4 : 0);
                                    ((View) dialogBinding.frameLayoutChoiceB).setVisibility(votesBPercentage <= (double) 0.0F ? 4 : 0);
                                } else {
                                    // Type 2 builds its content inside imageStub. The binding is
                                    // new on each call, and the else branch only makes an already
                                    // inflated stub visible.
                                    ViewStub imageStub = dialogBinding.imageStub;
                                    if (imageStub.getParent() != null) {
                                        ChoiceViewBinding includeChoiceBarsBinding = ChoiceViewBinding.bind(imageStub.inflate());
                                        // If image status is above 2, no image is requested and
                                        // the question image stub is shown. Otherwise the stub is
                                        // hidden and the question image loads, with
                                        // ImageLoadListener mode 0 switching the stub back on if
                                        // that load fails.
                                        if (dc.getQuestion_image_status() > 2) {
                                            ViewStub questionImageStub = (ViewStub) includeChoiceBarsBinding.questionImageStub;
                                            if (questionImageStub.getParent() != null) {
                                                questionImageStub.inflate();
                                            } else {
                                                questionImageStub.setVisibility(0);
                                            }
                                        } else {
                                            ((ViewStub) includeChoiceBarsBinding.questionImageStub).setVisibility(8);
                                            CircularProgressDrawable progressDrawable = new CircularProgressDrawable(f.activity);
                                            progressDrawable.setColorSchemeColors(ContextCompat.getColor(f.activity, ColorIds.colorAccent));
                                            progressDrawable.setStyle(CircularProgressDrawable.DEFAULT);
                                            progressDrawable.setStrokeWidth(10.0F);
                                            progressDrawable.start();
                                            Glide.with(f.activity).load(f.activity.getQuestionImagePath(dc.getQuestion_id())).listener(new ImageLoadListener(includeChoiceBarsBinding, progressDrawable, 0)).placeholder(progressDrawable).into((ShapeableImageView) includeChoiceBarsBinding.questionImage);
                                        }

                                        ((FrameLayout) includeChoiceBarsBinding.choiceAFrame).setBackgroundResource(DrawableIds.choice_unselected);
                                        ((FrameLayout) includeChoiceBarsBinding.choiceBFrame).setBackgroundResource(DrawableIds.choice_unselected);
                                        ((TextView) includeChoiceBarsBinding.choiceAVotesText).setText(String.format(Locale.getDefault(), "%,d", new Object[]{dc.getChoice_a_votes()}));

                                    } else {
                                        dialogBinding.imageStub.setVisibility(0);
                                    }
                                }

                                // The comments row and the favorite button both go through
                                // ClickDispatcher, with modes 17 and 18; the dialog, the content
                                // and the binding are passed along for them to use.
                                dialogBinding.commentsLayout.setOnClickListener(new ClickDispatcher(f, dialog, dc, 17));
                                // The icon shows whether the activity's favorites hold this
                                // question id at the moment the dialog is built.
                                if (f.activity.favorites.contains(dc.getQuestion_id())) {
                                    ((ImageView) dialogBinding.addToFavoritesIcon).setImageResource(DrawableIds.ic_favorite_filled);
                                } else {
                                    ((ImageView) dialogBinding.addToFavoritesIcon).setImageResource(DrawableIds.ic_favorite_outline);
                                }

                                dialogBinding.addToFavoritesBang.setOnClickListener(new ClickDispatcher(f, dc, dialogBinding, 18));
                                // show() is called only after every view above is filled in.
                                dialog.show();
                            } else {
                                Toast.makeText(f.activity, StringResourceIds.content_deleted, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(f.activity, f.getString(StringResourceIds.profile_comments_error_retrieving_data), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(f.activity, f.getString(StringResourceIds.profile_comments_error_retrieving_data), Toast.LENGTH_SHORT).show();
                    }

                    // Every outcome inside the guard ends here, hiding the bar and re-enabling
                    // question clicks; this branch leaves loadingLocked as it was.
                    f.binding.progressBar.setVisibility(4);
                    f.userProfileFragment.questionClickEnabled = true;
                }
                break;

            default:
                if (!f.activity.isFinishing() && !f.activity.isDestroyed() && f.binding != null) {
                    if (task.isSuccessful()) {
                        // An empty next page adds nothing and keeps the previously stored
                        // timestamp and comment_id.
                        if (!((QuerySnapshot) task.getResult()).isEmpty()) {
                            ArrayList documents = new ArrayList(((QuerySnapshot) task.getResult()).getDocuments());
                            // Overwrites the values saved for the previous page with those of this
                            // page's chosen document.
                            DocumentSnapshot doc = (DocumentSnapshot) AppUtils.getFromEnd((QuerySnapshot) task.getResult(), 1, documents);
                            f.viewModel.timestamp = doc.getTimestamp("timestamp");

                            f.viewModel.commentId = doc.getString("comment_id");

                            // The path handling and per-item inserts match the first-page branch,
                            // so ids and adapter positions follow the same rules.
                            for(Object item : (QuerySnapshot) task.getResult()) {
                                QueryDocumentSnapshot ds = (QueryDocumentSnapshot) item;
                                String documentCommentId = "";
                                if (ds.getReference().getParent().getParent() != null) {
                                    documentCommentId = ds.getReference().getParent().getParent().getId();
                                }

                                // Without a second parent document the comment id is used as question id
                                String documentQuestionId = documentCommentId;
                                if (ds.getReference().getParent().getParent().getParent().getParent() != null) {
                                    documentQuestionId = ds.getReference().getParent().getParent().getParent().getParent().getId();
                                }

                                Comment dc = (Comment) ds.toObject(Comment.class);
                                dc.setDocument_id(ds.getId());
                                dc.setDocument_question_id(documentQuestionId);
                                dc.setDocument_comment_id(documentCommentId);
                                f.viewModel.comments.add(dc);
                                f.adapter.notifyItemInserted(f.viewModel.comments.size() - 1);
                            }
                        }

                        // loadingLocked is cleared on success, even for an empty page, and on
                        // failure, so another load can start. Unlike the first page, this branch
                        // changes neither the progress bar nor the empty state.
                        f.viewModel.loadingLocked = false;
                    } else {
                        AppUtils.showToastWithResource(f.activity, StringResourceIds.profileCommentsProblemLoading, f.activity, 0);
                        f.viewModel.loadingLocked = false;
                    }
                }
        }
    }
}
