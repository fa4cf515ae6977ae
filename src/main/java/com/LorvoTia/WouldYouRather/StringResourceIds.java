/*
 * Maps names to int string-resource ids: the class holds nothing but public static int fields,
 * grouped by feature prefix, and has no methods or behaviour of its own. Callers read the fields
 * directly by class name. The fields are not final, so they form mutable static state shared by
 * every reader. Any code can reassign one, and each read sees the value current at that moment
 * rather than a constant copied into the caller at compile time.
 */
package com.LorvoTia.WouldYouRather;

/**
 * Being abstract, the class cannot be created with new, and nothing needs an instance; a subclass
 * would share these same static fields rather than get copies.
 */
public abstract class StringResourceIds {
    /**
     * about_developers holds the smallest id, 2132017180. From here down, names follow
     * character-code order, with uppercase letters before the underscore and the underscore before
     * lowercase. Each value is greater than the one above it, so every id here is distinct and a
     * field's place in the list also tells where its value falls.
     */
    public static int about_developers = 2132017180;

    /**
     * The six delete-account ids run without gaps from 2132017181 to 2132017186, each one more
     * than the line above; the cancel button, for instance, is about_developers plus 1.
     */
    public static int account_delete_account_dialog_button_cancel = 2132017181;
    public static int account_delete_account_dialog_button_delete = 2132017182;
    public static int account_delete_account_dialog_text = 2132017183;
    public static int account_delete_account_dialog_title = 2132017184;
    public static int account_delete_account_fail = 2132017185;
    public static int account_delete_account_success = 2132017186;

    /**
     * The reset-password run picks up at 2132017187, right after the delete-account success id
     * 2132017186, and its seven entries end at 2132017193.
     */
    public static int account_reset_password_dialog_button_cancel = 2132017187;
    public static int account_reset_password_dialog_button_reset = 2132017188;
    public static int account_reset_password_dialog_text = 2132017189;
    public static int account_reset_password_dialog_title = 2132017190;
    public static int account_reset_password_fail = 2132017191;
    public static int account_reset_password_no_email = 2132017192;
    public static int account_reset_password_success = 2132017193;

    /**
     * A lone id, 2132017194, sits between the reset-password and image-post runs because
     * add_a_new_content sorts before add_a_new_image.
     */
    public static int add_a_new_content_refresh = 2132017194;

    /**
     * Six image-post ids, 2132017195 through 2132017200; create_an_image_post comes first because,
     * after the shared prefix, 'c' sorts before 'p'.
     */
    public static int add_a_new_image_create_an_image_post = 2132017195;
    public static int add_a_new_image_post_add_title = 2132017196;
    public static int add_a_new_image_post_dimensions_small = 2132017197;
    public static int add_a_new_image_post_fail = 2132017198;
    public static int add_a_new_image_post_success = 2132017199;
    public static int add_a_new_image_post_title = 2132017200;

    /**
     * Eighteen question-form ids run from 2132017201 to 2132017218 with no gaps, so the last
     * equals the first plus 17.
     */
    public static int add_a_new_question_create = 2132017201;
    public static int add_a_new_question_create_a_text_question = 2132017202;
    public static int add_a_new_question_create_a_text_question_with_images = 2132017203;
    public static int add_a_new_question_enter_choice_a = 2132017204;
    public static int add_a_new_question_enter_choice_b = 2132017205;
    public static int add_a_new_question_fail = 2132017206;
    public static int add_a_new_question_identical = 2132017207;
    public static int add_a_new_question_image_reposition_image = 2132017208;
    public static int add_a_new_question_image_save = 2132017209;
    public static int add_a_new_question_image_upload_in_progress = 2132017210;
    public static int add_a_new_question_not_enough_coins = 2132017211;
    public static int add_a_new_question_optional_title = 2132017212;
    public static int add_a_new_question_requirement = 2132017213;
    public static int add_a_new_question_submit = 2132017214;
    public static int add_a_new_question_success = 2132017215;
    public static int add_a_new_question_title = 2132017216;
    public static int add_a_new_question_too_short = 2132017217;
    public static int add_a_new_question_wait = 2132017218;

    /**
     * Seven consecutive ids, 2132017219 to 2132017225, close the first unbroken run, which began
     * at about_developers and spans 46 values.
     */
    public static int admob_exit_ad = 2132017219;
    public static int admob_interstitial_ad = 2132017220;
    public static int admob_main_ad = 2132017221;
    public static int admob_native_ad = 2132017222;
    public static int admob_recycler_ad = 2132017223;
    public static int admob_remove_ads_ad = 2132017224;
    public static int admob_rewarded_ad = 2132017225;

