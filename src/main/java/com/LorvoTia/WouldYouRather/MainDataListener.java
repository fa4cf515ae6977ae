package com.LorvoTia.WouldYouRather;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

/**
 * Snapshot listener: mode 0 handles the user document, mode 1 handles reply notifications and the
 * default mode handles question notifications.
 */
public final class MainDataListener implements z4.j_2 {
    public final int mode;
    public final ActivityMain activity;

    public MainDataListener(ActivityMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void a(Object x, z4.w_2 e) {
        ActivityMain activity = this.activity;

        switch (mode) {
            case 0:
                z4.F_2 value = (z4.F_2) x;

                // Only the first document of the result is read; an empty result is ignored.
                if (value != null && !value.b().isEmpty()) {
                    User u = (User) ((z4.i_2) value.b().get(0)).g(User.class);

                    if (u != null) {
                        if (u.getUser_name() != null) {
                            activity.userViewModel.userName = u.getUser_name();
                        } else {
                            // When the user has no name, the text "User" is used, which is the
                            // same default the preferences read with.
                            activity.userViewModel.userName = "User";
                        }

                        ((TextView) activity.headerBinding.userNameText).setText(activity.userViewModel.userName);
                        ((ConstraintLayout) activity.headerBinding.headerLayout).setAlpha(1);

                        SharedPreferences.Editor editor = activity.preferences.edit();

                        editor.putString("user_name", activity.userViewModel.userName);

                        if (u.getTimestamp_user_name_change() != null) {
                            N3.p_2 timestampUserNameChange = u.getTimestamp_user_name_change();

                            // The timestamp seconds are stored as milliseconds, for example
                            // 1,700,000,000 s becomes 1,700,000,000,000 ms.
                            editor.putLong("timestamp_user_name_change", timestampUserNameChange.b * 1000);
                        }

                        if (u.getTimestamp_user_profile_photo_change() != null) {
                            N3.p_2 timestampUserProfilePhotoChange = u.getTimestamp_user_profile_photo_change();

                            editor.putLong("timestamp_user_profile_photo_change", timestampUserProfilePhotoChange.b * 1000);

                            activity.loadProfilePhoto(timestampUserProfilePhotoChange.b * 1000);
                            activity.profilePhotoTimestamp = timestampUserProfilePhotoChange.b * 1000;
                        } else {
                            // 0 is passed when there is no photo change timestamp.
                            activity.loadProfilePhoto(0L);
                        }

                        activity.userViewModel.getCoins().setValue(u.getCoins());

                        if (u.getFavorites() != null) {
                            try {
                                // Nothing is reassigned when the server favorites already equal
                                // the local ones.
                                if (!activity.favorites.equals(u.getFavorites())) {
                                    activity.favorites = u.getFavorites();
                                    activity.serverFavorites = u.getFavorites();

                                    if (activity.favorites != null && !activity.favorites.isEmpty()) {
                                        // The local copy is rewritten only when it already equals
                                        // the new list, as the code stands.
                                        if (activity.favorites.equals(activity.gson.c(activity.preferences.getString("my_favorites", ""), new W5.a_2<>(new StringListTypeToken().b)))) {
                                            editor.putString("my_favorites", activity.gson.f(activity.favorites));
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                // A favorites failure is logged so the rest of the user update
                                // still runs.
                                Log.e("ActivityMain", "An error occurred", e2);
                            }
                        } else {
                            activity.serverFavorites = new ArrayList();
                        }

                        // The steps below run only until the user reload succeeds;
                        // MainSuccessListener mode 0 sets userReloaded.
                        if (!activity.userReloaded) {
                            if (u.getMessaging_tokens() != null) {
                                String messagingToken = activity.preferences.getString("messaging_token", "");

                                // The stored token is cleared when the server list no longer has
                                // it, so a later token check writes it again.
                                if (!messagingToken.isEmpty() && !u.getMessaging_tokens().contains(messagingToken)) {
                                    editor.putString("messaging_token", "");
                                }
                            }

                            if (activity.currentUser != null) {
                                activity.currentUser.n().addOnSuccessListener(new MainSuccessListener(activity, 0));

                                // The background task starts only when the saved name differs from
                                // the current one. The editor has not been applied yet, so the old
                                // value is compared.
                                if (!activity.preferences.getString("user_name", "User").equals(activity.userViewModel.userName)) {
                                    MainActivityTask task = new MainActivityTask(activity, 3);

                                    Executors.newSingleThreadExecutor().execute(task);
                                }
                            }

                            if (u.getLanguage() == null || !u.getLanguage().equals(ActivityMain.languageCode)) {
                                String language = "en";

                                // Only these language codes are written as they are; any other
                                // code is stored as "en".
                                if (ActivityMain.languageCode.equals("de") || ActivityMain.languageCode.equals("es") || ActivityMain.languageCode.equals("fr") || ActivityMain.languageCode.equals("it") || ActivityMain.languageCode.equals("pt")) {
                                    language = ActivityMain.languageCode;
                                }

                                activity.firestore.b("users").o(((Z3.e_2) activity.currentUser).c.b).j(language, "language");
                            }
                        }

                        // All staged preference changes are applied here in one call, after the
                        // reads above.
                        editor.apply();
                    }
                }
                break;

            case 1:
                z4.F_2 value2 = (z4.F_2) x;

                if (value2 != null) {
                    for (z4.c_2 dc : (List<z4.c_2>) value2.a()) {
                        // Case 0 and case 2 are change types of the document change; any other
                        // type is ignored.
                        switch (z.f_2.d(dc.a)) {
                            case 0:
                                if (!value2.isEmpty()) {
                                    z4.i_2 dataDocumentData = (z4.i_2) value2.b().get(0);

                                    // Only replies addressed to the current user count. The
                                    // timestamp is taken from the first document of the whole
                                    // snapshot, not from the changed document.
                                    if (dc.b.e("replying_to_user_id") != null && Objects.equals(dc.b.e("replying_to_user_id"), ((Z3.e_2) activity.currentUser).c.b)) {
                                        N3.p_2 snapshotDocumentSnapshot = dataDocumentData.f();

                                        if (snapshotDocumentSnapshot != null) {
                                            // A notification counts only when it is newer than the
                                            // last one stored, so repeated events do not show the
                                            // badge again.
                                            if (activity.preferences.getLong("last_notification", 0) < snapshotDocumentSnapshot.b * 1000) {
                                                // When the notifications view is open, the
                                                // notification is marked seen at once and no badge
                                                // is shown.
                                                if (activity.notificationsVisible) {
                                                    activity.preferences.edit().putLong("last_notification", snapshotDocumentSnapshot.b * 1000).putBoolean("last_notification_seen", true).apply();

                                                    activity.showNotificationBadge(false);
                                                } else {
                                                    activity.preferences.edit().putLong("last_notification", snapshotDocumentSnapshot.b * 1000).putBoolean("last_notification_seen", false).apply();

                                                    activity.showNotificationBadge(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case 2:
                                N3.p_2 dataDocumentDataReceiver = dc.b.f();

                                if (dataDocumentDataReceiver != null) {
                                    // When the notification being removed is the latest one and it
                                    // was unseen, it is marked seen and the badge is cleared.
                                    if (activity.preferences.getLong("last_notification", 0) == dataDocumentDataReceiver.b * 1000 && !activity.preferences.getBoolean("last_notification_seen", true)) {
                                        activity.preferences.edit().putBoolean("last_notification_seen", true).apply();

                                        activity.showNotificationBadge(false);
                                    }
                                }
                                break;
                        }
                    }
                }
                break;

            default:
                z4.F_2 value3 = (z4.F_2) x;

                if (value3 != null) {
                    for (z4.c_2 dc : (List<z4.c_2>) value3.a()) {
                        switch (z.f_2.d(dc.a)) {
                            case 0:
                                if (!value3.isEmpty()) {
                                    z4.i_2 dataDocumentData = (z4.i_2) value3.b().get(0);

                                    // Same as mode 1, but this matches question_user_id, the owner
                                    // of the question, instead of the reply target.
                                    if (dc.b.e("question_user_id") != null && Objects.equals(dc.b.e("question_user_id"), ((Z3.e_2) activity.currentUser).c.b)) {
                                        N3.p_2 snapshotDocumentSnapshot = dataDocumentData.f();

                                        if (snapshotDocumentSnapshot != null) {
                                            if (activity.preferences.getLong("last_notification", 0) < snapshotDocumentSnapshot.b * 1000) {
                                                if (activity.notificationsVisible) {
                                                    activity.preferences.edit().putLong("last_notification", snapshotDocumentSnapshot.b * 1000).putBoolean("last_notification_seen", true).apply();

                                                    activity.showNotificationBadge(false);
                                                } else {
                                                    activity.preferences.edit().putLong("last_notification", snapshotDocumentSnapshot.b * 1000).putBoolean("last_notification_seen", false).apply();

                                                    activity.showNotificationBadge(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case 2:
                                N3.p_2 dataDocumentDataReceiver2 = dc.b.f();

                                if (dataDocumentDataReceiver2 != null) {
                                    if (activity.preferences.getLong("last_notification", 0) == dataDocumentDataReceiver2.b * 1000 && !activity.preferences.getBoolean("last_notification_seen", true)) {
                                        activity.preferences.edit().putBoolean("last_notification_seen", true).apply();

                                        activity.showNotificationBadge(false);
                                    }
                                }
                                break;
                        }
                    }
                }
                break;
        }
    }
}
