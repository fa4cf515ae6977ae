package com.LorvoTia.WouldYouRather;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/* Imports of the Unity Ads SCAR ad slots used only by the code left out below (README).
import adslota.InterstitialAdSlotA;
import adslotb.InterstitialAdSlotB;
import primaryads.PrimaryInterstitialAdSlot;
*/

/**
 * Mode 0 owner is ActivityMain, mode 1 is PrimaryInterstitialAdSlot, mode 2 is
 * InterstitialAdSlotA, and any other value is InterstitialAdSlotB.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final int mode;
    public final Object owner;
    public InterstitialLoadCallback(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        switch (mode) {
            case 0: {
                ((ActivityMain) owner).interstitialAd = ad;
                // The show callback gets this load callback as owner, not the activity, because
                // FullScreenAdCallback mode 0 reaches ActivityMain through parent.owner.
                ad.setFullScreenContentCallback(new FullScreenAdCallback(this, 0));
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) interstitial-slot callbacks (modes 1, 2), not reached by the app: left out of the build (README).
            case 1: {
                super.onAdLoaded(ad);
                PrimaryInterstitialAdSlot slot = (PrimaryInterstitialAdSlot) owner;
                slot.adListener.onAdLoaded();
                // The slot's callback is attached before the ad is stored in the adapter, so an ad
                // taken from the adapter already reports its events.
                ad.setFullScreenContentCallback(slot.fullScreenCallback);
                slot.adapter.loadedAd = ad;
                // loadListener is optional; adListener is always called and must be non-null.
                if (slot.loadListener != null) {
                    slot.loadListener.onAdLoaded();
                }
                break;
            }
            case 2: {
                super.onAdLoaded(ad);
                InterstitialAdSlotA slot = (InterstitialAdSlotA) owner;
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
                /* Unity Ads' own SCAR (GMA adapter) interstitial-slot callbacks (modes 3 and above), not reached by the app: left out of the build (README).
                super.onAdLoaded(ad);
                InterstitialAdSlotB slot = (InterstitialAdSlotB) owner;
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
                ((ActivityMain) owner).interstitialAd = null;
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) interstitial-slot callbacks (modes 1, 2), not reached by the app: left out of the build (README).
            case 1: {
                super.onAdFailedToLoad(error);
                ((PrimaryInterstitialAdSlot) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            case 2: {
                super.onAdFailedToLoad(error);
                ((InterstitialAdSlotA) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
            }
            */
            default: {
                /* Unity Ads' own SCAR (GMA adapter) interstitial-slot callbacks (modes 3 and above), not reached by the app: left out of the build (README).
                super.onAdFailedToLoad(error);
                ((InterstitialAdSlotB) owner).adListener.onAdFailedToLoad(error.getCode(), error.toString());
                break;
                */
            }
        }
    }
}