    /**
     * One declaration can introduce several fields, and each stays independent: assigning app_name
     * leaves app_name_short unchanged. Values are not contiguous across the class; app_name at
     * 2132017283 is 58 above the previous 2132017225, so an id cannot be assumed to be the field
     * above it plus one.
     */
    public static int app_name = 2132017283, app_name_short = 2132017284;

    public static int block = 2132017297;

    /**
     * Both bottom_switch ids, 2132017299 and 2132017300, skip 2132017298, one more gap after block
     * at 2132017297.
     */
    public static int bottom_switch_to_fresh = 2132017299, bottom_switch_to_popular = 2132017300;

    public static int check_mark = 2132017320;

    /**
     * Four ids directly follow check_mark: choice_a is 2132017321 and choose_this is 2132017324,
     * with the choice pair ahead of the choose pair since 'i' precedes 'o'.
     */
    public static int choice_a = 2132017321, choice_b = 2132017322, choose_that = 2132017323, choose_this = 2132017324;

    /**
     * The coin ids form twelve consecutive values, 2132017326 through 2132017337, spread over
     * several declarations; how fields are grouped on a line changes nothing about their values or
     * order.
     */
    public static int coins = 2132017326, coins_at_max = 2132017327;
    /**
     * This declaration continues onto the next line and defines five fields, 2132017328 to
     * 2132017332; the line break has no effect on them.
     */
    public static int coins_free_completed = 2132017328, coins_free_text = 2132017329, coins_free_title = 2132017330, coins_free_video_not_available = 2132017331,
            coins_free_watch_video = 2132017332;
    public static int coins_get_free = 2132017333;
    public static int coins_max = 2132017334;
    public static int coins_per_vote_text = 2132017335, coins_per_vote_title = 2132017336;
    public static int coins_text = 2132017337;
    /**
     * This id, 2132017338, sits between coins_text and commentAdd because its name starts with
     * com_, and the underscore sorts before 'm'.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 2132017338;
    /**
     * The comment ids mix camelCase and snake_case names; Java names are case-sensitive, so each
     * spelling is a separate field. The run covers 41 consecutive values, 2132017339 to
     * 2132017379, with all camelCase names first because uppercase letters sort before the
     * underscore.
     */
    public static int commentAdd = 2132017339;
    public static int commentLike = 2132017340;
    public static int commentLoadMoreProblem = 2132017341;
    public static int commentLoadProblem = 2132017342;
    public static int commentMore = 2132017343;
    public static int commentPost = 2132017344;
    public static int commentRemoveDialogNegative = 2132017345;
    public static int commentRemoveDialogPositive = 2132017346;
    public static int commentRemoveDialogProblem = 2132017347;
    public static int commentRemoveDialogText = 2132017348;
    public static int commentRemoveDialogTitle = 2132017349;
    public static int commentReply = 2132017350;
    public static int commentReplyAdd = 2132017351;
    public static int commentReplyNotification = 2132017352;
    public static int commentReportDialogCommentReported = 2132017353;
    public static int commentReportDialogNegative = 2132017354;
    public static int commentReportDialogPositive = 2132017355;
    public static int commentReportDialogProblem = 2132017356;
    public static int commentReportDialogText = 2132017357;
    public static int commentReportDialogTitle = 2132017358;
    public static int commentSectionCommentLoremIpsum = 2132017359;
    public static int commentSectionCommentTime = 2132017360;
    public static int commentSectionCommentUser = 2132017361;
    public static int commentSectionEmpty = 2132017362;
    public static int commentSectionLimit = 2132017363;
    public static int commentSectionNoComments = 2132017364;
    public static int commentSectionNoReplies = 2132017365;
    public static int commentSectionReplying = 2132017366;
    public static int commentSectionReplyingTo = 2132017367;
    public static int commentSectionReplyingToYou = 2132017368;
    public static int commentSectionReplyingToYourComment = 2132017369;
    public static int commentSectionUnknownUser = 2132017370;
    public static int commentTooShort = 2132017371;
    public static int commentWriteProblem = 2132017372;
    public static int comment_section_close = 2132017373;
    public static int comment_section_comment_own = 2132017374;
    public static int comment_section_problem_opening = 2132017375;
    public static int comment_section_remove_comment = 2132017376;
    public static int comment_section_report_comment = 2132017377;
    public static int comment_section_sort = 2132017378;
    public static int comments = 2132017379;
    /**
     * company_name jumps to 2132017398, 19 above comments, and the consent and contact ids then
     * continue consecutively up to 2132017411.
     */
    public static int company_name = 2132017398;
    public static int consent_policy_change = 2132017399;
    /**
     * Five consent ids, 2132017400 to 2132017404, in one declaration; option_2 precedes
     * option_2_text because a name that is a prefix of another sorts first.
     */
    public static int consent_policy_description = 2132017400, consent_policy_option_1 = 2132017401, consent_policy_option_2 = 2132017402,
            consent_policy_option_2_text = 2132017403, consent_policy_title = 2132017404;
    public static int contact_cancel = 2132017405;

