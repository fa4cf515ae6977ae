package com.LorvoTia.WouldYouRather;

/** The view ids the list row holders name by this table (values of R.id). */
public final class ResourceIndex {
    private ResourceIndex() {
    }

    public static final int constraintLayoutChoiceA = R.id.constraintLayoutChoiceA;
    public static final int constraintLayoutChoiceB = R.id.constraintLayoutChoiceB;
    public static final int constraintLayoutQuestion = R.id.constraintLayoutQuestion;
    public static final int frameLayoutAd = R.id.frameLayoutAd;
    public static final int frameLayoutChoiceA = R.id.frameLayoutChoiceA;
    public static final int frameLayoutChoiceB = R.id.frameLayoutChoiceB;
    public static final int frameLayoutMenuPopup = R.id.frameLayoutMenuPopup;
    public static final int frameLayoutShare = R.id.frameLayoutShare;
    public static final int frameLayoutUserImage = R.id.frameLayoutUserImage;
    public static final int imageViewAddToFavorites = R.id.imageViewAddToFavorites;
    public static final int imageViewUserImage = R.id.imageViewUserImage;
    public static final int linearLayoutComments = R.id.linearLayoutComments;
    public static final int shapeableImageViewChoiceA = R.id.shapeableImageViewChoiceA;
    public static final int shapeableImageViewChoiceB = R.id.shapeableImageViewChoiceB;
    public static final int smallBangViewAddToFavorites = R.id.smallBangViewAddToFavorites;
    public static final int textViewChoiceA = R.id.textViewChoiceA;
    public static final int textViewChoiceAPercentage = R.id.textViewChoiceAPercentage;
    public static final int textViewChoiceB = R.id.textViewChoiceB;
    public static final int textViewChoiceBPercentage = R.id.textViewChoiceBPercentage;
    public static final int textViewChoicesTitle = R.id.textViewChoicesTitle;
    public static final int textViewNumberOfComments = R.id.textViewNumberOfComments;
    public static final int textViewTime = R.id.textViewTime;
    public static final int textViewTranslation = R.id.textViewTranslation;
    public static final int textViewUser = R.id.textViewUser;
    public static final int textViewVotes = R.id.textViewVotes;
    public static final int viewStubImagePost = R.id.viewStubImagePost;
    public static final int viewStubProfanity = R.id.viewStubProfanity;
    public static final int viewStubProfanityIcon = R.id.viewStubProfanityIcon;
    public static final int viewStubUserBlocked = R.id.viewStubUserBlocked;
}
