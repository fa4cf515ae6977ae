package com.LorvoTia.WouldYouRather;

/** The string resources the Most Popular / My Favorites rows name by this table (values of R.string). */
public final class StringRes {
    private StringRes() {
    }

    public static final int admob_recycler_ad = R.string.admob_recycler_ad;
    public static final int contentOwn = R.string.contentOwn;
    public static final int my_favorites_add = R.string.my_favorites_add;
    public static final int my_favorites_remove_item = R.string.my_favorites_remove_item;
    public static final int sometime_ago = R.string.sometime_ago;
    public static final int time_user = R.string.time_user;
    public static final int translation_status_original = R.string.translation_status_original;
    public static final int translation_status_translate = R.string.translation_status_translate;
    public static final int translation_title = R.string.translation_title;
    public static final int would_you_rather_default = R.string.would_you_rather_default;
}