    public static int contact_description_problem = 2132017406, contact_description_suggest_a_feature = 2132017407;

    public static int contact_email = 2132017408;
    public static int contact_send = 2132017409;

    public static int contact_title_problem = 2132017410, contact_title_suggest_a_feature = 2132017411;

    /**
     * contentOwn and the six contentReportDialog ids take 2132017412 to 2132017418, ahead of
     * content_boost because uppercase letters sort before the underscore.
     */
    public static int contentOwn = 2132017412;
    public static int contentReportDialogContentReported = 2132017413;
    public static int contentReportDialogNegative = 2132017414;
    public static int contentReportDialogPositive = 2132017415;
    public static int contentReportDialogProblem = 2132017416;
    public static int contentReportDialogText = 2132017417;
    public static int contentReportDialogTitle = 2132017418;
    /**
     * Twelve boost ids, 2132017419 to 2132017430, follow the report ids without a gap.
     */
    public static int content_boost_boost = 2132017419;
    public static int content_boost_buy = 2132017420;
    public static int content_boost_cancel = 2132017421;
    public static int content_boost_confirmation_not_enough_coins = 2132017422;
    public static int content_boost_confirmation_text = 2132017423;
    public static int content_boost_confirmation_title = 2132017424;
    public static int content_boost_description = 2132017425;
    public static int content_boost_get_more_votes = 2132017426;
    public static int content_boost_select = 2132017427;
    public static int content_boost_started = 2132017428;
    public static int content_boost_try_again = 2132017429;
    public static int content_boost_wait_to_finish = 2132017430;

