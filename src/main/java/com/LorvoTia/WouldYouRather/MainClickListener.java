/*
 * One click handler serves several views of the main screen, and the action code chosen at
 * construction picks the branch. Every branch first asks ClickThrottle with a 400 ms window and
 * does nothing while throttled. Codes 0 to 4 handle user status, email verification and opening
 * the profile. Any other code closes the drawers and opens the customization bottom sheet.
 */
package com.LorvoTia.WouldYouRather;

import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import app.util.ClickThrottle;

public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityMain activity;

    public MainClickListener(ActivityMain activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ActivityMain activity = this.activity;

        switch (action) {
            case 0:
                if (!ClickThrottle.isThrottled(400)) {
                    activity.handleUserStatus();
                }
                break;

            case 1:
                if (!ClickThrottle.isThrottled(400)) {
                    // With no signed-in user no email can be sent, so the not-verified toast is
                    // shown instead. A send's completion goes to ActionCompleteListener with code
                    // 0.
                    if (activity.user != null) {
                        activity.user.sendEmailVerification().addOnCompleteListener(new ActionCompleteListener(activity, 0));
                    } else {
                        AppUtils.showToastWithResource(activity, StringResourceIds.profile_profile_not_verified, activity, 0);
                    }
                }
                break;

            case 2:
                if (!ClickThrottle.isThrottled(400)) {
                    ((DrawerLayout) activity.binding.drawerLayout).closeDrawers();
                    activity.openUserProfile(false);
                }
                break;

            case 3:
                if (!ClickThrottle.isThrottled(400)) {
                    ((DrawerLayout) activity.binding.drawerLayout).closeDrawers();
                    activity.openUserProfile(false);
                }
                break;

            case 4:
                if (!ClickThrottle.isThrottled(400)) {
                    // The profile opens only for a signed-in user whose userStatus is above 0. A
                    // null user or a status of 0 shows the not-logged-in toast.
                    if (activity.user != null && activity.userStatus > 0) {
                        activity.openUserProfile(false);
                    } else {
                        Toast.makeText(activity, StringResourceIds.profile_profile_not_logged_in, Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            default:
                if (!ClickThrottle.isThrottled(400)) {
                    ((DrawerLayout) activity.binding.drawerLayout).closeDrawers();
                    activity.showBottomSheetCustomization();
                }
                break;
        }
    }
}
