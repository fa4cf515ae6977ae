package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler for the main menu dialog entries; the action selects which entry was clicked.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityMain activity;
    public final R2.l_2 dialog;

    /**
     * The action picks the entry: 0 adds a question with images, 1 adds an image post, 2 and 3
     * offer a rewarded video, and any other value adds a plain question.
     */
    public MainMenuClickListener(ActivityMain activity, R2.l_2 dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(android.view.View view) {
        R2.l_2 dialog = this.dialog;
        ActivityMain activity = this.activity;
        switch (action) {
            case 0:
                boolean anyDialogOpen = ActivityMain.countryNotListed;
                activity.getClass();
                // Returns early when this call reports a click within the last 400 units, so a
                // double tap does not navigate twice.
                if (o7.u_2.e(400)) {
                    return;
                }
                // Only sign-in state 2 may open the create screen; every other state shows the
                // sign-in prompt and leaves the dialog open.
                if (activity.signInState == 2) {
                    // The dialog is cancelled before navigating so it does not stay over the new
                    // destination.
                    dialog.cancel();
                    activity.navController.m(com.LorvoTia.WouldYouRather.ViewIdConstants.navigationAddANewQuestionWithImages, null, null);
                    return;
                }
                activity.showSignInPrompt();
                return;
            case 1:
                boolean anyDialogOpen2 = ActivityMain.countryNotListed;
                activity.getClass();
                if (o7.u_2.e(400)) {
                    return;
                }
                if (activity.signInState == 2) {
                    dialog.cancel();
                    activity.navController.m(ViewIdConstants.navigationAddANewImagePost, null, null);
                    return;
                }
                activity.showSignInPrompt();
                return;
            case 2:
                // A null counter is treated like a full counter and shows the at-max message; the
                // video is offered only while coins are strictly below the remote max_coins value.
                if (activity.questionViewModel.getCounter().getValue() != null && ((Integer) activity.questionViewModel.getCounter().getValue()).intValue() < activity.remoteConfig.d("max_coins")) {
                    // The stored lock time is compared against now; a missing key reads as 0, so
                    // the video is available until a lock is saved.
                    if (activity.preferences.getLong("rewarded_video_lock", 0L) < System.currentTimeMillis()) {
                        // With no ad loaded, the dialog stays open and the user is asked to try
                        // again later.
                        if (activity.rewardedAd != null) {
                            dialog.cancel();
                            // The content callback is set before show so the full-screen events of
                            // this showing are caught.
                            activity.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, 1));
                            activity.rewardedAd.show(activity, new MainActivityCallback(activity, 5));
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
            case 3:
                // Same checks and flow as action 2.
                if (activity.questionViewModel.getCounter().getValue() != null && ((Integer) activity.questionViewModel.getCounter().getValue()).intValue() < activity.remoteConfig.d("max_coins")) {
                    if (activity.preferences.getLong("rewarded_video_lock", 0L) < System.currentTimeMillis()) {
                        if (activity.rewardedAd != null) {
                            dialog.cancel();
                            activity.rewardedAd.setFullScreenContentCallback(new FullScreenAdCallback(activity, 1));
                            activity.rewardedAd.show(activity, new MainActivityCallback(activity, 5));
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
                if (o7.u_2.e(400)) {
                    return;
                }
                if (activity.signInState == 2) {
                    dialog.cancel();
                    activity.navController.m(ViewIdConstants.navigationAddANewQuestion, null, null);
                    return;
                }
                activity.showSignInPrompt();
                return;
        }
    }
}
