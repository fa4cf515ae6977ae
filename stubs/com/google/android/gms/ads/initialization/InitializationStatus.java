// Stand-in for Google Mobile Ads (AdMob) InitializationStatus: the state handed to the
// initialization listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
