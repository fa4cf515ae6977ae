/*
 * Wraps the inflated bottom sheet layout in typed references to its child views. inflate inflates
 * the layout with no parent, then looks up each required child by id in a fixed order, with each
 * lookup nested inside the success of the one before. The first id that finds nothing ends the
 * chain and raises a NullPointerException naming that id. Several ids are only checked for
 * presence and are not kept as fields. The profanity and user-blocked frames are handed to their
 * own binding classes, and the constructor stores what inflate found, so getRoot and every public
 * field are ready as soon as inflate returns.
 */
package app.databinding;

import androidx.viewbinding.ViewBindings;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.LorvoTia.WouldYouRather.ViewIdConstants;
import com.LorvoTia.WouldYouRather.LayoutIds;
import com.LorvoTia.WouldYouRather.SmallBang.SmallBangView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.imageview.ShapeableImageView;

import frame.FrameBinding;
import blocked.UserBlockedBinding;

/** View binding for the root layout of the bottom sheet content. */
public final class BottomSheetContentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Layout root; inflate casts the inflated view to LinearLayout, so the layout's root element
   * must be one.
   */
  @NonNull
  public final LinearLayout rootView;
 
  @NonNull
  public final FrameLayout frameLayoutChoiceA;
 
  @NonNull
  public final FrameLayout frameLayoutChoiceB;
 
  /**
   * Binding built around the frame found under frameLayoutProfanity, not the frame itself; its
   * inner views are reached through this object.
   */
  @NonNull
  public final FrameBinding profanityBinding;
 
  /**
   * Likewise wraps the frame found under frameLayoutUserBlocked in its own binding.
   */
  @NonNull
  public final UserBlockedBinding userBlockedBinding;
 
  @NonNull
  public final ImageView addToFavoritesIcon;
 
  @NonNull
  public final ImageView userImage;
 
  @NonNull
  public final LinearLayout commentsLayout;
 
  @NonNull
  public final ShapeableImageView choiceAImage;
 
  @NonNull
  public final ShapeableImageView choiceBImage;
 
  /**
   * Found under smallBangViewAddToFavorites and kept apart from addToFavoritesIcon; both must be
   * present for inflate to succeed.
   */
  @NonNull
  public final SmallBangView addToFavoritesBang;
 
  @NonNull
  public final TextView choiceAText;
 
  @NonNull
  public final TextView choiceAPercentage;
 
  @NonNull
  public final TextView choiceBText;
 
  @NonNull
  public final TextView choiceBPercentage;
 
  @NonNull
  public final TextView choicesTitle;
 
  @NonNull
  public final TextView numberOfComments;
 
  @NonNull
  public final TextView timeText;
 
  @NonNull
  public final TextView userText;
 
  @NonNull
  public final TextView votesText;
 
  /**
   * Found under viewStubImagePost and left uninflated by this class, so its content appears only
   * once a caller inflates the stub.
   */
  @NonNull
  public final ViewStub imageStub;

  public BottomSheetContentBinding(@NonNull final LinearLayout rootView,
      @NonNull final FrameLayout frameLayoutChoiceA, @NonNull final FrameLayout frameLayoutChoiceB,
      @NonNull final FrameBinding profanityBinding, @NonNull final UserBlockedBinding userBlockedBinding,
      @NonNull final ImageView addToFavoritesIcon, @NonNull final ImageView userImage,
      @NonNull final LinearLayout commentsLayout, @NonNull final ShapeableImageView choiceAImage,
      @NonNull final ShapeableImageView choiceBImage, @NonNull final SmallBangView addToFavoritesBang,
      @NonNull final TextView choiceAText, @NonNull final TextView choiceAPercentage,
      @NonNull final TextView choiceBText, @NonNull final TextView choiceBPercentage,
      @NonNull final TextView choicesTitle, @NonNull final TextView numberOfComments,
      @NonNull final TextView timeText, @NonNull final TextView userText,
      @NonNull final TextView votesText, @NonNull final ViewStub imageStub) {
    this.rootView = rootView;
    this.frameLayoutChoiceA = frameLayoutChoiceA;
    this.frameLayoutChoiceB = frameLayoutChoiceB;
    this.profanityBinding = profanityBinding;
    this.userBlockedBinding = userBlockedBinding;
    this.addToFavoritesIcon = addToFavoritesIcon;
    this.userImage = userImage;
    this.commentsLayout = commentsLayout;
    this.choiceAImage = choiceAImage;
    this.choiceBImage = choiceBImage;
    this.addToFavoritesBang = addToFavoritesBang;
    this.choiceAText = choiceAText;
    this.choiceAPercentage = choiceAPercentage;
    this.choiceBText = choiceBText;
    this.choiceBPercentage = choiceBPercentage;
    this.choicesTitle = choicesTitle;
    this.numberOfComments = numberOfComments;
    this.timeText = timeText;
    this.userText = userText;
    this.votesText = votesText;
    this.imageStub = imageStub;
  }

  /**
   * Returns the same root that inflate cast to LinearLayout and passed in as rootView.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the returned hierarchy is detached and
   * the caller must add getRoot() to a container itself; layout parameters declared on the root
   * element are not applied without a parent.
   */
  @NonNull
  public static BottomSheetContentBinding inflate(@NonNull final LayoutInflater inflater) {
    final View root = inflater.inflate(LayoutIds.bottom_sheet_content, null, false);
    // id always holds the view being looked up, so a failed lookup reports that view.
    int id = ViewIdConstants.bottomSheetDragHandleView;
    // Order matters for the error: with the drag handle present but constraintLayoutChoiceA
    // absent, id is left at constraintLayoutChoiceA, every later block is skipped, and the throw
    // below names that id. The drag handle and the four constraint layouts are checked for
    // presence only and not kept.
    if ((BottomSheetDragHandleView) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.constraintLayoutChoiceA;
    if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.constraintLayoutChoiceB;
    if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.constraintLayoutChoices;
    if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.constraintLayoutUserInfo;
    if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.frameLayoutChoiceA;
    final FrameLayout frameLayoutChoiceA = (FrameLayout) ViewBindings.findChildViewById(root, id);
    if (frameLayoutChoiceA != null) {
    id = ViewIdConstants.frameLayoutChoiceB;
    final FrameLayout frameLayoutChoiceB = (FrameLayout) ViewBindings.findChildViewById(root, id);
    if (frameLayoutChoiceB != null) {
    id = ViewIdConstants.frameLayoutProfanity;
    final View profanityView = ViewBindings.findChildViewById(root, id);
    if (profanityView != null) {
      // The found view is cast to FrameLayout before wrapping, so a different view type under this
      // id fails with ClassCastException rather than the missing-view error.
      final FrameBinding profanityBinding = new FrameBinding((FrameLayout) profanityView, 5);
    id = ViewIdConstants.frameLayoutUserBlocked;
    final View userBlockedView = ViewBindings.findChildViewById(root, id);
    if (userBlockedView != null) {
      final UserBlockedBinding userBlockedBinding = new UserBlockedBinding((FrameLayout) userBlockedView);
    id = ViewIdConstants.imageViewAddToFavorites;
    final ImageView addToFavoritesIcon = (ImageView) ViewBindings.findChildViewById(root, id);
    if (addToFavoritesIcon != null) {
    id = ViewIdConstants.imageViewHot;
    // Presence-only check, like imageViewVotes, linearLayoutVotes, textViewOr and
    // textViewTranslation further down; the layout must contain them, but no field keeps them.
    if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.imageViewUserImage;
    final ImageView userImage = (ImageView) ViewBindings.findChildViewById(root, id);
    if (userImage != null) {
    id = ViewIdConstants.imageViewVotes;
    if ((ImageView) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.linearLayoutComments;
    final LinearLayout commentsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
    if (commentsLayout != null) {
    id = ViewIdConstants.linearLayoutVotes;
    if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.shapeableImageViewChoiceA;
    final ShapeableImageView choiceAImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
    if (choiceAImage != null) {
    id = ViewIdConstants.shapeableImageViewChoiceB;
    final ShapeableImageView choiceBImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
    if (choiceBImage != null) {
    id = ViewIdConstants.smallBangViewAddToFavorites;
    final SmallBangView addToFavoritesBang = (SmallBangView) ViewBindings.findChildViewById(root, id);
    if (addToFavoritesBang != null) {
    id = ViewIdConstants.textViewChoiceA;
    final TextView choiceAText = (TextView) ViewBindings.findChildViewById(root, id);
    if (choiceAText != null) {
    id = ViewIdConstants.textViewChoiceAPercentage;
    final TextView choiceAPercentage = (TextView) ViewBindings.findChildViewById(root, id);
    if (choiceAPercentage != null) {
    id = ViewIdConstants.textViewChoiceB;
    final TextView choiceBText = (TextView) ViewBindings.findChildViewById(root, id);
    if (choiceBText != null) {
    id = ViewIdConstants.textViewChoiceBPercentage;
    final TextView choiceBPercentage = (TextView) ViewBindings.findChildViewById(root, id);
    if (choiceBPercentage != null) {
    id = ViewIdConstants.textViewChoicesTitle;
    final TextView choicesTitle = (TextView) ViewBindings.findChildViewById(root, id);
    if (choicesTitle != null) {
    id = ViewIdConstants.textViewNumberOfComments;
    final TextView numberOfComments = (TextView) ViewBindings.findChildViewById(root, id);
    if (numberOfComments != null) {
    id = ViewIdConstants.textViewOr;
    if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.textViewTime;
    final TextView timeText = (TextView) ViewBindings.findChildViewById(root, id);
    if (timeText != null) {
    id = ViewIdConstants.textViewTranslation;
    if ((TextView) ViewBindings.findChildViewById(root, id) != null) {
    id = ViewIdConstants.textViewUser;
    final TextView userText = (TextView) ViewBindings.findChildViewById(root, id);
    if (userText != null) {
    id = ViewIdConstants.textViewVotes;
    final TextView votesText = (TextView) ViewBindings.findChildViewById(root, id);
    if (votesText != null) {
    id = ViewIdConstants.viewStubImagePost;
    final ViewStub imageStub = (ViewStub) ViewBindings.findChildViewById(root, id);
    if (imageStub != null) {
      // Reached only after all thirty lookups succeed; the root is cast to LinearLayout here.
      return new BottomSheetContentBinding((LinearLayout) root, frameLayoutChoiceA, frameLayoutChoiceB, profanityBinding, userBlockedBinding, addToFavoritesIcon, userImage, commentsLayout, choiceAImage, choiceBImage, addToFavoritesBang, choiceAText, choiceAPercentage, choiceBText, choiceBPercentage, choicesTitle, numberOfComments, timeText, userText, votesText, imageStub
    );
}}}}}}}}}}}}}}}}}}}}}}}}}}}}}}
    // Reached only when a lookup returned null; getResourceName turns the numeric id left in id
    // into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
  }
}