    /**
     * The category ids run from 2132017431 to 2132017462, 32 values with no gaps, so
     * content_categories_wrong_number is content_categories plus 31.
     */
    public static int content_categories = 2132017431;
    public static int content_categories_adult = 2132017432;
    public static int content_categories_all = 2132017433;
    public static int content_categories_anime_manga = 2132017434;
    public static int content_categories_books = 2132017435, content_categories_business = 2132017436;
    public static int content_categories_celebrities = 2132017437;
    public static int content_categories_comics = 2132017438;
    public static int content_categories_description = 2132017439;
    public static int content_categories_food_drink = 2132017440;
    public static int content_categories_games = 2132017441;
    public static int content_categories_humor = 2132017442;
    public static int content_categories_interests = 2132017443;
    /**
     * Eight category fields, 2132017444 to 2132017451, share this one declaration across three
     * lines.
     */
    public static int content_categories_lifestyle = 2132017444, content_categories_memes = 2132017445, content_categories_movies_tv = 2132017446,
            content_categories_music = 2132017447, content_categories_nature = 2132017448, content_categories_people = 2132017449,
            content_categories_pets_animals = 2132017450, content_categories_politics = 2132017451;
    public static int content_categories_random = 2132017452;
    public static int content_categories_refresh = 2132017453;
    public static int content_categories_science = 2132017454;
    public static int content_categories_shopping = 2132017455, content_categories_social_networks = 2132017456, content_categories_sports = 2132017457;
    public static int content_categories_technology = 2132017458;
    public static int content_categories_toys = 2132017459;
    public static int content_categories_travel = 2132017460;
    public static int content_categories_vehicles = 2132017461;
    public static int content_categories_wrong_number = 2132017462;
    /**
     * Six ids, 2132017463 to 2132017468, end the content_ run; customization then starts at
     * 2132017472, leaving three values between them that are not assigned here.
     */
    public static int content_deleted = 2132017463;
    public static int content_removal = 2132017464;
    public static int content_removal_fail = 2132017465;
    public static int content_removal_success = 2132017466;
    public static int content_removal_text = 2132017467;
    public static int content_shadow = 2132017468;
    public static int customization = 2132017472;
    public static int customization_apply = 2132017473, customization_cancel = 2132017474;
    /**
     * Color combinations 1 to 8 take 2132017475 to 2132017482, so combination n has id 2132017474
     * + n; combination 3, for example, is 2132017477.
     */
    public static int customization_color_combination_1 = 2132017475, customization_color_combination_2 = 2132017476,
            customization_color_combination_3 = 2132017477, customization_color_combination_4 = 2132017478, customization_color_combination_5 = 2132017479,
            customization_color_combination_6 = 2132017480, customization_color_combination_7 = 2132017481, customization_color_combination_8 = 2132017482;
    public static int customization_colors = 2132017483;
    public static int customization_customize = 2132017484;
    /**
     * Three layout ids in one declaration, 2132017485 to 2132017487; the bare customization_layout
     * comes first because it is a prefix of the other two.
     */
    public static int customization_layout = 2132017485, customization_layout_classic = 2132017486, customization_layout_default = 2132017487;
    public static int customization_selected_color_combination = 2132017488;
    public static int default_web_client_id = 2132017489;
    public static int donate_dialog_button_rate = 2132017492;
    public static int donate_dialog_button_remove_ads = 2132017493;
    public static int donate_dialog_text = 2132017494, donate_dialog_title = 2132017495;
    /**
     * email_service at 2132017513 follows donate_dialog_title at 2132017495, a gap of 18.
     */
    public static int email_service = 2132017513;
    public static int error = 2132017514;
    /**
     * The error ids are not consecutive: error is 2132017514 and error_close is 2132017516, and
     * error_retry at 2132017520 skips 2132017519, so ids within one feature can have holes.
     */
    public static int error_close = 2132017516;
    public static int error_description = 2132017517;
    public static int error_dialog_text = 2132017518;
    public static int error_retry = 2132017520, error_text = 2132017521;
    public static int exit_app_no = 2132017522, exit_app_title = 2132017523, exit_app_yes = 2132017524;
    public static int facebook = 2132017529;
    public static int facebook_application_id = 2132017530;
    public static int facebook_client_token = 2132017531;
    public static int facebook_login_protocol_scheme = 2132017532;
    public static int favorite = 2132017536;
    /**
     * This run starts at 2132017632, 96 above favorite at 2132017536.
     */
    public static int gcm_defaultSenderId = 2132017632;
    public static int google_api_key = 2132017633;
    public static int google_app_id = 2132017634;
    public static int google_crash_reporting_api_key = 2132017635;
    public static int google_storage_bucket = 2132017636;
    /**
     * The guide_swipe pair takes 2132017637 and 2132017638; hot at 2132017640 skips 2132017639.
     */
    public static int guide_swipe_dialog_button_close = 2132017637;
    public static int guide_swipe_dialog_title = 2132017638;
    public static int hot = 2132017640;
    public static int image_post_removed = 2132017647;
    public static int image_post_removed_contact = 2132017648;
    public static int information = 2132017649;
    public static int instagram = 2132017650;
    public static int loading = 2132017652;
    /**
     * The favorites ids run from 2132017787 to 2132017799, thirteen values, after a gap of 135
     * from loading at 2132017652.
     */
    public static int my_favorites_add = 2132017787;
    public static int my_favorites_dialog_add_item_button_add = 2132017788;
    public static int my_favorites_dialog_add_item_button_close = 2132017789;
    public static int my_favorites_dialog_add_item_text = 2132017790, my_favorites_dialog_add_item_title = 2132017791;
    public static int my_favorites_dialog_remove_item_button_close = 2132017792;
    public static int my_favorites_dialog_remove_item_button_remove = 2132017793;
    public static int my_favorites_dialog_remove_item_text = 2132017794, my_favorites_dialog_remove_item_title = 2132017795;
    public static int my_favorites_empty_text = 2132017796, my_favorites_empty_title = 2132017797;
    public static int my_favorites_reached_limit = 2132017798;
    public static int my_favorites_remove_item = 2132017799;
    /**
     * The navigation ids take 2132017805 to 2132017817; the no_content ids continue at 2132017818
     * and the no_internet ids end at 2132017827, with no gaps.
     */
    public static int navigation_donate = 2132017805;
    public static int navigation_invite_a_friend = 2132017806;
    public static int navigation_most_popular = 2132017807;
    public static int navigation_my_favorites = 2132017808;
    public static int navigation_rate = 2132017809;
    public static int navigation_remove_ads = 2132017810;
    public static int navigation_report_a_problem = 2132017811, navigation_settings = 2132017812;
    public static int navigation_suggest_a_feature = 2132017813, navigation_title_follow = 2132017814, navigation_title_other = 2132017815;
    public static int navigation_update = 2132017816;
    public static int navigation_update_title = 2132017817;
    public static int no_content = 2132017818;
    public static int no_content_category = 2132017819, no_content_fresh = 2132017820, no_content_profile = 2132017821, no_content_rising = 2132017822, no_content_user = 2132017823;
    public static int no_internet_dialog_button_close = 2132017824;
    public static int no_internet_dialog_button_retry = 2132017825;
    public static int no_internet_text = 2132017826, no_internet_title = 2132017827;
    /**
     * notification at 2132017829 skips 2132017828 and sorts before every notification_channel name
     * because it is their prefix.
     */
    public static int notification = 2132017829;
    /**
     * Each channel has a description id one below its name id, since _description sorts before
     * _name; for comments, 2132017832 is the description and 2132017833 the name, and the popular
     * pair below follows the same pattern.
     */
    public static int notification_channel_content_account_description = 2132017830;
    public static int notification_channel_content_account_name = 2132017831;
    public static int notification_channel_content_comments_description = 2132017832;
    public static int notification_channel_content_comments_name = 2132017833;
    public static int notification_channel_content_news_description = 2132017834;
    public static int notification_channel_content_news_name = 2132017835;
    public static int notification_channel_content_reminder_description = 2132017836;
    public static int notification_channel_content_reminder_name = 2132017837;
    public static int notification_channel_content_replies_description = 2132017838;
    public static int notification_channel_content_replies_name = 2132017839;
    /**
     * The three channel group ids, 2132017840 to 2132017842, fall between the content and popular
     * channel pairs because 'g' sorts between 'c' and 'p'.
     */
    public static int notification_channel_group_alerts = 2132017840, notification_channel_group_comments = 2132017841,
            notification_channel_group_content = 2132017842;
    public static int notification_channel_popular_description = 2132017843;
    public static int notification_channel_popular_name = 2132017844;
    public static int notification_image_post_popular = 2132017845;
    /**
     * Seven fields, 2132017846 to 2132017852, in one declaration; notification_popular follows the
     * image_post pair since 'i' sorts before 'p'.
     */
    public static int notification_image_post_popular_title = 2132017846, notification_popular = 2132017847, notification_popular_title = 2132017848,
            notification_request_allow = 2132017849, notification_request_skip = 2132017850, notification_request_text = 2132017851, notification_request_title = 2132017852;
    /**
     * notifications, 2132017853, comes after every notification_ name because 's' sorts after the
     * underscore.
     */
    public static int notifications = 2132017853;
    public static int or = 2132017865;
    public static int percentage = 2132017871;
    /**
     * post_title is 2132017875 and problem_opening_website is 2132017877, skipping 2132017876.
     */
    public static int post_title = 2132017875, problem_opening_website = 2132017877;
    /**
     * The profanity ids run from 2132017878 to 2132017890, thirteen values, with filter_turned_off
     * before filter_turned_on because 'f' sorts before 'n'.
     */
    public static int profanity_button = 2132017878;
    public static int profanity_filter = 2132017879, profanity_filter_alert = 2132017880;

