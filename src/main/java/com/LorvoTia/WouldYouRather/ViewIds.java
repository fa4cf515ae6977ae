package com.LorvoTia.WouldYouRather;

/**
 * The view ids ActivityRemoveAds looks up in activity_remove_ads, under the names it uses; the
 * values are the app's R ids (as in ViewIdConstants).
 */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int buttonRemoveAdsBuy_1 = R.id.buttonRemoveAdsBuy_1;
    public static final int buttonRemoveAdsBuy_2 = R.id.buttonRemoveAdsBuy_2;
    public static final int buttonRemoveAdsBuy_3 = R.id.buttonRemoveAdsBuy_3;
    public static final int buttonRemoveAdsBuy_4 = R.id.buttonRemoveAdsBuy_4;
    public static final int buttonRemoveAdsBuy_5 = R.id.buttonRemoveAdsBuy_5;
    public static final int progressBarRemoveAdsPrice_1 = R.id.progressBarRemoveAdsPrice_1;
    public static final int progressBarRemoveAdsPrice_2 = R.id.progressBarRemoveAdsPrice_2;
    public static final int progressBarRemoveAdsPrice_3 = R.id.progressBarRemoveAdsPrice_3;
    public static final int progressBarRemoveAdsPrice_4 = R.id.progressBarRemoveAdsPrice_4;
    public static final int progressBarRemoveAdsPrice_5 = R.id.progressBarRemoveAdsPrice_5;
    public static final int textViewAdStatus = R.id.textViewAdStatus;
    public static final int textViewRemoveAdsPrice_1 = R.id.textViewRemoveAdsPrice_1;
    public static final int textViewRemoveAdsPrice_2 = R.id.textViewRemoveAdsPrice_2;
    public static final int textViewRemoveAdsPrice_3 = R.id.textViewRemoveAdsPrice_3;
    public static final int textViewRemoveAdsPrice_4 = R.id.textViewRemoveAdsPrice_4;
    public static final int textViewRemoveAdsPrice_5 = R.id.textViewRemoveAdsPrice_5;
    public static final int textViewRemoveAdsTitle_2 = R.id.textViewRemoveAdsTitle_2;
}
