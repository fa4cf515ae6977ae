/*
 * Reacts to Firestore query snapshots for the main activity, with the mode fixed at construction.
 * Mode 0 takes the first document of the user query and mirrors its name, coins, favorites and
 * change times into the view model, the header and SharedPreferences. While userReloaded is false
 * it also clears a stale messaging token, reloads the user and syncs the language field. Mode 1
 * and the default both drive the notification dot from document changes, for replies to the user
 * and for items on the user's questions. Both keep the newest notification time and a seen flag in
 * preferences.
 */
package com.LorvoTia.WouldYouRather;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.model.User;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

public final class MainDataListener implements EventListener<QuerySnapshot> {
    public final int mode;
    public final ActivityMain activity;

    public MainDataListener(ActivityMain activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onEvent(QuerySnapshot x, FirebaseFirestoreException e) {
        ActivityMain activity = this.activity;

        switch (mode) {
            case 0:
                QuerySnapshot value = x;

                // Only the first document is read. A null snapshot or an empty result leaves
                // everything unchanged.
                if (value != null && !value.getDocuments().isEmpty()) {
                    User u = (User) value.getDocuments().get(0).toObject(User.class);

                    // If toObject gives null, the whole update is skipped, including every
                    // preference write.
                    if (u != null) {
                        // A missing name falls back to "User", the same default used when
                        // "user_name" is read from preferences below.
                        if (u.getUser_name() != null) {
                            activity.viewModel.userName = u.getUser_name();
                        } else {
                            activity.viewModel.userName = "User";
                        }

                        ((TextView) activity.headerBinding.f).setText(activity.viewModel.userName);
                        ((ConstraintLayout) activity.headerBinding.d).setAlpha(1);

                        // Every preference write in this branch goes through this one editor and
                        // is committed by the single apply at the end of the branch.
                        SharedPreferences.Editor editor = activity.sharedPreferences.edit();

                        editor.putString("user_name", activity.viewModel.userName);

                        if (u.getTimestamp_user_name_change() != null) {
                            Timestamp timestampUserNameChange = u.getTimestamp_user_name_change();

                            // Timestamp seconds are turned into milliseconds and nanoseconds are
                            // dropped, so 1,700,000,000 s is stored as 1,700,000,000,000 ms.
                            editor.putLong("timestamp_user_name_change", timestampUserNameChange.getSeconds() * 1000);
                        }

                        if (u.getTimestamp_user_profile_photo_change() != null) {
                            Timestamp timestampUserProfilePhotoChange = u.getTimestamp_user_profile_photo_change();

                            editor.putLong("timestamp_user_profile_photo_change", timestampUserProfilePhotoChange.getSeconds() * 1000);

                            // The photo load gets the change time in milliseconds. When the user
                            // has no change time, 0 is passed instead and
                            // timestampProfilePhotoChange keeps its old value.
                            activity.loadProfilePhoto(timestampUserProfilePhotoChange.getSeconds() * 1000);
                            activity.timestampProfilePhotoChange = timestampUserProfilePhotoChange.getSeconds() * 1000;
                        } else {
                            activity.loadProfilePhoto(0L);
                        }

                        // The coin balance is set on the view model's counter, so anything
                        // observing that counter sees the new value.
                        activity.viewModel.getCounter().setValue(u.getCoins());

                        if (u.getFavorites() != null) {
                            // Any exception thrown in this block, for example from equals on the
                            // local list or from parsing the stored JSON, is logged, and the rest
                            // of the update still runs.
                            try {
                                if (!activity.favorites.equals(u.getFavorites())) {
                                    activity.favorites = u.getFavorites();
                                    activity.savedFavorites = u.getFavorites();

                                    // An empty list from the server replaces the in-memory lists
                                    // but is never written to "my_favorites".
                                    if (activity.favorites != null && !activity.favorites.isEmpty()) {
                                        // The local copy is rewritten only when it differs from
                                        // the new list.
                                        if (!activity.favorites.equals(activity.gson.fromJson(activity.sharedPreferences.getString("my_favorites", ""), new StringListTypeToken().getType()))) {
                                            editor.putString("my_favorites", activity.gson.toJson(activity.favorites));
                                        }
                                    }
                                }
                            } catch (Exception e2) {
                                Log.e("ActivityMain", "An error occurred", e2);
                            }
                        } else {
                            // When the server has no favorites, only savedFavorites is reset. The
                            // local favorites list and "my_favorites" keep their values.
                            activity.savedFavorites = new ArrayList();
                        }

                        // userReloaded is set by MainSuccessListener mode 0 after the reload
                        // succeeds. This block therefore runs for every snapshot that arrives
                        // before then, which can be more than one.
                        if (!activity.userReloaded) {
                            if (u.getMessaging_tokens() != null) {
                                String messagingToken = activity.sharedPreferences.getString("messaging_token", "");

                                // A stored token that the server no longer lists is cleared
                                // locally. An empty stored token is left alone.
                                if (!messagingToken.isEmpty() && !u.getMessaging_tokens().contains(messagingToken)) {
                                    editor.putString("messaging_token", "");
                                }
                            }

                            if (activity.user != null) {
                                activity.user.reload().addOnSuccessListener(new MainSuccessListener(activity, 0));

                                // This reads the name as it was before this snapshot, because the
                                // editor's new "user_name" is not applied until the end of the
                                // branch. A difference starts MainActivityTask 3 on a fresh
                                // single-thread executor.
                                if (!activity.sharedPreferences.getString("user_name", "User").equals(activity.viewModel.userName)) {
                                    MainActivityTask task = new MainActivityTask(activity, 3);

                                    Executors.newSingleThreadExecutor().execute(task);
                                }
                            }

                            // Only de, es, fr, it and pt are written as they are, and any other
                            // app language is stored as "en". So an app language of "fr" writes
                            // "fr", and "ja" writes "en".
                            if (u.getLanguage() == null || !u.getLanguage().equals(ActivityMain.appLanguage)) {
                                String language = "en";

                                if (ActivityMain.appLanguage.equals("de") || ActivityMain.appLanguage.equals("es") || ActivityMain.appLanguage.equals("fr") || ActivityMain.appLanguage.equals("it") || ActivityMain.appLanguage.equals("pt")) {
                                    language = ActivityMain.appLanguage;
                                }

                                activity.firestore.collection("users").document(activity.user.getUid()).update("language", language);
                            }
                        }

                        // Commits all the preference changes above in one asynchronous write.
                        editor.apply();
                    }
                }
                break;

            case 1:
                QuerySnapshot value2 = x;

                if (value2 != null) {
                    for (DocumentChange dc : value2.getDocumentChanges()) {
                        // DocumentChange.Type ordinals 0 and 2 are ADDED and REMOVED, so MODIFIED
                        // changes pass through without effect.
                        switch (dc.getType().ordinal()) {
                            case 0:
                                if (!value2.isEmpty()) {
                                    // The time compared is taken from the first document of the
                                    // whole snapshot. The recipient match below is checked on the
                                    // changed document itself.
                                    DocumentSnapshot dataDocumentData = value2.getDocuments().get(0);

                                    if (dc.getDocument().getString("replying_to_user_id") != null && Objects.equals(dc.getDocument().getString("replying_to_user_id"), activity.user.getUid())) {
                                        Timestamp snapshotDocumentSnapshot = dataDocumentData.getTimestamp("timestamp");

                                        if (snapshotDocumentSnapshot != null) {
                                            // Only a time later than the stored
                                            // "last_notification" counts as new. With 1,000,000 ms
                                            // stored, a document at 1,001 s gives 1,001,000 ms and
                                            // counts as newer.
                                            if (activity.sharedPreferences.getLong("last_notification", 0) < snapshotDocumentSnapshot.getSeconds() * 1000) {
                                                // While the notification view is showing, the new
                                                // time is stored as already seen and the dot is
                                                // hidden. Otherwise it is stored as unseen and the
                                                // dot is shown.
                                                if (activity.notificationsVisible) {
                                                    activity.sharedPreferences.edit().putLong("last_notification", snapshotDocumentSnapshot.getSeconds() * 1000).putBoolean("last_notification_seen", true).apply();

                                                    activity.showNotificationDot(false);
                                                } else {
                                                    activity.sharedPreferences.edit().putLong("last_notification", snapshotDocumentSnapshot.getSeconds() * 1000).putBoolean("last_notification_seen", false).apply();

                                                    activity.showNotificationDot(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case 2:
                                Timestamp dataDocumentDataReceiver = dc.getDocument().getTimestamp("timestamp");

                                if (dataDocumentDataReceiver != null) {
                                    // A removal clears the dot only when the removed document's
                                    // time equals the stored last notification and that
                                    // notification is still unseen. Because the seen flag defaults
                                    // to true, a missing flag never clears the dot.
                                    if (activity.sharedPreferences.getLong("last_notification", 0) == dataDocumentDataReceiver.getSeconds() * 1000 && !activity.sharedPreferences.getBoolean("last_notification_seen", true)) {
                                        activity.sharedPreferences.edit().putBoolean("last_notification_seen", true).apply();

                                        activity.showNotificationDot(false);
                                    }
                                }
                                break;
                        }
                    }
                }
                break;

            default:
                QuerySnapshot value3 = x;

                // Follows the same flow as mode 1, except that a change matches when its
                // "question_user_id" equals the current user's uid.
                if (value3 != null) {
                    for (DocumentChange dc : value3.getDocumentChanges()) {
                        switch (dc.getType().ordinal()) {
                            case 0:
                                if (!value3.isEmpty()) {
                                    DocumentSnapshot dataDocumentData = value3.getDocuments().get(0);

                                    if (dc.getDocument().getString("question_user_id") != null && Objects.equals(dc.getDocument().getString("question_user_id"), activity.user.getUid())) {
                                        Timestamp snapshotDocumentSnapshot = dataDocumentData.getTimestamp("timestamp");

                                        if (snapshotDocumentSnapshot != null) {
                                            if (activity.sharedPreferences.getLong("last_notification", 0) < snapshotDocumentSnapshot.getSeconds() * 1000) {
                                                if (activity.notificationsVisible) {
                                                    activity.sharedPreferences.edit().putLong("last_notification", snapshotDocumentSnapshot.getSeconds() * 1000).putBoolean("last_notification_seen", true).apply();

                                                    activity.showNotificationDot(false);
                                                } else {
                                                    activity.sharedPreferences.edit().putLong("last_notification", snapshotDocumentSnapshot.getSeconds() * 1000).putBoolean("last_notification_seen", false).apply();

                                                    activity.showNotificationDot(true);
                                                }
                                            }
                                        }
                                    }
                                }
                                break;

                            case 2:
                                Timestamp dataDocumentDataReceiver2 = dc.getDocument().getTimestamp("timestamp");

                                if (dataDocumentDataReceiver2 != null) {
                                    if (activity.sharedPreferences.getLong("last_notification", 0) == dataDocumentDataReceiver2.getSeconds() * 1000 && !activity.sharedPreferences.getBoolean("last_notification_seen", true)) {
                                        activity.sharedPreferences.edit().putBoolean("last_notification_seen", true).apply();

                                        activity.showNotificationDot(false);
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