    public static int profanity_filter_comment = 2132017881;

    public static int profanity_filter_dialog_button_close = 2132017882;
    public static int profanity_filter_dialog_button_disable = 2132017883;
    public static int profanity_filter_dialog_button_show = 2132017884;
    public static int profanity_filter_dialog_text = 2132017885;
    public static int profanity_filter_turned_off = 2132017886;

    public static int profanity_filter_turned_on = 2132017887;
    public static int profanity_message = 2132017888;
    public static int profanity_message_owner = 2132017889;
    public static int profanity_title = 2132017890;
    /**
     * The profile ids start with camelCase names at 2132017891 and switch to snake_case at
     * 2132017906, inside the declaration below, without a gap in values.
     */
    public static int profileCommentsEmpty = 2132017891;
    public static int profileCommentsError = 2132017892;
    public static int profileCommentsNoComments = 2132017893;
    public static int profileCommentsProblemLoading = 2132017894;
    public static int profileNotificationsCommentRemoved = 2132017895;
    public static int profileNotificationsEmpty = 2132017896;
    public static int profileNotificationsError = 2132017897;
    public static int profileNotificationsNoNotifications = 2132017898;
    public static int profileNotificationsProblemLoading = 2132017899;
    public static int profileNotificationsReplyingToYourContent = 2132017900;
    public static int profileTitleComments = 2132017901;
    public static int profileTitleContent = 2132017902;
    public static int profileTitleMyProfile = 2132017903;
    /**
     * This declaration defines eight fields, 2132017904 to 2132017911, straddling the camelCase
     * and snake_case halves.
     */
    public static int profileTitleNotifications = 2132017904, profileTitleProfile = 2132017905, profile_comments_error_retrieving_data = 2132017906,
            profile_comments_open_comment_section = 2132017907, profile_comments_remove = 2132017908, profile_comments_show_content = 2132017909,
            profile_login = 2132017910, profile_login_register = 2132017911;

