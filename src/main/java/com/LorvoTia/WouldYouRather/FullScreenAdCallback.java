package com.LorvoTia.WouldYouRather;

import android.content.SharedPreferences;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/* Imports of the Unity Ads SCAR ad slots used only by the code left out below (README).
import adslota.InterstitialAdSlotA;
import adslota.RewardedAdSlotA;
import adslotb.InterstitialAdSlotB;
import adslotb.RewardedAdSlotB;
import primaryads.PrimaryInterstitialAdSlot;
import primaryads.PrimaryRewardedAdSlot;
*/

/**
 * Routes every full-screen event by mode to the owner that mode implies, so owner must be of the
 * matching type or the cast throws. Mode 0 owner is an InterstitialLoadCallback, modes 2 to 7 are
 * the ad slots, and mode 1 is ActivityMain for failure and dismissal.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {

    public final int mode;
    public final Object owner;
    public FullScreenAdCallback(Object owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Mode 1 does nothing on show, and any mode above 6 falls to default, which casts owner to
        // RewardedAdSlotB.
        switch (mode) {
            case 0: {
                super.onAdShowedFullScreenContent();
                InterstitialLoadCallback parent = (InterstitialLoadCallback) owner;
                ActivityMain main = (ActivityMain) parent.owner;
                // Showing an ad resets the click counter in memory and in preferences, and drops
                // the used interstitial so a fresh one must be loaded.
                main.viewModel.clicksForAd = 0;
                main.interstitialAd = null;
                SharedPreferences.Editor editor = main.sharedPreferences.edit();
                editor.putInt("clicks_for_ad", 0);
                // Cycle the stored clicks limit through max, max - 2 and max - 4
                if (((ActivityMain) parent.owner).sharedPreferences.getInt("clicks_for_ad_max", (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max")) ==
                        (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max")) {
                    // When the stored max equals the config max, the next limit becomes max - 2;
                    // for example, a config of 10 gives the sequence 10, 8, 6, 10.
                    editor.putInt("clicks_for_ad_max", (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max") - 2);
                } else if (((ActivityMain) parent.owner).sharedPreferences.getInt("clicks_for_ad_max", (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max")) ==
                        (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max") - 2) {
                    // Only an exact match with max - 2 moves on to max - 4; any other stored
                    // value, including one left from an older config, resets to max.
                    editor.putInt("clicks_for_ad_max", (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max") - 4);
                } else {
                    editor.putInt("clicks_for_ad_max", (int) ((ActivityMain) parent.owner).remoteConfig.getLong("clicks_for_ad_max"));
                }
                // apply writes asynchronously, so a read that follows at once still sees the new
                // values through the same preferences object.
                editor.apply();
                break;
            }
            case 1: {
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 2-6), not reached by the app: left out of the build (README).
            case 2: {
                super.onAdShowedFullScreenContent();
                ((PrimaryInterstitialAdSlot) owner).adListener.onAdOpened();
                break;
            }
            case 3: {
                super.onAdShowedFullScreenContent();
                ((PrimaryRewardedAdSlot) owner).adListener.onAdOpened();
                break;
            }
            case 4: {
                super.onAdShowedFullScreenContent();
                ((InterstitialAdSlotA) owner).adListener.onAdOpened();
                break;
            }
            case 5: {
                super.onAdShowedFullScreenContent();
                ((RewardedAdSlotA) owner).adListener.onAdOpened();
                break;
            }
            case 6: {
                super.onAdShowedFullScreenContent();
                ((InterstitialAdSlotB) owner).adListener.onAdOpened();
                break;
            }
            */
            default: {
                /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 7 and above), not reached by the app: left out of the build (README).
                super.onAdShowedFullScreenContent();
                ((RewardedAdSlotB) owner).adListener.onAdOpened();
                break;
                */
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        // Modes 0 and any unknown value only call super here; mode 0 keeps its interstitial
        // reference on failure.
        switch (mode) {
            case 1: {
                ((ActivityMain) owner).rewardedAd = null;
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 2-7), not reached by the app: left out of the build (README).
            case 2: {
                super.onAdFailedToShowFullScreenContent(error);
                ((PrimaryInterstitialAdSlot) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            case 3: {
                super.onAdFailedToShowFullScreenContent(error);
                ((PrimaryRewardedAdSlot) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            case 4: {
                super.onAdFailedToShowFullScreenContent(error);
                ((InterstitialAdSlotA) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            case 5: {
                super.onAdFailedToShowFullScreenContent(error);
                ((RewardedAdSlotA) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            case 6: {
                super.onAdFailedToShowFullScreenContent(error);
                ((InterstitialAdSlotB) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            case 7: {
                super.onAdFailedToShowFullScreenContent(error);
                ((RewardedAdSlotB) owner).adListener.onAdFailedToShow(error.getCode(), error.toString());
                break;
            }
            */
            default: {
                super.onAdFailedToShowFullScreenContent(error);
                break;
            }
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        switch (mode) {
            case 1: {
                // After a rewarded ad is closed, it is cleared and a new one is requested at once,
                // so one is ready for the next show.
                ActivityMain main = (ActivityMain) owner;
                main.rewardedAd = null;
                main.loadRewardedAd();
                break;
            }
            /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 2-7), not reached by the app: left out of the build (README).
            case 2: {
                super.onAdDismissedFullScreenContent();
                ((PrimaryInterstitialAdSlot) owner).adListener.onAdClosed();
                break;
            }
            case 3: {
                super.onAdDismissedFullScreenContent();
                ((PrimaryRewardedAdSlot) owner).adListener.onAdClosed();
                break;
            }
            case 4: {
                super.onAdDismissedFullScreenContent();
                ((InterstitialAdSlotA) owner).adListener.onAdClosed();
                break;
            }
            case 5: {
                super.onAdDismissedFullScreenContent();
                ((RewardedAdSlotA) owner).adListener.onAdClosed();
                break;
            }
            case 6: {
                super.onAdDismissedFullScreenContent();
                ((InterstitialAdSlotB) owner).adListener.onAdClosed();
                break;
            }
            case 7: {
                super.onAdDismissedFullScreenContent();
                ((RewardedAdSlotB) owner).adListener.onAdClosed();
                break;
            }
            */
            default: {
                super.onAdDismissedFullScreenContent();
                break;
            }
        }
    }

    @Override
    public void onAdImpression() {
        // Only the slot modes 2 to 7 forward impressions; modes 0 and 1 only call super.
        switch (mode) {
            /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 2-7), not reached by the app: left out of the build (README).
            case 2: {
                super.onAdImpression();
                ((PrimaryInterstitialAdSlot) owner).adListener.onAdImpression();
                break;
            }
            case 3: {
                super.onAdImpression();
                ((PrimaryRewardedAdSlot) owner).adListener.onAdImpression();
                break;
            }
            case 4: {
                super.onAdImpression();
                ((InterstitialAdSlotA) owner).adListener.onAdImpression();
                break;
            }
            case 5: {
                super.onAdImpression();
                ((RewardedAdSlotA) owner).adListener.onAdImpression();
                break;
            }
            case 6: {
                super.onAdImpression();
                ((InterstitialAdSlotB) owner).adListener.onAdImpression();
                break;
            }
            case 7: {
                super.onAdImpression();
                ((RewardedAdSlotB) owner).adListener.onAdImpression();
                break;
            }
            */
            default: {
                super.onAdImpression();
                break;
            }
        }
    }

    @Override
    public void onAdClicked() {
        // Clicks are forwarded only for slots A and B; the primary slots in modes 2 and 3 do not
        // receive click events.
        switch (mode) {
            /* Unity Ads' own SCAR (GMA adapter) ad-slot callbacks (modes 4-7), not reached by the app: left out of the build (README).
            case 4: {
                super.onAdClicked();
                ((InterstitialAdSlotA) owner).adListener.onAdClicked();
                break;
            }
            case 5: {
                super.onAdClicked();
                ((RewardedAdSlotA) owner).adListener.onAdClicked();
                break;
            }
            case 6: {
                super.onAdClicked();
                ((InterstitialAdSlotB) owner).adListener.onAdClicked();
                break;
            }
            case 7: {
                super.onAdClicked();
                ((RewardedAdSlotB) owner).adListener.onAdClicked();
                break;
            }
            */
            default: {
                super.onAdClicked();
                break;
            }
        }
    }
}
