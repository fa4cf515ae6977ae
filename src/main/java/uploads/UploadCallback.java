/*
 * Runs after the profile photo upload succeeds and records one current time in two preference keys
 * and in the two matching fields of the owner fragment's activity.
 */
package uploads;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.UploadTask;

import app.profile.ProfileFragment;

/**
 * Success listener of the profile photo upload: stamps the photo-change time (preference and the
 * activity's Glide signatures), so every image of the user's photo loads the new file.
 * QuestionWriteListener (its else-kind) reads owner to finish the change.
 */
public final class UploadCallback implements OnSuccessListener<UploadTask.TaskSnapshot> {

    public final ProfileFragment owner;

    public UploadCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(UploadTask.TaskSnapshot snapshot) {
        // One reading of the clock feeds all four writes, so the preference and in-memory values
        // agree; apply updates the preferences in memory at once and writes them to disk in the
        // background.
        long now = System.currentTimeMillis();
        owner.activity.sharedPreferences.edit()
                .putLong("timestamp_user_profile_photo_change", now)
                .putLong("saved_signature", now)
                .apply();
        owner.activity.timestampProfilePhotoChange = now;
        owner.activity.savedSignature = now;
    }
}
