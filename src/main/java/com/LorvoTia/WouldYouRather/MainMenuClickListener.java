/*
 * Handles clicks on the main menu bottom sheet, one listener per entry, chosen by the action
 * number. Three entries open a creation screen: they drop clicks that ClickThrottle reports as
 * throttled, navigate only for a user whose userStatus is 2, and otherwise start sign-in while
 * leaving the sheet open. The other two entries share identical logic that shows a rewarded video
 * for coins.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.util.ClickThrottle;

/**
 * Click handler for the main menu dialog entries; the action selects which entry was clicked.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * 0 opens the question-with-images screen, 1 the image post screen, 2 and 3 the rewarded
     * video, and any other value the plain question screen.
     */
    public final int action;
    public final ActivityMain activity;
    public final BottomSheetDialog dialog;

    public MainMenuClickListener(ActivityMain activity, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(android.view.View view) {
        BottomSheetDialog dialog = this.dialog;
        ActivityMain activity = this.activity;
        switch (action) {
            case 0:
                boolean anyDialogOpen = ActivityMain.countryNotListed;
                activity.getClass();
                // The throttle check runs before the status check, so a fast repeated click is
                // ignored even for a signed-out user.
                if (ClickThrottle.isThrottled(400)) {
                    return;
                }
                // The sheet is cancelled only before navigating; with any other userStatus
                // launchSignIn runs and the sheet stays open.
                if (activity.userStatus == 2) {
                    dialog.cancel();
                    activity.navController.navigate(com.LorvoTia.WouldYouRather.ViewIdConstants.navigationAddANewQuestionWithImages, null, null);
                    return;
                }
                activity.launchSignIn();
                return;
            case 1:
                boolean anyDialogOpen2 = ActivityMain.countryNotListed;
                activity.getClass();
                if (ClickThrottle.isThrottled(400)) {
                    return;
                }
                if (activity.userStatus == 2) {
                    dialog.cancel();
                    activity.navController.navigate(ViewIdConstants.navigationAddANewImagePost, null, null);
                    return;
                }
                activity.launchSignIn();
                return;
            case 2:
                // Three gates, checked in order: the coin counter must be non-null and below the
                // remote max_coins, the stored rewarded_video_lock time must be before now, and a
                // rewarded ad must be loaded. Example: 10 coins with max_coins 10 fails the first
                // gate and shows coins_at_max, and a null counter does the same.
                if (activity.viewModel.getCounter().getValue() != null && ((Integer) activity.viewModel.getCounter().getValue()).intValue() < activity.remoteConfig.getLong("max_coins")) {
                    // A missing lock defaults to 0, which is always before the current time, so
                    // with no stored lock the video is allowed.
                    if (activity.sharedPreferences.getLong("rewarded_video_lock", 0L) < System.currentTimeMillis()) {
                        if (activity.rewardedAd != null) {
                            dialog.cancel();
                            // The full-screen callback is set before show, so FullScreenAdCallback
                            // action 1 receives the ad's full-screen events, while the reward
                            // itself goes to MainCallbacks action 5.
                            activity.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, 1));
                            activity.rewardedAd.show(activity, new MainCallbacks(activity, 5));
                            return;
                        }
                        // No ad is loaded yet: a short toast asks the user to try again, and the
                        // sheet stays open.
                        Toast.makeText(activity, StringResourceIds.try_again_later, 0).show();
                        return;
                    }
                    Toast.makeText(activity, StringResourceIds.coins_free_video_not_available, 0).show();
                    return;
                }
                Toast.makeText(activity, StringResourceIds.coins_at_max, 0).show();
                return;
            case 3:
                // Same gates and outcomes as action 2, with no click throttle.
                if (activity.viewModel.getCounter().getValue() != null && ((Integer) activity.viewModel.getCounter().getValue()).intValue() < activity.remoteConfig.getLong("max_coins")) {
                    if (activity.sharedPreferences.getLong("rewarded_video_lock", 0L) < System.currentTimeMillis()) {
                        if (activity.rewardedAd != null) {
                            dialog.cancel();
                            activity.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, 1));
                            activity.rewardedAd.show(activity, new MainCallbacks(activity, 5));
                            return;
                        }
                        Toast.makeText(activity, StringResourceIds.try_again_later, 0).show();
                        return;
                    }
                    Toast.makeText(activity, StringResourceIds.coins_free_video_not_available, 0).show();
                    return;
                }
                Toast.makeText(activity, StringResourceIds.coins_at_max, 0).show();
                return;
            default:
                boolean anyDialogOpen3 = ActivityMain.countryNotListed;
                activity.getClass();
                if (ClickThrottle.isThrottled(400)) {
                    return;
                }
                if (activity.userStatus == 2) {
                    dialog.cancel();
                    activity.navController.navigate(ViewIdConstants.navigationAddANewQuestion, null, null);
                    return;
                }
                activity.launchSignIn();
                return;
        }
    }
}
