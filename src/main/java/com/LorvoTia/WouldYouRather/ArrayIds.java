/*
 * Holds the app's array resource ids in static fields, copied from R.array when the class first
 * initializes.
 */
package com.LorvoTia.WouldYouRather;

public abstract class ArrayIds {
  public static int appearance_codes = R.array.appearance_codes;

  public static int appearance_names = R.array.appearance_names;

  public static int language_codes = R.array.language_codes;

  public static int language_names = R.array.language_names;
}
