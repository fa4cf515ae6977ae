/*
 * Gives drawable resource ids from R.drawable under static fields of the same names, copied when
 * the class first initializes and listed in ASCII name order. A drawable comes from a Context
 * lookup such as ContextCompat.getDrawable, or from ImageView.setImageResource. The fields are not
 * final, so they are not compile-time constants and cannot be switch case labels, and assigning
 * one changes what every later reader gets.
 */
package com.LorvoTia.WouldYouRather;

public abstract class DrawableIds {
  public static int add_a_new_image_post = R.drawable.add_a_new_image_post;

  public static int add_a_new_question_choice_a = R.drawable.add_a_new_question_choice_a;

  public static int add_a_new_question_choice_b = R.drawable.add_a_new_question_choice_b;

  public static int add_a_new_question_image = R.drawable.add_a_new_question_image;

  public static int add_a_new_question_photo_image = R.drawable.add_a_new_question_photo_image;

  public static int add_new_content_button = R.drawable.add_new_content_button;

  public static int bottom_sheet_background = R.drawable.bottom_sheet_background;

  public static int button_background = R.drawable.button_background;

  /**
   * choice_a and choice_b share names with ColorIds fields but hold drawable ids, a different
   * resource type, so the two classes' fields are not interchangeable.
   */
  public static int choice_a = R.drawable.choice_a;

  /**
   * Each choice has four drawables (plain, background, fill and fill_rating), followed by a single
   * choice_unselected that has no A or B form.
   */
  public static int choice_a_background = R.drawable.choice_a_background;

  public static int choice_a_fill = R.drawable.choice_a_fill;

  public static int choice_a_fill_rating = R.drawable.choice_a_fill_rating;

  public static int choice_b = R.drawable.choice_b;

  public static int choice_b_background = R.drawable.choice_b_background;

  public static int choice_b_fill = R.drawable.choice_b_fill;

  public static int choice_b_fill_rating = R.drawable.choice_b_fill_rating;

  public static int choice_unselected = R.drawable.choice_unselected;

  public static int company_logo = R.drawable.company_logo;

  public static int contact_edittext_background = R.drawable.contact_edittext_background;

  public static int cursor = R.drawable.cursor;

  public static int cursor_add_new_content = R.drawable.cursor_add_new_content;

  public static int fire = R.drawable.fire;

  public static int ic_account = R.drawable.ic_account;

  public static int ic_account_header = R.drawable.ic_account_header;

  /**
   * The ic_action_bar_ group has eight ids, four of them social icons named after public services.
   */
  public static int ic_action_bar_add_new_content = R.drawable.ic_action_bar_add_new_content;

  public static int ic_action_bar_free_coins = R.drawable.ic_action_bar_free_coins;

  public static int ic_action_bar_profile_edit = R.drawable.ic_action_bar_profile_edit;

  public static int ic_action_bar_search_content = R.drawable.ic_action_bar_search_content;

  public static int ic_action_bar_social_facebook = R.drawable.ic_action_bar_social_facebook;

  public static int ic_action_bar_social_instagram = R.drawable.ic_action_bar_social_instagram;

  public static int ic_action_bar_social_x = R.drawable.ic_action_bar_social_x;

  public static int ic_action_bar_social_youtube = R.drawable.ic_action_bar_social_youtube;

  public static int ic_back = R.drawable.ic_back;

  public static int ic_block = R.drawable.ic_block;

  public static int ic_boost = R.drawable.ic_boost;

  public static int ic_bottom_sheet_notification = R.drawable.ic_bottom_sheet_notification;

  public static int ic_cancel = R.drawable.ic_cancel;

  public static int ic_check_mark = R.drawable.ic_check_mark;

  public static int ic_close = R.drawable.ic_close;

  public static int ic_coin = R.drawable.ic_coin;

  public static int ic_comment = R.drawable.ic_comment;

  /**
   * Six ic_comment_section_ ids follow; like comes in both filled and outline forms, as do
   * favorite and votes further down.
   */
  public static int ic_comment_section_comment_outline = R.drawable.ic_comment_section_comment_outline;

  public static int ic_comment_section_like_filled = R.drawable.ic_comment_section_like_filled;

  public static int ic_comment_section_like_outline = R.drawable.ic_comment_section_like_outline;

  public static int ic_comment_section_more = R.drawable.ic_comment_section_more;

  public static int ic_comment_section_send = R.drawable.ic_comment_section_send;

  public static int ic_comment_section_sort = R.drawable.ic_comment_section_sort;

  /**
   * Eight numbered ids, 1 to 8, as many as the customization sets in ColorIds; a set added there
   * has no icon here unless an id is added as well.
   */
  public static int ic_customization_color_combination_1 = R.drawable.ic_customization_color_combination_1;

  public static int ic_customization_color_combination_2 = R.drawable.ic_customization_color_combination_2;

  public static int ic_customization_color_combination_3 = R.drawable.ic_customization_color_combination_3;

  public static int ic_customization_color_combination_4 = R.drawable.ic_customization_color_combination_4;

  public static int ic_customization_color_combination_5 = R.drawable.ic_customization_color_combination_5;

  public static int ic_customization_color_combination_6 = R.drawable.ic_customization_color_combination_6;

  public static int ic_customization_color_combination_7 = R.drawable.ic_customization_color_combination_7;

  public static int ic_customization_color_combination_8 = R.drawable.ic_customization_color_combination_8;

  public static int ic_customize = R.drawable.ic_customize;

  /**
   * Eleven ic_drawer_ ids follow, and most_popular, my_favorites and would_you_rather share
   * suffixes with the three ic_shortcut_ ids below. Those are separate resources, so changing one
   * icon leaves its twin as it was.
   */
  public static int ic_drawer_invite_a_friend = R.drawable.ic_drawer_invite_a_friend;

