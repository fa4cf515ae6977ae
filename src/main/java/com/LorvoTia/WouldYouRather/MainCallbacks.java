/*
 * Gathers several activity callbacks in one class: purchase updates, activity results, a
 * successful consent-info update and an earned rewarded-ad reward. Only onActivityResult looks at
 * mode: 0 handles a sign-in result and any other value handles the notification-permission result.
 * The other callbacks behave the same for every instance. Each one works on the ActivityMain
 * passed in, through its user, sharedPreferences, viewModel and firestore fields.
 */
package com.LorvoTia.WouldYouRather;

import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.firebase.ui.auth.FirebaseUiException;
import com.firebase.ui.auth.IdpResponse;
import com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;

import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Executors;

public final class MainCallbacks implements PurchasesUpdatedListener, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        OnUserEarnedRewardListener {

    public final int mode;
    public final ActivityMain activity;

    public MainCallbacks(ActivityMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        ActivityMain activity = this.activity;

        // The billing result and purchase list are ignored. Each update creates a new
        // single-thread executor that runs MainActivityTask 10 off the calling thread.
        Executors.newSingleThreadExecutor().execute(new MainActivityTask(activity, 10));
    }

    @Override
    public void onActivityResult(final Object result) {
        switch (mode) {

            case 0:    // sign-in result
                final ActivityMain activity = this.activity;

                FirebaseAuthUIAuthenticationResult signInResult = (FirebaseAuthUIAuthenticationResult) result;
                IdpResponse response = signInResult.getIdpResponse();

                if (signInResult.getResultCode() == -1) {    // the result is OK
                    // The user comes from the activity's own user field rather than from
                    // signInResult, so it is only as current as that field.
                    if (activity.user != null) {    // if authentication is successful
                        FirebaseUser user = activity.user;

                        FirebaseUser config = user;

                        // Only accounts that have an email and are not yet verified get a
                        // verification email.
                        if (config.getEmail() != null && !config.isEmailVerified()) {
                            activity.sendVerificationEmail();
                        }
                    }
                } else if (response != null) {
                    // A failed result with no IdpResponse shows nothing. Only an error carried in
                    // the response is logged with its code and shown as a toast.
                    FirebaseUiException ex = response.getError();

                    if (ex != null) {
                        Log.e("ActivityMain", "Problem with Firebase authentication: " + ex.getErrorCode());
                        AppUtils.showToastWithResource(activity, StringResourceIds.profile_sign_in_problem, activity, 0);
                    }
                }

                break;

            default:    // notification permission result
                // The result is cast and unboxed to a boolean, so this branch needs a Boolean
                // result.
                boolean isGranted = (boolean) result;
                final ActivityMain activity1 = this.activity;

                if (isGranted) {
                    Log.d("ActivityMain", "Notifications - Permission granted.");
                } else {
                    Log.d("ActivityMain", "Notifications - Permission rejected.");
                }

                // The null check guards only the preference cleanup; the log lines above run in
                // every case.
                if (activity1.sharedPreferences != null) {
                    boolean removeKey = activity1.sharedPreferences.contains("ask_notification_permission");

                    // Removing the key, rather than writing a value, drops any stored
                    // ask_notification_permission setting once the system dialog has answered,
                    // whatever the answer.
                    if (removeKey) {
                        activity1.sharedPreferences.edit().remove("ask_notification_permission")
                                .apply();
                    }
                }
                break;
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The consent form is loaded and shown only if it is required. ConsentDismissListener mode
        // 1 handles its dismissal.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(activity,
                1));

    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ActivityMain activity = this.activity;

        // Coins grow by the amount the ad reports, not by a fixed value; the toast shows the same
        // amount.
        activity.viewModel.incrementCounter(rewardItem.getAmount());

        Toast.makeText(activity, activity.getString(StringResourceIds.coins_free_completed, rewardItem.getAmount()),
                Toast.LENGTH_SHORT).show();

        // Stores a lock time 60,000 ms ahead, so a reward earned at time t stores t plus one
        // minute.
        activity.sharedPreferences.edit().putLong("rewarded_video_lock", (System.currentTimeMillis() + 60000)).apply();

        // Signed-out users still get the coins locally; only signed-in users get a Firestore
        // record.
        if (activity.user != null) {
            Map<String, Object> entry = new HashMap<>();
            entry.put("timestamp", FieldValue.serverTimestamp());

            // document() without an id creates a new auto-id entry for each reward. The timestamp
            // is filled in by the server, not by the device clock.
            activity.firestore.collection("users")
                    .document(activity.user.getUid())
                    .collection("rewarded_coins")
                    .document()
                    .set(entry);

        }
    }

}
