// Stand-in for Google Mobile Ads (AdMob) LoadAdError: the error of an ad that did not load.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