    public static int profile_notifications_error_retrieving_data = 2132017912;
    /**
     * Thirteen fields, 2132017913 to 2132017925, in one declaration; the reply_button pair sits
     * before reply_fail, and reply_success comes before report because 'l' sorts before 'o'.
     */
    public static int profile_notifications_new_notification = 2132017913, profile_notifications_open_comment_section = 2132017914,
            profile_notifications_reply = 2132017915, profile_notifications_reply_button_negative = 2132017916,
            profile_notifications_reply_button_positive = 2132017917, profile_notifications_reply_fail = 2132017918,
            profile_notifications_reply_success = 2132017919, profile_notifications_report = 2132017920, profile_notifications_show_content = 2132017921,
            profile_profile_account = 2132017922, profile_profile_account_delete_account = 2132017923,
            profile_profile_account_password_reset = 2132017924, profile_profile_edit = 2132017925;
    public static int profile_profile_enter_name = 2132017926;
    public static int profile_profile_image_cant_open = 2132017927;
    public static int profile_profile_image_changed = 2132017928;
    public static int profile_profile_image_file_size_too_big = 2132017929;
    public static int profile_profile_image_problem = 2132017930;
    public static int profile_profile_image_saving_problem = 2132017931;
    public static int profile_profile_image_storage_permission = 2132017932;
    public static int profile_profile_image_storage_permission_open_settings = 2132017933;
    public static int profile_profile_logout = 2132017934;
    /**
     * name_change_availability at 2132017936 precedes name_changed at 2132017937 because the
     * underscore sorts before 'd'.
     */
    public static int profile_profile_name_change = 2132017935;
    public static int profile_profile_name_change_availability = 2132017936;
    public static int profile_profile_name_changed = 2132017937;
    public static int profile_profile_name_choose = 2132017938;
    public static int profile_profile_name_info = 2132017939;
    public static int profile_profile_name_problem = 2132017940;
    public static int profile_profile_new_name_too_long = 2132017941;
    public static int profile_profile_new_name_too_short = 2132017942;
    public static int profile_profile_not_logged_in = 2132017943;
    public static int profile_profile_not_verified = 2132017944;
    public static int profile_profile_problem_signing_out = 2132017945;
    public static int profile_profile_save = 2132017946;
    public static int profile_profile_send_verification_email = 2132017947;
    public static int profile_profile_signed_out = 2132017948;
    public static int profile_profile_user = 2132017949;
    public static int profile_sign_in_problem = 2132017950;
    public static int profile_verify = 2132017951;
    /**
     * Five verify-email ids, 2132017952 to 2132017956; the whole run from profileCommentsEmpty to
     * project_id has no gaps.
     */
    public static int profile_verify_email = 2132017952, profile_verify_email_already_verified = 2132017953,
            profile_verify_email_problem = 2132017954, profile_verify_email_problem_retry = 2132017955, profile_verify_email_sent = 2132017956;
    public static int project_id = 2132017957;
    public static int qr_code = 2132017958;
    /**
     * The rating ids run from 2132017959 to 2132017969. The five rating_level values sort by name,
     * not by how satisfied they read, so very_dissatisfied at 2132017962 comes after satisfied at
     * 2132017961.
     */
    public static int rating_level_dissatisfied = 2132017959;
    public static int rating_level_neutral = 2132017960;
    public static int rating_level_satisfied = 2132017961, rating_level_very_dissatisfied = 2132017962,
            rating_level_very_satisfied = 2132017963, rating_negative_question = 2132017964;
    public static int rating_no = 2132017965, rating_positive_question = 2132017966, rating_question = 2132017967;
    public static int rating_thank_you = 2132017968;
    public static int rating_yes = 2132017969, refresh = 2132017970;
    /**
     * The remove_ads ids take 2132017971 to 2132018001, 31 values, continuing straight from
     * refresh at 2132017970.
     */
    public static int remove_ads_active = 2132017971;
    public static int remove_ads_ad_status = 2132017972;
    public static int remove_ads_ad_status_disabled = 2132017973;
    public static int remove_ads_ad_status_enabled = 2132017974;
    public static int remove_ads_ads_disabled = 2132017975;

