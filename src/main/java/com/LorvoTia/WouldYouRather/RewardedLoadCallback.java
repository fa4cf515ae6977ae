package com.LorvoTia.WouldYouRather;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/* Imports of the Unity Ads SCAR ad slots used only by the code left out below (README).
import adslota.RewardedAdSlotA;
import adslotb.RewardedAdSlotB;
import primaryads.PrimaryRewardedAdSlot;
*/

/**
 * Mode mapping is the same as InterstitialLoadCallback, but mode 0 sets no full-screen callback on
 * the ad here.
 */
public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final int mode;
    public final Object owner;
    public RewardedLoadCallback(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        switch (mode) {
            case 0: {
                ((ActivityMain) owner).rewardedAd = ad;
                ((ActivityMain) owner).isRewardedAdLoading = false;
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) rewarded-slot callbacks (modes 1, 2), not reached by the app: left out of the build (README).
            case 1: {
                super.onAdLoaded(ad);
                PrimaryRewardedAdSlot slot = (PrimaryRewardedAdSlot) owner;
                slot.adListener.onAdLoaded();
                // The shared slot callback is attached before the ad is published to the adapter,
                // so its events are never missed.
                ad.setFullScreenContentCallback(slot.fullScreenCallback);
                slot.adapter.loadedAd = ad;
                if (slot.loadListener != null) {
                    slot.loadListener.onAdLoaded();
                }
                break;
            }
            case 2: {
                super.onAdLoaded(ad);
                RewardedAdSlotA slot = (RewardedAdSlotA) owner;
                slot.adListener.onAdLoaded();
                ad.setFullScreenContentCallback(slot.fullScreenCallback);
                slot.adapter.ad = ad;
                if (slot.loadListener != null) {
                    slot.loadListener.onAdLoaded();
                }
                break;
            }
            */
            default: {
                /* Unity Ads' own SCAR (GMA adapter) rewarded-slot callbacks (modes 3 and above), not reached by the app: left out of the build (README).
                super.onAdLoaded(ad);
                RewardedAdSlotB slot = (RewardedAdSlotB) owner;
                slot.adListener.onAdLoaded();
                ad.setFullScreenContentCallback(slot.fullScreenCallback);
                slot.adapter.ad = ad;
                if (slot.loadListener != null) {
                    slot.loadListener.onAdLoaded();
                }
                break;
                */
            }
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        switch (mode) {
            case 0: {
                ((ActivityMain) owner).rewardedAd = null;
                ((ActivityMain) owner).isRewardedAdLoading = false;
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) rewarded-slot callbacks (modes 1, 2), not reached by the app: left out of the build (README).
            case 1: {
                super.onAdFailedToLoad(error);
                ((PrimaryRewardedAdSlot) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            case 2: {
                super.onAdFailedToLoad(error);
                ((RewardedAdSlotA) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            */
            default: {
                /* Unity Ads' own SCAR (GMA adapter) rewarded-slot callbacks (modes 3 and above), not reached by the app: left out of the build (README).
                super.onAdFailedToLoad(error);
                ((RewardedAdSlotB) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
                */
            }
        }
    }
}
