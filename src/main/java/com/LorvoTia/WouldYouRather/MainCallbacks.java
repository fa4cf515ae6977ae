package com.LorvoTia.WouldYouRather;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class MainCallbacks implements q1.m_2, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        OnUserEarnedRewardListener {

    public final int mode;
    public final ActivityMain activity;

    /**
     * mode picks the branch in onActivityResult: 0 handles a sign-in result, any other value
     * handles a notification permission result.
     */
    public MainCallbacks(ActivityMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void a(q1.e_2 result) {
        ActivityMain activity = this.activity;

        // Runs task 10 on a new single-thread executor, so the work never runs on the thread that
        // delivered the result.
        Executors.newSingleThreadExecutor().execute(new MainActivityTask(activity, 10));
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (mode) {

            case 0:    // sign-in result
                final ActivityMain activity = this.activity;

                V1.b_2 signInResult = (V1.b_2) result;
                U1.j_2 response = signInResult.a;

                // -1 is Activity.RESULT_OK. On any other code only the error in the response is
                // reported, and only if there is one.
                if (signInResult.b == -1) {    // the result is OK
                    if (activity.user != null) {    // if authentication is successful
                        Z3.e_2 user = (Z3.e_2) activity.user;

                        Z3.O_2 config = user.c;

                        // Sign-in completes only when c.h is set and flag j is false. Otherwise an
                        // OK result changes nothing.
                        if (config.h != null && !config.j) {
                            activity.completeSignIn();
                        }
                    }
                } else if (response != null) {
                    U1.h ex = response.h;

                    if (ex != null) {
                        Log.e("ActivityMain", "Problem with Firebase authentication: " + ex.b);
                        AppUtils.showMessage(activity, StringResourceIds.profile_sign_in_problem, activity, 0);
                    }
                }

                break;

            default:    // notification permission result
                boolean isGranted = (boolean) result;
                final ActivityMain activity1 = this.activity;

                if (isGranted) {
                    Log.d("ActivityMain", "Notifications - Permission granted.");
                } else {
                    Log.d("ActivityMain", "Notifications - Permission rejected.");
                }

                // The key is removed whether permission was granted or denied, because the system
                // dialog has now answered.
                if (activity1.preferences != null) {
                    boolean removeKey = activity1.preferences.contains("ask_notification_permission");

                    if (removeKey) {
                        activity1.preferences.edit().remove("ask_notification_permission")
                                .apply();
                    }
                }
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The form is shown only when the consent SDK says one is required. Otherwise the listener
        // is called without any UI.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity,
                1));

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ActivityMain activity = this.activity;

        // The amount comes from the ad network's reward item, not from a local constant.
        activity.viewModel.addCoins(rewardItem.getAmount());

        Toast.makeText(activity, activity.getString(StringResourceIds.coins_free_completed, rewardItem.getAmount()),
                Toast.LENGTH_SHORT).show();

        // Blocks another rewarded video for 60000 ms, one minute from now. For example, a reward
        // at t=1,000,000 stores 1,060,000.
        activity.preferences.edit().putLong("rewarded_video_lock", (System.currentTimeMillis() + 60000)).apply();

        // Coins are always added locally. The Firestore log entry is written only for a signed-in
        // user.
        if (activity.user != null) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("timestamp", z4.r_2.b);

            activity.firestore.b("users")
                    .o(((Z3.e_2) activity.user).c.b)
                    .a("rewarded_coins")
                    .n()
                    .h(entry, z4.H_2.b);

        }
    }

}
