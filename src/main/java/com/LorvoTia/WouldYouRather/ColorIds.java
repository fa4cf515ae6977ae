/*
 * Gives color resource ids from R.color under static fields of the same names, copied when the
 * class first initializes. The values are ids, not ARGB colors: a color comes from a Context
 * lookup such as ContextCompat.getColor, which also picks the night or other qualified variant.
 * Being non-final, the fields are not compile-time constants and cannot be switch case labels.
 */
package com.LorvoTia.WouldYouRather;

public abstract class ColorIds {
  /**
   * Fields run in ASCII name order, where '_' sorts before lowercase letters, which puts
   * custom_dialog_background ahead of the customization sets.
   */
  public static int addANewQuestionOptionalTitleHint = R.color.addANewQuestionOptionalTitleHint;

  public static int addANewQuestionType = R.color.addANewQuestionType;

  public static int altTextColor = R.color.altTextColor;

  public static int background = R.color.background;

  /**
   * black and gray are this app's own ids, distinct from android.R.color ids with similar names,
   * so importing the wrong R class gives a different resource.
   */
  public static int black = R.color.black;

  /**
   * If one of these button_ resources is a selector, ContextCompat.getColorStateList returns all
   * of its states, while getColor returns only the default color.
   */
  public static int button_dialog_state_text_color = R.color.button_dialog_state_text_color;

  public static int button_notification_category = R.color.button_notification_category;

  public static int button_notification_category_text = R.color.button_notification_category_text;

  public static int button_send_color = R.color.button_send_color;

  public static int button_submit_state_text_color = R.color.button_submit_state_text_color;

  public static int chip_question_category = R.color.chip_question_category;

  /**
   * choice_a and choice_b here are color ids, while DrawableIds has fields with the same names
   * holding drawable ids, so the class they are read from decides which resource type is returned.
   */
  public static int choice_a = R.color.choice_a;

  public static int choice_b = R.color.choice_b;

  public static int colorAccent = R.color.colorAccent;

  public static int colorPrimary = R.color.colorPrimary;

  public static int colorPrimaryDark = R.color.colorPrimaryDark;

  public static int commentSectionReplyingBackground = R.color.commentSectionReplyingBackground;

  public static int commentSectionScrimBottom = R.color.commentSectionScrimBottom;

  public static int custom_dialog_background = R.color.custom_dialog_background;

  /**
   * Eight numbered customization sets follow, 1 through 8, each with six ids: choice A's color
   * with its gradient start and end, then the same three for choice B.
   */
  public static int customization_1_choice_a = R.color.customization_1_choice_a;

  public static int customization_1_choice_a_gradient_end = R.color.customization_1_choice_a_gradient_end;

  public static int customization_1_choice_a_gradient_start = R.color.customization_1_choice_a_gradient_start;

  public static int customization_1_choice_b = R.color.customization_1_choice_b;

  public static int customization_1_choice_b_gradient_end = R.color.customization_1_choice_b_gradient_end;

  public static int customization_1_choice_b_gradient_start = R.color.customization_1_choice_b_gradient_start;

  /**
   * Within each set the gradient_end field comes before gradient_start because of the alphabetical
   * order, so code that pairs start with end should match them by name, not by position.
   */
  public static int customization_2_choice_a = R.color.customization_2_choice_a;

  public static int customization_2_choice_a_gradient_end = R.color.customization_2_choice_a_gradient_end;

  public static int customization_2_choice_a_gradient_start = R.color.customization_2_choice_a_gradient_start;

  public static int customization_2_choice_b = R.color.customization_2_choice_b;

  public static int customization_2_choice_b_gradient_end = R.color.customization_2_choice_b_gradient_end;

  public static int customization_2_choice_b_gradient_start = R.color.customization_2_choice_b_gradient_start;

  public static int customization_3_choice_a = R.color.customization_3_choice_a;

  public static int customization_3_choice_a_gradient_end = R.color.customization_3_choice_a_gradient_end;

  public static int customization_3_choice_a_gradient_start = R.color.customization_3_choice_a_gradient_start;

  public static int customization_3_choice_b = R.color.customization_3_choice_b;

  public static int customization_3_choice_b_gradient_end = R.color.customization_3_choice_b_gradient_end;

  public static int customization_3_choice_b_gradient_start = R.color.customization_3_choice_b_gradient_start;

