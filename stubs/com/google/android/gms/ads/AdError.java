// Stand-in for Google Mobile Ads (AdMob) AdError: the error of an ad that could not be shown; the
// app reads nothing from it.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's AdError, this stub has no code, message or domain.
 */
public class AdError {
}
