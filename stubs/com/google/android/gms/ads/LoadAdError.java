// Stand-in for Google Mobile Ads (AdMob) LoadAdError: the error of an ad that did not load; the
// app reads nothing from it.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's LoadAdError, this stub carries no response info.
 */
public final class LoadAdError extends AdError {
}
