/*
 * Copies ids from the Android-generated R.id table into public static int fields, almost all named
 * exactly as their R.id entries, so callers can read them through this one class. There are no
 * methods and no instance state. Each field gets its value from its own initializer when the class
 * is first initialized, which the first read of any of these non-constant fields triggers; all
 * initializers then run once, in declaration order. No initializer reads another field here, so
 * that order never changes a value. Because no field is final, a write to one is seen by every
 * later reader.
 */
package com.LorvoTia.WouldYouRather;

// View and navigation action resource ids exposed as plain static fields.
public abstract class ViewIdConstants {

    /**
     * These six are the only fields whose names differ from their R.id names: the R.id entries
     * begin with action_navigationWouldYouRather_to_, and the fields turn each one into camel
     * case. A text search for the field name will not find the resource name, and the other way
     * round. Each one still copies exactly one R.id value, unchanged.
     */
    public static int actionNavigationWouldYouRatherToNavigationAddANewImagePost = R.id.action_navigationWouldYouRather_to_navigationAddANewImagePost;
    public static int actionNavigationWouldYouRatherToNavigationAddANewQuestion = R.id.action_navigationWouldYouRather_to_navigationAddANewQuestion;
    public static int actionNavigationWouldYouRatherToNavigationAddANewQuestionWithImages = R.id.action_navigationWouldYouRather_to_navigationAddANewQuestionWithImages;
    public static int actionNavigationWouldYouRatherToNavigationCategoryContent = R.id.action_navigationWouldYouRather_to_navigationCategoryContent;
    public static int actionNavigationWouldYouRatherToNavigationUserContent = R.id.action_navigationWouldYouRather_to_navigationUserContent;
    public static int actionNavigationWouldYouRatherToNavigationUserProfile = R.id.action_navigationWouldYouRather_to_navigationUserProfile;
    /**
     * Each value is the integer the build assigned to that id name. An R.id name has one value for
     * the whole module, so if several layouts declare the same id, they all share this one int.
     * Which view a lookup with it returns depends on the hierarchy it is searched in, not on this
     * field.
     */
    public static int appBarLayout = R.id.appBarLayout;
    /**
     * Names that share a prefix, as appBarLayout and appBarLayoutFreshCoinsPerVote do, are still
     * separate R.id entries with different ints. A check against one never matches a view or item
     * that carries the other.
     */
    public static int appBarLayoutFreshCoinsPerVote = R.id.appBarLayoutFreshCoinsPerVote;
    public static int appBarMain = R.id.appBarMain;
    /**
     * Resource ids may be renumbered when resources are added or removed, so an int saved from one
     * build need not equal this field in another build. Compare stored data by something other
     * than these raw values.
     */
    public static int bottomSheetDragHandleView = R.id.bottomSheetDragHandleView;
    /**
     * Fields are sorted by name in plain character order. Uppercase letters sort before the
     * underscore, which is why a snake_case name such as linear_layout_header_user_coins follows
     * linearLayoutWouldYouRatherRisingFreshUserSearch. Moving a field to keep the order changes
     * nothing at run time.
     */
    public static int buttonCategoriesApply = R.id.buttonCategoriesApply;
    public static int buttonCategoriesCancel = R.id.buttonCategoriesCancel;
    public static int buttonCustomizationApply = R.id.buttonCustomizationApply;
    public static int buttonCustomizationCancel = R.id.buttonCustomizationCancel;
    public static int buttonEnableProfanityFilter = R.id.buttonEnableProfanityFilter;
    public static int buttonFreeCoins = R.id.buttonFreeCoins;
    public static int buttonNegativeRatingNo = R.id.buttonNegativeRatingNo;
    public static int buttonNegativeRatingYes = R.id.buttonNegativeRatingYes;
    public static int buttonNo = R.id.buttonNo;
    public static int buttonNotificationOk = R.id.buttonNotificationOk;
    public static int buttonNotificationSkip = R.id.buttonNotificationSkip;
    public static int buttonPositiveRatingNo = R.id.buttonPositiveRatingNo;
    public static int buttonPositiveRatingYes = R.id.buttonPositiveRatingYes;
    /**
     * The five buttonRemoveAdsBuy ids carry suffixes 1 to 5, and no array or method here links a
     * number to a field. A caller counting from zero must add one: position 0 gives
     * buttonRemoveAdsBuy_1, position 4 gives buttonRemoveAdsBuy_5, and position 5 has no field at
     * all.
     */
    public static int buttonRemoveAdsBuy_1 = R.id.buttonRemoveAdsBuy_1;
    public static int buttonRemoveAdsBuy_2 = R.id.buttonRemoveAdsBuy_2;
    public static int buttonRemoveAdsBuy_3 = R.id.buttonRemoveAdsBuy_3;
    public static int buttonRemoveAdsBuy_4 = R.id.buttonRemoveAdsBuy_4;
    public static int buttonRemoveAdsBuy_5 = R.id.buttonRemoveAdsBuy_5;
    public static int buttonShare = R.id.buttonShare;
    public static int buttonSubmit = R.id.buttonSubmit;
    public static int buttonUserConsentPolicy = R.id.buttonUserConsentPolicy;
    public static int buttonUserConsentPolicyRemoveAds = R.id.buttonUserConsentPolicyRemoveAds;
    public static int buttonUserWYRQuestions = R.id.buttonUserWYRQuestions;
    public static int buttonWatchVideo = R.id.buttonWatchVideo;
    public static int buttonYes = R.id.buttonYes;
    /**
     * cardViewBoost runs from suffix 1 to 6, as do textViewBoostCoins and textViewBoostVotes
     * further down. The matching suffix is the only thing connecting these three sets. Nothing in
     * this class groups them, so keeping them in step when one is added or removed is up to the
     * code that uses them.
     */
    public static int cardViewBoost_1 = R.id.cardViewBoost_1;
    public static int cardViewBoost_2 = R.id.cardViewBoost_2;
    public static int cardViewBoost_3 = R.id.cardViewBoost_3;
    public static int cardViewBoost_4 = R.id.cardViewBoost_4;
    public static int cardViewBoost_5 = R.id.cardViewBoost_5;
    public static int cardViewBoost_6 = R.id.cardViewBoost_6;
    /**
     * The 28 fields from chipAll to chipVehicles all start with chip. Each is a separate R.id
     * entry with its own int, and nothing here ties them into a set. A chip id that is not listed
     * needs its own field before code can reach it through this class.
     */
    public static int chipAll = R.id.chipAll;
    public static int chipAnimeManga = R.id.chipAnimeManga;
    public static int chipBooks = R.id.chipBooks;
    public static int chipBusiness = R.id.chipBusiness;
    public static int chipCelebrities = R.id.chipCelebrities;
    public static int chipComics = R.id.chipComics;
    public static int chipFoodDrink = R.id.chipFoodDrink;
    public static int chipGames = R.id.chipGames;
    /**
     * chipGroup sits among the category-named chip fields only because of the alphabetical sort.
     * It is an ordinary id like its neighbours, and its position gives it no special relation to
     * them.
     */
    public static int chipGroup = R.id.chipGroup;
    public static int chipHumor = R.id.chipHumor;
    public static int chipInterests = R.id.chipInterests;
    public static int chipLifestyle = R.id.chipLifestyle;
    public static int chipMemes = R.id.chipMemes;
    public static int chipMoviesTV = R.id.chipMoviesTV;
    public static int chipMusic = R.id.chipMusic;
    public static int chipNature = R.id.chipNature;
    public static int chipPeople = R.id.chipPeople;
    public static int chipPetsAnimals = R.id.chipPetsAnimals;
    public static int chipPolitics = R.id.chipPolitics;
    /**
     * Like every field here, chipRandom is not final, so it is not a constant expression. It
     * cannot serve as a switch case label or as an annotation element value. Comparisons with it
     * need if/else tests against the field's current value.
     */
    public static int chipRandom = R.id.chipRandom;
    public static int chipScience = R.id.chipScience;
    public static int chipShopping = R.id.chipShopping;
    public static int chipSocialNetworks = R.id.chipSocialNetworks;
    public static int chipSports = R.id.chipSports;
    public static int chipTechnology = R.id.chipTechnology;
    public static int chipToys = R.id.chipToys;
    public static int chipTravel = R.id.chipTravel;
    public static int chipVehicles = R.id.chipVehicles;
    /**
     * constraintLayoutChoiceA, constraintLayoutChoiceB and constraintLayoutChoices differ only in
     * their last letters, yet they are three distinct ids. A typo in a caller would still compile,
     * because each name exists, but it would match a different view.
     */
    public static int constraintLayoutChoiceA = R.id.constraintLayoutChoiceA;
    public static int constraintLayoutChoiceB = R.id.constraintLayoutChoiceB;
    public static int constraintLayoutChoices = R.id.constraintLayoutChoices;
    public static int constraintLayoutComment = R.id.constraintLayoutComment;
    public static int constraintLayoutCommentReply = R.id.constraintLayoutCommentReply;
    public static int constraintLayoutCommentSectionReply = R.id.constraintLayoutCommentSectionReply;
    public static int constraintLayoutCommentsInfo = R.id.constraintLayoutCommentsInfo;
    public static int constraintLayoutLikes = R.id.constraintLayoutLikes;
    public static int constraintLayoutMain = R.id.constraintLayoutMain;
    public static int constraintLayoutPostAComment = R.id.constraintLayoutPostAComment;
    public static int constraintLayoutProfile = R.id.constraintLayoutProfile;
    public static int constraintLayoutProfileName = R.id.constraintLayoutProfileName;
    public static int constraintLayoutProfilePhoto = R.id.constraintLayoutProfilePhoto;
    public static int constraintLayoutQuestion = R.id.constraintLayoutQuestion;
    public static int constraintLayoutReplies = R.id.constraintLayoutReplies;
    public static int constraintLayoutSubmitANewQuestion = R.id.constraintLayoutSubmitANewQuestion;
    public static int constraintLayoutUserInfo = R.id.constraintLayoutUserInfo;
    public static int constraintLayoutWYRBottomLayout = R.id.constraintLayoutWYRBottomLayout;
    /**
     * The long compound names that follow repeat a common stem with ChoiceA, ChoiceB and Choices
     * endings. Each still maps one-to-one to the R.id entry of the same spelling. Renaming the
     * resource means renaming both the R.id reference and the field, or this line stops compiling.
     */
    public static int constraintLayoutWouldYouRatherProfileQuestionChoiceA = R.id.constraintLayoutWouldYouRatherProfileQuestionChoiceA;
    public static int constraintLayoutWouldYouRatherProfileQuestionChoiceB = R.id.constraintLayoutWouldYouRatherProfileQuestionChoiceB;
    public static int constraintLayoutWouldYouRatherProfileQuestionChoices = R.id.constraintLayoutWouldYouRatherProfileQuestionChoices;
    public static int constraintLayoutWouldYouRatherRisingFreshUserSearch = R.id.constraintLayoutWouldYouRatherRisingFreshUserSearch;
    public static int constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA = R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceA;
    public static int constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB = R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoiceB;
    public static int constraintLayoutWouldYouRatherRisingFreshUserSearchChoices = R.id.constraintLayoutWouldYouRatherRisingFreshUserSearchChoices;
    public static int constraintLayoutWouldYouRatherRisingFreshUserUserSearchInfo = R.id.constraintLayoutWouldYouRatherRisingFreshUserUserSearchInfo;
    public static int constraintLayoutWouldYouRatherUserInfo = R.id.constraintLayoutWouldYouRatherUserInfo;
    /**
     * contentMain and constraintLayoutMain are different names and therefore hold different ints.
     * Which view each refers to depends on the resources, not on this class.
     */
    public static int contentMain = R.id.contentMain;
    public static int customWYROverlayView = R.id.customWYROverlayView;
    public static int drawerLayout = R.id.drawerLayout;
    /**
     * The four editTextNewQuestion fields and editTextPostAComment are plain ids. This class holds
     * no text, listeners or views, only the integer keys.
     */
    public static int editTextNewQuestionChoiceA = R.id.editTextNewQuestionChoiceA;
    public static int editTextNewQuestionChoiceB = R.id.editTextNewQuestionChoiceB;
    public static int editTextNewQuestionOptionalTitle = R.id.editTextNewQuestionOptionalTitle;
    public static int editTextNewQuestionTitle = R.id.editTextNewQuestionTitle;
    public static int editTextPostAComment = R.id.editTextPostAComment;
    public static int editTextSearch = R.id.editTextSearch;
    /**
     * An id referenced here must exist in R.id at build time. Deleting the matching resource id
     * makes this initializer fail to compile, even if no other code reads the field.
     */
    public static int floatingActionButton = R.id.floatingActionButton;
    public static int fragmentContainerView = R.id.fragmentContainerView;
    /**
     * frameLayout on its own is one shared R.id name. Every resource that declares it gets the
     * same int, so a lookup with it has to be scoped to the right parent to reach the intended
     * view.
     */
    public static int frameLayout = R.id.frameLayout;
    public static int frameLayoutAd = R.id.frameLayoutAd;
    public static int frameLayoutAdContainerView = R.id.frameLayoutAdContainerView;
    public static int frameLayoutBottom = R.id.frameLayoutBottom;
    /**
     * frameLayoutChoiceA and frameLayoutChoiceB are separate from constraintLayoutChoiceA/B and
     * from the longer WouldYouRather variants below. Each spelling is its own id with its own
     * value.
     */
    public static int frameLayoutChoiceA = R.id.frameLayoutChoiceA;
    public static int frameLayoutChoiceB = R.id.frameLayoutChoiceB;
    public static int frameLayoutClose = R.id.frameLayoutClose;
    public static int frameLayoutCommentsBottomSheetDialog = R.id.frameLayoutCommentsBottomSheetDialog;
    public static int frameLayoutFavoriteBottomSheetDialog = R.id.frameLayoutFavoriteBottomSheetDialog;
    public static int frameLayoutInfoCommentsBack = R.id.frameLayoutInfoCommentsBack;
    public static int frameLayoutInfoCommentsSort = R.id.frameLayoutInfoCommentsSort;
    public static int frameLayoutInformation = R.id.frameLayoutInformation;
    public static int frameLayoutMenuPopup = R.id.frameLayoutMenuPopup;
    public static int frameLayoutProfanity = R.id.frameLayoutProfanity;
    public static int frameLayoutProfanityIcon = R.id.frameLayoutProfanityIcon;
    public static int frameLayoutProgressBar = R.id.frameLayoutProgressBar;
    public static int frameLayoutReportBottomSheetDialog = R.id.frameLayoutReportBottomSheetDialog;
    public static int frameLayoutSearch = R.id.frameLayoutSearch;
    public static int frameLayoutShare = R.id.frameLayoutShare;
    public static int frameLayoutShareBottomSheetDialog = R.id.frameLayoutShareBottomSheetDialog;
    public static int frameLayoutThumbsDown = R.id.frameLayoutThumbsDown;
    public static int frameLayoutThumbsUp = R.id.frameLayoutThumbsUp;
    public static int frameLayoutUserBlocked = R.id.frameLayoutUserBlocked;
    public static int frameLayoutUserImage = R.id.frameLayoutUserImage;
    public static int frameLayoutWouldYouRatherProfileQuestionChoiceA = R.id.frameLayoutWouldYouRatherProfileQuestionChoiceA;
    public static int frameLayoutWouldYouRatherProfileQuestionChoiceB = R.id.frameLayoutWouldYouRatherProfileQuestionChoiceB;
    public static int frameLayoutWouldYouRatherRisingFreshUserSearchChoiceA = R.id.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceA;
    public static int frameLayoutWouldYouRatherRisingFreshUserSearchChoiceB = R.id.frameLayoutWouldYouRatherRisingFreshUserSearchChoiceB;
    /**
     * guideline is one of the shortest names here and, like the other single-word ids, stands for
     * whatever carries that id in the resources. This class records no more than the int.
     */
    public static int guideline = R.id.guideline;
    /**
     * imagePost and viewStubImagePost are different entries with different ints. Finding a view by
     * one will never return a view tagged with the other.
     */
    public static int imagePost = R.id.imagePost;
    public static int imageViewAddANewImagePost = R.id.imageViewAddANewImagePost;
    public static int imageViewAddToFavorites = R.id.imageViewAddToFavorites;
    public static int imageViewCheckmarkChoiceA = R.id.imageViewCheckmarkChoiceA;
    public static int imageViewCheckmarkChoiceB = R.id.imageViewCheckmarkChoiceB;
    public static int imageViewClose = R.id.imageViewClose;
    /**
     * imageViewColorCombinationActive runs from suffix 1 to 8, as does viewColorCombination. The
     * same suffix in both sets is the only link between them. A loop over position p counting from
     * zero would read suffix p + 1, so p = 7 gives suffix 8, the last one present.
     */
    public static int imageViewColorCombinationActive_1 = R.id.imageViewColorCombinationActive_1;
    public static int imageViewColorCombinationActive_2 = R.id.imageViewColorCombinationActive_2;
    public static int imageViewColorCombinationActive_3 = R.id.imageViewColorCombinationActive_3;
    public static int imageViewColorCombinationActive_4 = R.id.imageViewColorCombinationActive_4;
    public static int imageViewColorCombinationActive_5 = R.id.imageViewColorCombinationActive_5;
    public static int imageViewColorCombinationActive_6 = R.id.imageViewColorCombinationActive_6;
    public static int imageViewColorCombinationActive_7 = R.id.imageViewColorCombinationActive_7;
    public static int imageViewColorCombinationActive_8 = R.id.imageViewColorCombinationActive_8;
    public static int imageViewCommentReplyUserPhoto = R.id.imageViewCommentReplyUserPhoto;
    public static int imageViewComments = R.id.imageViewComments;
    public static int imageViewError = R.id.imageViewError;
    public static int imageViewFavorite = R.id.imageViewFavorite;
    public static int imageViewFavoriteBottomSheetDialog = R.id.imageViewFavoriteBottomSheetDialog;
    public static int imageViewFire = R.id.imageViewFire;
    /**
     * imageViewHeaderAccountProfilePhoto and imageViewProfilePhoto are separate names with
     * separate values. A check against one does not match the other.
     */
    public static int imageViewHeaderAccountProfilePhoto = R.id.imageViewHeaderAccountProfilePhoto;
    public static int imageViewHeaderCustomize = R.id.imageViewHeaderCustomize;
    public static int imageViewHot = R.id.imageViewHot;
    public static int imageViewInformation = R.id.imageViewInformation;
    public static int imageViewLike = R.id.imageViewLike;
    public static int imageViewMenuPopup = R.id.imageViewMenuPopup;
    public static int imageViewNotification = R.id.imageViewNotification;
    public static int imageViewNotificationDot = R.id.imageViewNotificationDot;
    public static int imageViewPostACommentSend = R.id.imageViewPostACommentSend;
    public static int imageViewPostACommentUserPhoto = R.id.imageViewPostACommentUserPhoto;
    public static int imageViewProfileBlock = R.id.imageViewProfileBlock;
    public static int imageViewProfileNameEdit = R.id.imageViewProfileNameEdit;
    public static int imageViewProfilePhoto = R.id.imageViewProfilePhoto;
    public static int imageViewProfilePhotoEdit = R.id.imageViewProfilePhotoEdit;
    public static int imageViewQrCode = R.id.imageViewQrCode;
    public static int imageViewRatingDissatisfied = R.id.imageViewRatingDissatisfied;
    public static int imageViewRatingNeutral = R.id.imageViewRatingNeutral;
    public static int imageViewRatingSatisfied = R.id.imageViewRatingSatisfied;
    public static int imageViewRatingVeryDissatisfied = R.id.imageViewRatingVeryDissatisfied;
    public static int imageViewRatingVerySatisfied = R.id.imageViewRatingVerySatisfied;
    public static int imageViewRefresh = R.id.imageViewRefresh;
    public static int imageViewReply = R.id.imageViewReply;
    public static int imageViewSearch = R.id.imageViewSearch;
    public static int imageViewThumbsUp = R.id.imageViewThumbsUp;
    public static int imageViewUserImage = R.id.imageViewUserImage;
    public static int imageViewUserImageBottomSheetDialog = R.id.imageViewUserImageBottomSheetDialog;
    public static int imageViewVotes = R.id.imageViewVotes;
    public static int imageViewWYR = R.id.imageViewWYR;
    public static int imageViewWouldYouRatherProfileQuestionHot = R.id.imageViewWouldYouRatherProfileQuestionHot;
    /**
     * konfettiView is a plain R.id value. Nothing in this class loads, refers to or depends on any
     * library behind that view.
     */
    public static int konfettiView = R.id.konfettiView;
    public static int layoutCoins = R.id.layoutCoins;
    /**
     * The linearLayout block holds ids whose spellings overlap, such as
     * linearLayoutProfileContentNoContent and linearLayoutUserContentNoContent. Each keeps its own
     * int, so swapping one name for the other compiles cleanly but points to a different view.
     */
    public static int linearLayoutAddANewQuestionImages = R.id.linearLayoutAddANewQuestionImages;
    public static int linearLayoutAddANewQuestionText = R.id.linearLayoutAddANewQuestionText;
    public static int linearLayoutAddNewImagePost = R.id.linearLayoutAddNewImagePost;
    public static int linearLayoutBoost = R.id.linearLayoutBoost;
    public static int linearLayoutButtons = R.id.linearLayoutButtons;
    public static int linearLayoutCategoryContentNoContent = R.id.linearLayoutCategoryContentNoContent;
    public static int linearLayoutChoiceAResult = R.id.linearLayoutChoiceAResult;
    public static int linearLayoutComment = R.id.linearLayoutComment;
    public static int linearLayoutComments = R.id.linearLayoutComments;
    public static int linearLayoutCustomizationColors = R.id.linearLayoutCustomizationColors;
    /**
     * linearLayoutCustomizationColors and linearLayoutCustomizationColors_1 are two distinct ids,
     * and no _2 exists in this class. The suffixed one is not derived from the plain one.
     */
    public static int linearLayoutCustomizationColors_1 = R.id.linearLayoutCustomizationColors_1;
    public static int linearLayoutEnd = R.id.linearLayoutEnd;
    public static int linearLayoutError = R.id.linearLayoutError;
    public static int linearLayoutImagePostActions = R.id.linearLayoutImagePostActions;
    public static int linearLayoutMoreEnd = R.id.linearLayoutMoreEnd;
    public static int linearLayoutMoreStart = R.id.linearLayoutMoreStart;
    public static int linearLayoutMyFavoritesEmpty = R.id.linearLayoutMyFavoritesEmpty;
    public static int linearLayoutName = R.id.linearLayoutName;
    public static int linearLayoutNegativeRating = R.id.linearLayoutNegativeRating;
    public static int linearLayoutPositiveRating = R.id.linearLayoutPositiveRating;
    public static int linearLayoutProfileBlock = R.id.linearLayoutProfileBlock;
    public static int linearLayoutProfileCommentsNoComments = R.id.linearLayoutProfileCommentsNoComments;
    public static int linearLayoutProfileContentNoContent = R.id.linearLayoutProfileContentNoContent;
    public static int linearLayoutProfileNotificationsNoNotifications = R.id.linearLayoutProfileNotificationsNoNotifications;
    public static int linearLayoutProfileReport = R.id.linearLayoutProfileReport;
    public static int linearLayoutQuestionActions = R.id.linearLayoutQuestionActions;
    public static int linearLayoutSearchContentNoResults = R.id.linearLayoutSearchContentNoResults;
    public static int linearLayoutShare = R.id.linearLayoutShare;
    public static int linearLayoutShareBottomSheetDialog = R.id.linearLayoutShareBottomSheetDialog;
    public static int linearLayoutUserContentNoContent = R.id.linearLayoutUserContentNoContent;
    public static int linearLayoutVotes = R.id.linearLayoutVotes;
    public static int linearLayoutWouldYouRatherRisingFreshUserSearch = R.id.linearLayoutWouldYouRatherRisingFreshUserSearch;
    /**
     * This snake_case field keeps the exact spelling of its R.id entry, as every field here does
     * except the six action fields at the top. Converting it to camel case would break that match
     * with the resource name.
     */
    public static int linear_layout_header_user_coins = R.id.linear_layout_header_user_coins;
    /**
     * The materialButton ids, including the two toggle group ids, are plain ints with no link
     * among them here. Any grouping of buttons under a toggle group exists only in the resources
     * or in code that uses these values.
     */
    public static int materialButtonClassic = R.id.materialButtonClassic;
    public static int materialButtonComments = R.id.materialButtonComments;
    public static int materialButtonDefault = R.id.materialButtonDefault;
    public static int materialButtonReplies = R.id.materialButtonReplies;
    public static int materialButtonRisingNewest = R.id.materialButtonRisingNewest;
    public static int materialButtonRisingOldest = R.id.materialButtonRisingOldest;
    public static int materialButtonRisingPopularity = R.id.materialButtonRisingPopularity;
    public static int materialButtonTime = R.id.materialButtonTime;
    public static int materialButtonToggleGroupCustomizationLayout = R.id.materialButtonToggleGroupCustomizationLayout;
    public static int materialButtonToggleGroupRising = R.id.materialButtonToggleGroupRising;
    public static int materialButtonVotes = R.id.materialButtonVotes;
    /**
     * Because these menuItem fields are not constant expressions, code that compares a selected id
     * against several of them cannot use a switch and must use an if/else chain. Each test reads
     * the field's value at that moment.
     */
    public static int menuItemAddANewQuestion = R.id.menuItemAddANewQuestion;
    public static int menuItemCategories = R.id.menuItemCategories;
    public static int menuItemCustomization = R.id.menuItemCustomization;
    public static int menuItemFreeCoins = R.id.menuItemFreeCoins;
    public static int menuItemOpenCommentSection = R.id.menuItemOpenCommentSection;
    public static int menuItemProfanityFilter = R.id.menuItemProfanityFilter;
    public static int menuItemProfileAccount = R.id.menuItemProfileAccount;
    public static int menuItemProfileAccountDeleteAccount = R.id.menuItemProfileAccountDeleteAccount;
    public static int menuItemProfileAccountPasswordReset = R.id.menuItemProfileAccountPasswordReset;
    public static int menuItemProfileLogout = R.id.menuItemProfileLogout;
    public static int menuItemProfileSendVerificationEmail = R.id.menuItemProfileSendVerificationEmail;
    public static int menuItemRemove = R.id.menuItemRemove;
    public static int menuItemReply = R.id.menuItemReply;
    public static int menuItemReport = R.id.menuItemReport;
    public static int menuItemSearch = R.id.menuItemSearch;
    public static int menuItemSettings = R.id.menuItemSettings;
    public static int menuItemShowQuestion = R.id.menuItemShowQuestion;
    /**
     * menuItemSocialFacebook and navigationSocialFacebook share a suffix but are two separate R.id
     * names with two separate ints. An id that equals one of them will never equal the other.
     */
    public static int menuItemSocialFacebook = R.id.menuItemSocialFacebook;
    public static int menuItemSocialInstagram = R.id.menuItemSocialInstagram;
    public static int menuItemSocialTwitter = R.id.menuItemSocialTwitter;
    public static int menuItemSocialYouTube = R.id.menuItemSocialYouTube;
    public static int menuItemSortCommentsNewestFirst = R.id.menuItemSortCommentsNewestFirst;
    public static int menuItemSortCommentsTopComments = R.id.menuItemSortCommentsTopComments;
    public static int menuItemUser = R.id.menuItemUser;
    /**
     * navigationAddANewImagePost is a different entry from the action field near the top that ends
     * in the same words. The two ints differ, so they cannot stand in for each other.
     */
    public static int navigationAddANewImagePost = R.id.navigationAddANewImagePost;
    public static int navigationAddANewQuestion = R.id.navigationAddANewQuestion;
    public static int navigationAddANewQuestionWithImages = R.id.navigationAddANewQuestionWithImages;
    public static int navigationCategoryContent = R.id.navigationCategoryContent;
    public static int navigationInviteAFriend = R.id.navigationInviteAFriend;
    public static int navigationMostPopular = R.id.navigationMostPopular;
    public static int navigationMyFavorites = R.id.navigationMyFavorites;
    public static int navigationRate = R.id.navigationRate;
    public static int navigationRemoveAds = R.id.navigationRemoveAds;
    public static int navigationReportAProblem = R.id.navigationReportAProblem;
    public static int navigationSearchQuestions = R.id.navigationSearchQuestions;
    public static int navigationSettings = R.id.navigationSettings;
    public static int navigationSocialFacebook = R.id.navigationSocialFacebook;
    public static int navigationSocialInstagram = R.id.navigationSocialInstagram;
    /**
     * navigationSocialX has no twin named menuItemSocialX. The menu-side field with a similar role
     * here is menuItemSocialTwitter, and the two are unrelated ints.
     */
    public static int navigationSocialX = R.id.navigationSocialX;
    public static int navigationSocialYouTube = R.id.navigationSocialYouTube;
    public static int navigationSuggestAFeature = R.id.navigationSuggestAFeature;
    public static int navigationUpdate = R.id.navigationUpdate;
    public static int navigationUpdateTitle = R.id.navigationUpdateTitle;
    public static int navigationUserContent = R.id.navigationUserContent;
    public static int navigationUserProfile = R.id.navigationUserProfile;
    public static int navigationView = R.id.navigationView;
    public static int navigationWebsite = R.id.navigationWebsite;
    public static int navigationWouldYouRatherSelector = R.id.navigationWouldYouRatherSelector;
    /**
     * photoView is one id name. Like frameLayout and toolbar, its value is the same in every
     * resource that declares it.
     */
    public static int photoView = R.id.photoView;
    /**
     * progressBar is a generic id, and the progressBar fields after it are separate names with
     * separate values. A lookup with the generic one does not find a view that carries one of the
     * longer names.
     */
    public static int progressBar = R.id.progressBar;
    public static int progressBarCategoryContent = R.id.progressBarCategoryContent;
    public static int progressBarChoiceA = R.id.progressBarChoiceA;
    public static int progressBarChoiceB = R.id.progressBarChoiceB;
    public static int progressBarCommentReplies = R.id.progressBarCommentReplies;
    public static int progressBarComments = R.id.progressBarComments;
    public static int progressBarFresh = R.id.progressBarFresh;
    public static int progressBarMostPopular = R.id.progressBarMostPopular;
    public static int progressBarMyFavorites = R.id.progressBarMyFavorites;
    public static int progressBarProfile = R.id.progressBarProfile;
    public static int progressBarProfileComments = R.id.progressBarProfileComments;
    public static int progressBarProfileNotifications = R.id.progressBarProfileNotifications;
    public static int progressBarProfileQuestions = R.id.progressBarProfileQuestions;
    /**
     * progressBarRemoveAdsPrice and textViewRemoveAdsPrice both run from 1 to 5, matching
     * buttonRemoveAdsBuy. Suffix n in one set lines up with suffix n in the others only by naming;
     * nothing here enforces it.
     */
    public static int progressBarRemoveAdsPrice_1 = R.id.progressBarRemoveAdsPrice_1;
    public static int progressBarRemoveAdsPrice_2 = R.id.progressBarRemoveAdsPrice_2;
    public static int progressBarRemoveAdsPrice_3 = R.id.progressBarRemoveAdsPrice_3;
    public static int progressBarRemoveAdsPrice_4 = R.id.progressBarRemoveAdsPrice_4;
    public static int progressBarRemoveAdsPrice_5 = R.id.progressBarRemoveAdsPrice_5;
    public static int progressBarSearchQuestions = R.id.progressBarSearchQuestions;
    public static int progressBarUserContent = R.id.progressBarUserContent;
    /**
     * recyclerView on its own and the recyclerView fields that follow are all distinct ids.
     * Choosing the generic one where a specific one is declared finds a different view or none.
     */
    public static int recyclerView = R.id.recyclerView;
    public static int recyclerViewCategoryContent = R.id.recyclerViewCategoryContent;
    public static int recyclerViewCommentReplies = R.id.recyclerViewCommentReplies;
    public static int recyclerViewComments = R.id.recyclerViewComments;
    public static int recyclerViewFresh = R.id.recyclerViewFresh;
    public static int recyclerViewProfileComments = R.id.recyclerViewProfileComments;
    public static int recyclerViewProfileNotifications = R.id.recyclerViewProfileNotifications;
    public static int recyclerViewProfileQuestions = R.id.recyclerViewProfileQuestions;
    public static int recyclerViewRising = R.id.recyclerViewRising;
    public static int recyclerViewSearchQuestions = R.id.recyclerViewSearchQuestions;
    public static int recyclerViewUserContent = R.id.recyclerViewUserContent;
    /**
     * The three relativeLayout ids are plain ints. Nothing in this class refers to their layout
     * type.
     */
    public static int relativeLayoutCustomizationLayout = R.id.relativeLayoutCustomizationLayout;
    public static int relativeLayoutPopup = R.id.relativeLayoutPopup;
    public static int relativeLayoutPostACommentUser = R.id.relativeLayoutPostACommentUser;
    public static int scrollViewChoiceAResult = R.id.scrollViewChoiceAResult;
    public static int scrollViewChoiceBResult = R.id.scrollViewChoiceBResult;
    /**
     * settings_container keeps its snake_case spelling to match R.id exactly. Its position after
     * scrollViewChoiceBResult and before shapeableImageView follows the plain character sort.
     */
    public static int settings_container = R.id.settings_container;
    public static int shapeableImageView = R.id.shapeableImageView;
    public static int shapeableImageViewChoiceA = R.id.shapeableImageViewChoiceA;
    public static int shapeableImageViewChoiceB = R.id.shapeableImageViewChoiceB;
    public static int shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceA = R.id.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceA;
    public static int shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceB = R.id.shapeableImageViewWouldYouRatherRisingFreshUserSearchChoiceB;
    /**
     * The smallBangView ids, like the others, are only integer keys. Nothing in this class depends
     * on any view class named in them.
     */
    public static int smallBangViewAddToFavorites = R.id.smallBangViewAddToFavorites;
    public static int smallBangViewFavorite = R.id.smallBangViewFavorite;
    public static int smallBangViewLike = R.id.smallBangViewLike;
    public static int swipeRefreshLayout = R.id.swipeRefreshLayout;
    public static int tabLayout = R.id.tabLayout;
    /**
     * The textView block is the largest run of fields. Every entry copies one R.id value with no
     * processing, so a wrong value here can only come from the resource table, not from this
     * class.
     */
    public static int textViewAdStatus = R.id.textViewAdStatus;
    public static int textViewAddANewQuestion = R.id.textViewAddANewQuestion;
    /**
     * textViewBoostCoins suffixes 1 to 6 line up by number with cardViewBoost and
     * textViewBoostVotes. For example, suffix 4 in all three sets names three different ints.
     */
    public static int textViewBoostCoins_1 = R.id.textViewBoostCoins_1;
    public static int textViewBoostCoins_2 = R.id.textViewBoostCoins_2;
    public static int textViewBoostCoins_3 = R.id.textViewBoostCoins_3;
    public static int textViewBoostCoins_4 = R.id.textViewBoostCoins_4;
    public static int textViewBoostCoins_5 = R.id.textViewBoostCoins_5;
    public static int textViewBoostCoins_6 = R.id.textViewBoostCoins_6;
    /**
     * textViewBoostVotes_1 to _6 finish the third six-member set. Adding a seventh in the
     * resources needs a new field in each set before callers can reach it through this class.
     */
    public static int textViewBoostVotes_1 = R.id.textViewBoostVotes_1;
    public static int textViewBoostVotes_2 = R.id.textViewBoostVotes_2;
    public static int textViewBoostVotes_3 = R.id.textViewBoostVotes_3;
    public static int textViewBoostVotes_4 = R.id.textViewBoostVotes_4;
    public static int textViewBoostVotes_5 = R.id.textViewBoostVotes_5;
    public static int textViewBoostVotes_6 = R.id.textViewBoostVotes_6;
    public static int textViewCategoriesDescription = R.id.textViewCategoriesDescription;
    public static int textViewCategoriesTitle = R.id.textViewCategoriesTitle;
    /**
     * textViewChoiceA, textViewTextChoiceA and textViewWouldYouRatherProfileQuestionChoiceA differ
     * in their middle words and are three distinct ids, though their names look alike.
     */
    public static int textViewChoiceA = R.id.textViewChoiceA;
    public static int textViewChoiceAPercentage = R.id.textViewChoiceAPercentage;
    public static int textViewChoiceB = R.id.textViewChoiceB;
    public static int textViewChoiceBPercentage = R.id.textViewChoiceBPercentage;
    public static int textViewChoicesTitle = R.id.textViewChoicesTitle;
    public static int textViewCoins = R.id.textViewCoins;
    public static int textViewCoinsToAddNewQuestion = R.id.textViewCoinsToAddNewQuestion;
    public static int textViewCommentComment = R.id.textViewCommentComment;
    public static int textViewCommentReply = R.id.textViewCommentReply;
    public static int textViewCommentReplyTimestamp = R.id.textViewCommentReplyTimestamp;
    public static int textViewCommentReplyUser = R.id.textViewCommentReplyUser;
    public static int textViewCommentUser = R.id.textViewCommentUser;
    public static int textViewComments = R.id.textViewComments;
    public static int textViewCustomization = R.id.textViewCustomization;
    public static int textViewCustomizationColors = R.id.textViewCustomizationColors;
    public static int textViewCustomizationLayout = R.id.textViewCustomizationLayout;
    public static int textViewDialogGuideSwipe = R.id.textViewDialogGuideSwipe;
    public static int textViewEmail = R.id.textViewEmail;
    public static int textViewError = R.id.textViewError;
    public static int textViewErrorAction = R.id.textViewErrorAction;
    public static int textViewFreshCoinsPerVote = R.id.textViewFreshCoinsPerVote;
    public static int textViewHeaderUser = R.id.textViewHeaderUser;
    public static int textViewInfoComments = R.id.textViewInfoComments;
    public static int textViewNumberOfComments = R.id.textViewNumberOfComments;
    public static int textViewNumberOfLikes = R.id.textViewNumberOfLikes;
    public static int textViewNumberOfReplies = R.id.textViewNumberOfReplies;
    public static int textViewNumberOfVotes = R.id.textViewNumberOfVotes;
    public static int textViewOr = R.id.textViewOr;
    public static int textViewPercentageChoiceA = R.id.textViewPercentageChoiceA;
    public static int textViewPercentageChoiceB = R.id.textViewPercentageChoiceB;
    public static int textViewProfileBlock = R.id.textViewProfileBlock;
    public static int textViewProfileName = R.id.textViewProfileName;
    public static int textViewQuestion = R.id.textViewQuestion;
    public static int textViewRatingThankYou = R.id.textViewRatingThankYou;
    /**
     * textViewRemoveAdsPrice_1 to _5 sit beside textViewRemoveAdsTitle_2, the only Title field
     * here. A lookup for any other Title suffix has no field in this class.
     */
    public static int textViewRemoveAdsPrice_1 = R.id.textViewRemoveAdsPrice_1;
    public static int textViewRemoveAdsPrice_2 = R.id.textViewRemoveAdsPrice_2;
    public static int textViewRemoveAdsPrice_3 = R.id.textViewRemoveAdsPrice_3;
    public static int textViewRemoveAdsPrice_4 = R.id.textViewRemoveAdsPrice_4;
    public static int textViewRemoveAdsPrice_5 = R.id.textViewRemoveAdsPrice_5;
    /**
     * textViewRemoveAdsTitle_2 has no _1 or _3 siblings here. Its suffix does not imply a set.
     */
    public static int textViewRemoveAdsTitle_2 = R.id.textViewRemoveAdsTitle_2;
    public static int textViewRemovedContent = R.id.textViewRemovedContent;
    public static int textViewReplyingToAComment = R.id.textViewReplyingToAComment;
    public static int textViewReplyingToACommentComment = R.id.textViewReplyingToACommentComment;
    public static int textViewText = R.id.textViewText;
    public static int textViewTextChoiceA = R.id.textViewTextChoiceA;
    public static int textViewTextChoiceAResult = R.id.textViewTextChoiceAResult;
    public static int textViewTextChoiceB = R.id.textViewTextChoiceB;
    public static int textViewTextChoiceBResult = R.id.textViewTextChoiceBResult;
    public static int textViewThumbsUpVotes = R.id.textViewThumbsUpVotes;
    public static int textViewTime = R.id.textViewTime;
    public static int textViewTimeBottomSheetDialog = R.id.textViewTimeBottomSheetDialog;
    public static int textViewTitle = R.id.textViewTitle;
    public static int textViewTranslation = R.id.textViewTranslation;
    public static int textViewUser = R.id.textViewUser;
    public static int textViewUserBottomSheetDialog = R.id.textViewUserBottomSheetDialog;
    public static int textViewVotes = R.id.textViewVotes;
    public static int textViewVotesChoiceA = R.id.textViewVotesChoiceA;
    public static int textViewVotesChoiceB = R.id.textViewVotesChoiceB;
    public static int textViewWouldYouRather = R.id.textViewWouldYouRather;
    /**
     * The WouldYouRatherProfileQuestion and WouldYouRatherRisingFreshUserSearch names form two
     * parallel sets with ChoiceA, ChoiceB and Percentage endings. Corresponding names across the
     * two sets still hold different ints.
     */
    public static int textViewWouldYouRatherProfileQuestionChoiceA = R.id.textViewWouldYouRatherProfileQuestionChoiceA;
    public static int textViewWouldYouRatherProfileQuestionChoiceAPercentage = R.id.textViewWouldYouRatherProfileQuestionChoiceAPercentage;
    public static int textViewWouldYouRatherProfileQuestionChoiceB = R.id.textViewWouldYouRatherProfileQuestionChoiceB;
    public static int textViewWouldYouRatherProfileQuestionChoiceBPercentage = R.id.textViewWouldYouRatherProfileQuestionChoiceBPercentage;
    public static int textViewWouldYouRatherProfileQuestionVotes = R.id.textViewWouldYouRatherProfileQuestionVotes;
    public static int textViewWouldYouRatherRisingFreshUserSearchCategory = R.id.textViewWouldYouRatherRisingFreshUserSearchCategory;
    public static int textViewWouldYouRatherRisingFreshUserSearchChoiceA = R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceA;
    public static int textViewWouldYouRatherRisingFreshUserSearchChoiceAPercentage = R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceAPercentage;
    public static int textViewWouldYouRatherRisingFreshUserSearchChoiceB = R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceB;
    public static int textViewWouldYouRatherRisingFreshUserSearchChoiceBPercentage = R.id.textViewWouldYouRatherRisingFreshUserSearchChoiceBPercentage;
    public static int textViewWouldYouRatherRisingFreshUserSearchChoicesTitle = R.id.textViewWouldYouRatherRisingFreshUserSearchChoicesTitle;
    public static int textViewWouldYouRatherRisingFreshUserSearchTime = R.id.textViewWouldYouRatherRisingFreshUserSearchTime;
    public static int textViewWouldYouRatherRisingFreshUserSearchUser = R.id.textViewWouldYouRatherRisingFreshUserSearchUser;
    public static int textViewWouldYouRatherRisingProfileQuestionChoicesTitle = R.id.textViewWouldYouRatherRisingProfileQuestionChoicesTitle;
    public static int textViewWouldYouRatherUser = R.id.textViewWouldYouRatherUser;
    /**
     * toolbar is a single shared id name, with the same value wherever it is declared in the
     * resources.
     */
    public static int toolbar = R.id.toolbar;
    /**
     * viewColorCombination_1 to _8 pair by suffix with imageViewColorCombinationActive_1 to _8
     * above. Suffix 8 is the highest in both sets.
     */
    public static int viewColorCombination_1 = R.id.viewColorCombination_1;
    public static int viewColorCombination_2 = R.id.viewColorCombination_2;
    public static int viewColorCombination_3 = R.id.viewColorCombination_3;
    public static int viewColorCombination_4 = R.id.viewColorCombination_4;
    public static int viewColorCombination_5 = R.id.viewColorCombination_5;
    public static int viewColorCombination_6 = R.id.viewColorCombination_6;
    public static int viewColorCombination_7 = R.id.viewColorCombination_7;
    public static int viewColorCombination_8 = R.id.viewColorCombination_8;
    /**
     * viewCommentSectionBackground, viewDividerBottom, viewDividerTop and viewLine are plain ids
     * with no link among them here.
     */
    public static int viewCommentSectionBackground = R.id.viewCommentSectionBackground;
    public static int viewDividerBottom = R.id.viewDividerBottom;
    public static int viewDividerTop = R.id.viewDividerTop;
    public static int viewLine = R.id.viewLine;
    public static int viewPager2 = R.id.viewPager2;
    /**
     * Each viewStub field is a separate R.id entry from any name it shares a stem with. For
     * example, viewStubProgressBar is not progressBar and not frameLayoutProgressBar; all three
     * hold different ints.
     */
    public static int viewStubCategoryContentNoContent = R.id.viewStubCategoryContentNoContent;
    public static int viewStubCoinsMax = R.id.viewStubCoinsMax;
    public static int viewStubCommentSectionReplies = R.id.viewStubCommentSectionReplies;
    public static int viewStubError = R.id.viewStubError;
    public static int viewStubFreshNoQuestions = R.id.viewStubFreshNoQuestions;
    public static int viewStubHeaderAccountProfilePhotoNotificationDot = R.id.viewStubHeaderAccountProfilePhotoNotificationDot;
    /**
     * This name differs from the one just before it only by the Inflated ending. The two are
     * distinct ints, so a lookup with one never returns a view carrying the other.
     */
    public static int viewStubHeaderAccountProfilePhotoNotificationDotInflated = R.id.viewStubHeaderAccountProfilePhotoNotificationDotInflated;
    public static int viewStubImagePost = R.id.viewStubImagePost;
    public static int viewStubItemLayoutShadow = R.id.viewStubItemLayoutShadow;
    public static int viewStubMyFavoritesEmpty = R.id.viewStubMyFavoritesEmpty;
    public static int viewStubNoComments = R.id.viewStubNoComments;
    public static int viewStubNoReplies = R.id.viewStubNoReplies;
    public static int viewStubProfanity = R.id.viewStubProfanity;
    public static int viewStubProfanityIcon = R.id.viewStubProfanityIcon;
    public static int viewStubProfileCommentsNoComments = R.id.viewStubProfileCommentsNoComments;
    public static int viewStubProfileNotificationsNoNotifications = R.id.viewStubProfileNotificationsNoNotifications;
    public static int viewStubProfileQuestionsNoQuestions = R.id.viewStubProfileQuestionsNoQuestions;
    /**
     * viewStubProgressBar is unrelated in value to progressBar and frameLayoutProgressBar. Only
     * the spelling overlaps.
     */
    public static int viewStubProgressBar = R.id.viewStubProgressBar;
    public static int viewStubQuestionActions = R.id.viewStubQuestionActions;
    public static int viewStubRemovedContent = R.id.viewStubRemovedContent;
    public static int viewStubRisingNoQuestions = R.id.viewStubRisingNoQuestions;
    public static int viewStubSearchQuestionsNoQuestions = R.id.viewStubSearchQuestionsNoQuestions;
    public static int viewStubSearchQuestionsProfanity = R.id.viewStubSearchQuestionsProfanity;
    public static int viewStubUserBlocked = R.id.viewStubUserBlocked;
    public static int viewStubUserContentNoContent = R.id.viewStubUserContentNoContent;
    public static int viewStubWYRBottomLayout = R.id.viewStubWYRBottomLayout;
    public static int viewStubWouldYouRatherRisingFreshUserSearchBlocked = R.id.viewStubWouldYouRatherRisingFreshUserSearchBlocked;
    /**
     * This is the last field, and it copies one R.id value like the rest. A new id must first
     * exist in the resources so that R.id has the matching entry; otherwise a field added here
     * fails to compile.
     */
    public static int viewWouldYouRatherRisingFreshUserSearchCategory = R.id.viewWouldYouRatherRisingFreshUserSearchCategory;
    
}