    public static int remove_ads_ads_error = 2132017976;
    public static int remove_ads_ads_google_play_billing_service_not_available = 2132017977;
    public static int remove_ads_ads_not_initialized = 2132017978;
    public static int remove_ads_ads_not_supported = 2132017979;
    public static int remove_ads_ads_offer_token_not_available = 2132017980;
    public static int remove_ads_ads_payment_cancelled = 2132017981;
    public static int remove_ads_ads_payment_problem = 2132017982;
    public static int remove_ads_ads_problem = 2132017983;
    public static int remove_ads_auto_renew = 2132017984, remove_ads_buy = 2132017985, remove_ads_popular = 2132017986;
    /**
     * Each plan period has a text id with its title id one above it: 1 month is 2132017987 and
     * 2132017988, and 1 week is 2132017989 and 2132017990. The periods sort by name, so 1_week
     * follows 1_month and 3_months follows 1_year.
     */
    public static int remove_ads_remove_for_1_month_text = 2132017987, remove_ads_remove_for_1_month_title = 2132017988;

    public static int remove_ads_remove_for_1_week_text = 2132017989;

    public static int remove_ads_remove_for_1_week_title = 2132017990;
    public static int remove_ads_remove_for_1_year_text = 2132017991;
    public static int remove_ads_remove_for_1_year_title = 2132017992;
    public static int remove_ads_remove_for_3_months_text = 2132017993, remove_ads_remove_for_3_months_title = 2132017994,
            remove_ads_remove_lifetime_text = 2132017995;
    public static int remove_ads_remove_lifetime_title = 2132017996;
    /**
     * robot_n is 2132017996 + n, so robot_5 is 2132018001.
     */
    public static int remove_ads_robot_1 = 2132017997, remove_ads_robot_2 = 2132017998, remove_ads_robot_3 = 2132017999, remove_ads_robot_4 = 2132018000, remove_ads_robot_5 = 2132018001;
    public static int replies = 2132018002;
    public static int report = 2132018003;
    public static int request_not_ready = 2132018004;
    /**
     * The three rising ids, 2132018005 to 2132018007, list ascending, newest and oldest in name
     * order.
     */
    public static int rising_ascending = 2132018005, rising_newest = 2132018006, rising_oldest = 2132018007;
    /**
     * search and search_content are 2132018015 and 2132018016, eight above rising_oldest;
     * search_query_short at 2132018019 then skips 2132018018.
     */
    public static int search = 2132018015, search_content = 2132018016;
    public static int search_content_empty = 2132018017;
    public static int search_query_short = 2132018019;
    public static int settings_ads_remove_ads_title = 2132018023;
    public static int settings_ads_user_consent_policy_not_required = 2132018024;
    public static int settings_ads_user_consent_policy_problem = 2132018025;
    /**
     * This single declaration holds 24 fields, 2132018026 to 2132018049; the settings_category ids
     * sort before the general, localization and other entries because 'c' precedes 'g', 'l' and
     * 'o'.
     */
    public static int settings_ads_user_consent_policy_title = 2132018026, settings_category_ads = 2132018027,
            settings_category_general = 2132018028, settings_category_localization = 2132018029, settings_category_other = 2132018030,
            settings_general_additional_info_reenable = 2132018031,
            settings_general_additional_info_summary = 2132018032, settings_general_additional_info_title = 2132018033,
            settings_general_appearance_summary = 2132018034, settings_general_appearance_title = 2132018035,
            settings_general_appearance_title_dialog = 2132018036, settings_general_notifications_summary = 2132018037,
            settings_general_notifications_title = 2132018038, settings_general_profanity_filter_summary = 2132018039,
            settings_general_profanity_filter_title = 2132018040,
            settings_localization_display_translated_content_summary = 2132018041,
            settings_localization_display_translated_content_title = 2132018042,
            settings_localization_preferred_language_title = 2132018043,
            settings_localization_preferred_language_title_dialog = 2132018044, settings_other_about_title = 2132018045,
            settings_other_check_for_updates_summary = 2132018046, settings_other_check_for_updates_title = 2132018047,
            settings_other_rate_the_app_summary = 2132018048, settings_other_rate_the_app_title = 2132018049;
    public static int share = 2132018050;
    /**
     * Seven share ids, 2132018051 to 2132018057; the share_a_question names come before
     * share_share because 'a' sorts before 's'.
     */
    public static int share_a_question_question_not_found = 2132018051, share_a_question_question_problem = 2132018052, share_a_question_text = 2132018053, share_a_question_title = 2132018054,
            share_a_question_vote_already_voted = 2132018055, share_share = 2132018056, share_share_via = 2132018057;
    public static int share_text = 2132018058;
    public static int share_title = 2132018059;
    public static int shortcut_label_most_popular = 2132018060, shortcut_label_my_favorites = 2132018061,
            shortcut_label_would_you_rather_fresh = 2132018062;
    public static int shortcut_message_disabled = 2132018063;
    /**
     * show_comments is 2132018064 and sometime_ago is 2132018067, skipping 2132018065 and
     * 2132018066.
     */
    public static int show_comments = 2132018064, sometime_ago = 2132018067;
    public static int sort_comments_newest_first = 2132018068;
    public static int sort_comments_newest_first_active = 2132018069;
    public static int sort_comments_top_comments = 2132018070;
    public static int sort_comments_top_comments_active = 2132018071;
    /**
     * Five storage bucket ids, 2132018073 to 2132018077; each _direct name follows its shorter
     * prefix, so users is 2132018076 and users_direct is 2132018077.
     */
    public static int storage_bucket_item_questions = 2132018073, storage_bucket_item_questions_checkup_direct = 2132018074,
            storage_bucket_item_questions_direct = 2132018075, storage_bucket_item_users = 2132018076,
            storage_bucket_item_users_direct = 2132018077;
    public static int there_appears_to_be_a_problem = 2132018079;
    /**
     * The time unit ids follow name order, not unit size: day 2132018083, hour 2132018084, minute
     * 2132018085 and month 2132018086, then second 2132018088 and year 2132018090 in the next
     * declaration.
     */
    public static int thumbs_down = 2132018080, thumbs_up = 2132018081, time = 2132018082, time_day = 2132018083, time_hour = 2132018084, time_minute = 2132018085, time_month = 2132018086;
    public static int time_now = 2132018087, time_second = 2132018088, time_user = 2132018089, time_year = 2132018090;
    /**
     * translation_status_translate at 2132018092 precedes translating at 2132018093 because 'e'
     * sorts before 'i'.
     */
    public static int translation_status_original = 2132018091, translation_status_translate = 2132018092, translation_status_translating = 2132018093,
            translation_title = 2132018094, translation_title_wyr = 2132018095;
    public static int try_again_later = 2132018096;

