/*
 * Gives theme attribute ids from R.attr under static fields of the same names, copied once when
 * the class first initializes. The fields are not final, so they are not compile-time constants
 * and cannot serve as switch case labels. Any code that assigns one changes the id that every
 * later reader sees.
 */
package com.LorvoTia.WouldYouRather;

public abstract class AttrIds {
  /**
   * Each value is an attribute id, not a resolved value; a color or size comes from resolving it
   * against the current theme, for example through Theme.resolveAttribute.
   */
  public static int anim_scale_factor = R.attr.anim_scale_factor;

  public static int circle_end_color = R.attr.circle_end_color;

  public static int circle_start_color = R.attr.circle_start_color;

  public static int customAltTextColor = R.attr.customAltTextColor;

  public static int customColorPrimary = R.attr.customColorPrimary;

  public static int customColorPrimaryDark = R.attr.customColorPrimaryDark;

  public static int customRemoveAdsLayoutBackground = R.attr.customRemoveAdsLayoutBackground;

  public static int customSearchLayoutBackground = R.attr.customSearchLayoutBackground;

  public static int customSearchLayoutHint = R.attr.customSearchLayoutHint;

  public static int customUserProfileLayoutBackground = R.attr.customUserProfileLayoutBackground;

  /**
   * From here the fields pair A with B: first choiceA and choiceB, then a gradient start and end
   * for each choice, four gradient ids in all.
   */
  public static int customizationChoiceA = R.attr.customizationChoiceA;

  public static int customizationChoiceB = R.attr.customizationChoiceB;

  public static int customizationCornerBigger = R.attr.customizationCornerBigger;

  public static int customizationCornerSmaller = R.attr.customizationCornerSmaller;

  public static int customizationGradientEndChoiceA = R.attr.customizationGradientEndChoiceA;

  public static int customizationGradientEndChoiceB = R.attr.customizationGradientEndChoiceB;

  public static int customizationGradientStartChoiceA = R.attr.customizationGradientStartChoiceA;

  public static int customizationGradientStartChoiceB = R.attr.customizationGradientStartChoiceB;

  public static int customizationWouldYouRatherBottomLayoutPadding = R.attr.customizationWouldYouRatherBottomLayoutPadding;

  public static int customizationWouldYouRatherCenterLineHeight = R.attr.customizationWouldYouRatherCenterLineHeight;

  public static int customizationWouldYouRatherLayoutBackground = R.attr.customizationWouldYouRatherLayoutBackground;

  public static int customizationWouldYouRatherLayoutMoreEndMargin = R.attr.customizationWouldYouRatherLayoutMoreEndMargin;

  public static int customizationWouldYouRatherLayoutMoreEndSize = R.attr.customizationWouldYouRatherLayoutMoreEndSize;

  public static int customizationWouldYouRatherLayoutMoreStartSize = R.attr.customizationWouldYouRatherLayoutMoreStartSize;

  public static int customizationWouldYouRatherLayoutMoreStartTranslationSize = R.attr.customizationWouldYouRatherLayoutMoreStartTranslationSize;

  public static int customizationWouldYouRatherLayoutPadding = R.attr.customizationWouldYouRatherLayoutPadding;

  public static int customizationWouldYouRatherOrSize = R.attr.customizationWouldYouRatherOrSize;

  /**
   * Like circle_start_color and circle_end_color, these use snake case where most fields use camel
   * case, because every field name mirrors its R.attr name exactly.
   */
  public static int dots_primary_color = R.attr.dots_primary_color;

  public static int dots_secondary_color = R.attr.dots_secondary_color;
}