  public static int customization_4_choice_a = R.color.customization_4_choice_a;

  public static int customization_4_choice_a_gradient_end = R.color.customization_4_choice_a_gradient_end;

  public static int customization_4_choice_a_gradient_start = R.color.customization_4_choice_a_gradient_start;

  public static int customization_4_choice_b = R.color.customization_4_choice_b;

  public static int customization_4_choice_b_gradient_end = R.color.customization_4_choice_b_gradient_end;

  public static int customization_4_choice_b_gradient_start = R.color.customization_4_choice_b_gradient_start;

  public static int customization_5_choice_a = R.color.customization_5_choice_a;

  public static int customization_5_choice_a_gradient_end = R.color.customization_5_choice_a_gradient_end;

  public static int customization_5_choice_a_gradient_start = R.color.customization_5_choice_a_gradient_start;

  public static int customization_5_choice_b = R.color.customization_5_choice_b;

  public static int customization_5_choice_b_gradient_end = R.color.customization_5_choice_b_gradient_end;

  public static int customization_5_choice_b_gradient_start = R.color.customization_5_choice_b_gradient_start;

  public static int customization_6_choice_a = R.color.customization_6_choice_a;

  public static int customization_6_choice_a_gradient_end = R.color.customization_6_choice_a_gradient_end;

  public static int customization_6_choice_a_gradient_start = R.color.customization_6_choice_a_gradient_start;

  public static int customization_6_choice_b = R.color.customization_6_choice_b;

  public static int customization_6_choice_b_gradient_end = R.color.customization_6_choice_b_gradient_end;

  public static int customization_6_choice_b_gradient_start = R.color.customization_6_choice_b_gradient_start;

  public static int customization_7_choice_a = R.color.customization_7_choice_a;

  public static int customization_7_choice_a_gradient_end = R.color.customization_7_choice_a_gradient_end;

  public static int customization_7_choice_a_gradient_start = R.color.customization_7_choice_a_gradient_start;

  public static int customization_7_choice_b = R.color.customization_7_choice_b;

  public static int customization_7_choice_b_gradient_end = R.color.customization_7_choice_b_gradient_end;

  public static int customization_7_choice_b_gradient_start = R.color.customization_7_choice_b_gradient_start;

  /**
   * Set 8 is the last, which matches the eight ic_customization_color_combination drawables in
   * DrawableIds; adding a set means adding six fields here in the same naming pattern.
   */
  public static int customization_8_choice_a = R.color.customization_8_choice_a;

  public static int customization_8_choice_a_gradient_end = R.color.customization_8_choice_a_gradient_end;

  public static int customization_8_choice_a_gradient_start = R.color.customization_8_choice_a_gradient_start;

  public static int customization_8_choice_b = R.color.customization_8_choice_b;

  public static int customization_8_choice_b_gradient_end = R.color.customization_8_choice_b_gradient_end;

  public static int customization_8_choice_b_gradient_start = R.color.customization_8_choice_b_gradient_start;

  public static int fail = R.color.fail;

  public static int gray = R.color.gray;

  public static int ic_launcher_background = R.color.ic_launcher_background;

  public static int imagePostBackground = R.color.imagePostBackground;

  /**
   * This and statusBarColor are only ids: to color the window, the resolved color has to be passed
   * to Window.setNavigationBarColor or setStatusBarColor.
   */
  public static int navigationBarColor = R.color.navigationBarColor;

  public static int navigationViewSelectedItem = R.color.navigationViewSelectedItem;

  public static int noInternetButton = R.color.noInternetButton;

  public static int notification_dot = R.color.notification_dot;

  public static int otherButtons = R.color.otherButtons;

  public static int questionChoiceTextRecycler = R.color.questionChoiceTextRecycler;

  public static int remove_ads_background = R.color.remove_ads_background;

  public static int remove_ads_buy = R.color.remove_ads_buy;

  public static int searchLayoutBackground = R.color.searchLayoutBackground;

  public static int searchLayoutHint = R.color.searchLayoutHint;

  public static int statusBarColor = R.color.statusBarColor;

  public static int subHeaderColor = R.color.subHeaderColor;

  public static int success = R.color.success;

  public static int userProfileLayoutBackground = R.color.userProfileLayoutBackground;
}