    public static int unknown = 2132018097;
    /**
     * user at 2132018098 comes before every longer user name. The camelCase user ids continue up
     * to userUnblocked at 2132018118, ahead of user_content at 2132018119, since uppercase sorts
     * before the underscore.
     */
    public static int user = 2132018098, userBlockDialogNegative = 2132018099;

    public static int userBlockDialogPositive = 2132018100;
    public static int userBlockDialogProblem = 2132018101;

    public static int userBlockDialogText = 2132018102;
    public static int userBlockDialogTitle = 2132018103;
    public static int userBlocked = 2132018104;
    /**
     * This two-line declaration defines 13 fields, 2132018105 to 2132018117.
     */
    public static int userBlockedNotify = 2132018105, userBlockedNotifyAsterisk = 2132018106, userReportDialogNegative = 2132018107, userReportDialogPositive = 2132018108, userReportDialogProblem = 2132018109, userReportDialogText = 2132018110, userReportDialogTitle = 2132018111,
            userReported = 2132018112, userUnblockDialogNegative = 2132018113, userUnblockDialogPositive = 2132018114, userUnblockDialogProblem = 2132018115, userUnblockDialogText = 2132018116, userUnblockDialogTitle = 2132018117;
    public static int userUnblocked = 2132018118;
    public static int user_content = 2132018119;
    public static int user_image = 2132018120;
    /**
     * This id, 2132018123, skips 2132018121 and 2132018122 after user_image.
     */
    public static int vorens_studios_email = 2132018123;
    /**
     * Five fields, 2132018124 to 2132018128; voting follows votes_number since 'e' sorts before
     * 'i'.
     */
    public static int votes = 2132018124, votes_agree = 2132018125, votes_disagree = 2132018126, votes_number = 2132018127, voting = 2132018128;
    public static int website = 2132018130;
    public static int would_you_rather_default = 2132018131, would_you_rather_email = 2132018132;
    public static int wyr_content = 2132018133;
    public static int wyr_content_title = 2132018134;
    public static int wyr_fresh = 2132018135, wyr_popular = 2132018136, wyr_rising = 2132018137;
    /**
     * The last two fields take 2132018138 and 2132018139, the largest ids in the class, so a name
     * sorting after them would need a value above 2132018139 to keep the rising order.
     */
    public static int x = 2132018138, youtube = 2132018139;
}