  public static int ic_drawer_most_popular = R.drawable.ic_drawer_most_popular;

  public static int ic_drawer_my_favorites = R.drawable.ic_drawer_my_favorites;

  public static int ic_drawer_rate = R.drawable.ic_drawer_rate;

  public static int ic_drawer_remove_ads = R.drawable.ic_drawer_remove_ads;

  public static int ic_drawer_report_a_problem = R.drawable.ic_drawer_report_a_problem;

  public static int ic_drawer_settings = R.drawable.ic_drawer_settings;

  public static int ic_drawer_suggest_a_feature = R.drawable.ic_drawer_suggest_a_feature;

  public static int ic_drawer_update = R.drawable.ic_drawer_update;

  public static int ic_drawer_website = R.drawable.ic_drawer_website;

  public static int ic_drawer_would_you_rather = R.drawable.ic_drawer_would_you_rather;

  public static int ic_error = R.drawable.ic_error;

  public static int ic_error_network = R.drawable.ic_error_network;

  public static int ic_favorite_filled = R.drawable.ic_favorite_filled;

  public static int ic_favorite_outline = R.drawable.ic_favorite_outline;

  public static int ic_firebase_notification = R.drawable.ic_firebase_notification;

  public static int ic_guide_swipe = R.drawable.ic_guide_swipe;

  public static int ic_image_post = R.drawable.ic_image_post;

  public static int ic_information = R.drawable.ic_information;

  public static int ic_new_content_user = R.drawable.ic_new_content_user;

  public static int ic_notification = R.drawable.ic_notification;

  public static int ic_problem = R.drawable.ic_problem;

  public static int ic_profanity = R.drawable.ic_profanity;

  /**
   * Five rating ids in alphabetical order, so very_dissatisfied sits after satisfied rather than
   * at one end of a scale; pick them by name, not by position.
   */
  public static int ic_rating_dissatisfied = R.drawable.ic_rating_dissatisfied;

  public static int ic_rating_neutral = R.drawable.ic_rating_neutral;

  public static int ic_rating_satisfied = R.drawable.ic_rating_satisfied;

  public static int ic_rating_very_dissatisfied = R.drawable.ic_rating_very_dissatisfied;

  public static int ic_rating_very_satisfied = R.drawable.ic_rating_very_satisfied;

  public static int ic_refresh = R.drawable.ic_refresh;

  public static int ic_report = R.drawable.ic_report;

  public static int ic_share = R.drawable.ic_share;

  public static int ic_shortcut_most_popular = R.drawable.ic_shortcut_most_popular;

  public static int ic_shortcut_my_favorites = R.drawable.ic_shortcut_my_favorites;

  public static int ic_shortcut_would_you_rather_fresh = R.drawable.ic_shortcut_would_you_rather_fresh;

  public static int ic_text_question = R.drawable.ic_text_question;

  public static int ic_text_question_with_images = R.drawable.ic_text_question_with_images;

  public static int ic_thumbs_down = R.drawable.ic_thumbs_down;

  public static int ic_thumbs_up = R.drawable.ic_thumbs_up;

  public static int ic_translate = R.drawable.ic_translate;

  public static int ic_votes_filled = R.drawable.ic_votes_filled;

  public static int ic_votes_outline = R.drawable.ic_votes_outline;

  public static int image_post_background = R.drawable.image_post_background;

  public static int information_round_circle_red = R.drawable.information_round_circle_red;

  public static int information_round_circle_white = R.drawable.information_round_circle_white;

  public static int login_icon = R.drawable.login_icon;

  public static int more_end_background = R.drawable.more_end_background;

  public static int more_start_background = R.drawable.more_start_background;

  public static int notification_dot = R.drawable.notification_dot;

  public static int or_background = R.drawable.or_background;

  public static int press_ripple = R.drawable.press_ripple;

  /**
   * product_1 to product_5 are five numbered ids; code choosing one by a number has to map that
   * number to the field itself, since nothing here links them.
   */
  public static int product_1 = R.drawable.product_1;

  public static int product_2 = R.drawable.product_2;

  public static int product_3 = R.drawable.product_3;

  public static int product_4 = R.drawable.product_4;

  public static int product_5 = R.drawable.product_5;

  public static int profile_background = R.drawable.profile_background;

  public static int profile_name_background = R.drawable.profile_name_background;

  public static int profile_photo_background = R.drawable.profile_photo_background;

  public static int rounded_share_background_light = R.drawable.rounded_share_background_light;

  public static int scrollbar_thumb = R.drawable.scrollbar_thumb;

  /**
   * Three selector_navigation_view_ ids for item, icon and name, separate from the
   * navigationViewSelectedItem color id in ColorIds.
   */
  public static int selector_navigation_view_selected_item = R.drawable.selector_navigation_view_selected_item;

  public static int selector_navigation_view_selected_item_icon = R.drawable.selector_navigation_view_selected_item_icon;

  public static int selector_navigation_view_selected_item_name = R.drawable.selector_navigation_view_selected_item_name;

  public static int side_nav_bar = R.drawable.side_nav_bar;

  public static int test_1 = R.drawable.test_1;

  public static int test_2 = R.drawable.test_2;

  public static int test_3 = R.drawable.test_3;

  public static int test_4 = R.drawable.test_4;

  public static int user_content_owner = R.drawable.user_content_owner;

  public static int would_you_rather_comment_dot = R.drawable.would_you_rather_comment_dot;

  public static int would_you_rather_qr = R.drawable.would_you_rather_qr;

  public static int wyr_popular_bottom = R.drawable.wyr_popular_bottom;
}
