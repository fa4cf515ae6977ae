package com.LorvoTia.WouldYouRather;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

public final class DeferredTask implements Runnable {

    public final int mode;
    public final Object target;
    public final long timestamp;

    public DeferredTask(Object target, long timestamp, int mode) {
        this.mode = mode;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {

        long timestamp = this.timestamp;

        switch (mode) {

            // Mode 0 expects an ActivityMain target. Mode 1 and other modes hand the target and
            // timestamp to the ad library classes.
            case 0: ActivityMain activity = (ActivityMain) target;

                // skip when the activity is finishing or destroyed
                if (!activity.isFinishing() && !activity.isDestroyed()) {

                    try {

                        // A timestamp of 0 means use the stored photo-change time, itself
                        // defaulting to 0.
                        if (timestamp != 0) {
                            // The field is updated before the load starts, even if the load fails.
                            activity.timestampProfilePhotoChange = timestamp;
                        } else {
                            activity.timestampProfilePhotoChange = activity.sharedPreferences.getLong("timestamp_user_profile_photo_change",
                                    0);
                        }

                        Glide.with(activity)
                                .load(activity.getUserStorageReference(activity.user.getUid()))
                                .signature(new ObjectKey(activity.timestampProfilePhotoChange))
                                .circleCrop()
                                .placeholder(DrawableIds.ic_account_header)
                                .error(DrawableIds.ic_account_header)
                                .into((ImageView) activity.headerBinding.b);

                    } catch (Exception e) {
                        // Errors are logged and swallowed, including a null user. The image view
                        // keeps whatever it showed before.
                        Log.e("ActivityMain", "An error occurred", e);
                    }

                }
                break;

            /* AppLovin's own q1 timer lambda (mode 1), not reached by the app: left out of the build (README).
            case 1:
                com.applovin.impl.q1_2.a_2.d((com.applovin.impl.q1_2.a_2) target, timestamp);
                break;
            */

            default:
                /* Vungle/Liftoff's own presenter lambda (other modes), not reached by the app: left out of the build (README).
                com.vungle.ads.internal.presenter.e_2.b((com.vungle.ads.internal.presenter.e_2) target, timestamp);
                break;
                */
        }


    }

}
