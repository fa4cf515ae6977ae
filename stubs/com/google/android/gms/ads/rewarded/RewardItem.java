// Stand-in for Google Mobile Ads (AdMob) RewardItem: the reward a watched rewarded ad gives.
package com.google.android.gms.ads.rewarded;

/**
 * Unlike the SDK's RewardItem, this one has no getType.
 */
public interface RewardItem {

    int getAmount();
}
