/*
 * Acts when the notification prompt sheet is cancelled, using the shared flag. When the flag is
 * true, it launches the system POST_NOTIFICATIONS request, whose result goes to the activity's
 * launcher callback. When it is false, it saves ask_notification_permission as false. A cancel
 * with no button press leaves the flag at its starting value.
 */
package com.LorvoTia.WouldYouRather;

import android.Manifest;
import android.content.DialogInterface;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationCancelListener implements DialogInterface.OnCancelListener {

    public final AtomicBoolean flag;
    public final ActivityMain activity;

    public NotificationCancelListener(ActivityMain activity, AtomicBoolean flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        final ActivityMain a = activity;
        AtomicBoolean flag = this.flag;

        if (flag.get()) {
            // issue the system permission dialog from the dialog's event listener

            a.notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        } else {
            AppUtils.putBooleanPreference(a.sharedPreferences,
                    "ask_notification_permission", false);

        }

        Log.d("ActivityMain", "Notifications - Ask for permission: " + flag.get() + ".");

    }

}
