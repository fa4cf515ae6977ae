/*
 * Handles the two results registered by ProfileFragment: kind 0 gets the storage permission answer
 * and kind 1 the cropper's result. A granted permission, or any answer from Android 10 on, goes
 * straight to launchCropper; a denial below Android 10 shows a Snackbar whose action is
 * SettingsClickListener kind 0. A cropped image is size-checked and preloaded with Glide, and
 * ImageLoadListener receives the loaded result.
 */
package app.profile;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import util.FileUtils;
import app.upload.ImageLoadListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import com.canhub.cropper.CropImageView;

public final class ProfileResultCallback implements ActivityResultCallback {

    public final int kind;
    public final ProfileFragment fragment;

    public ProfileResultCallback(final ProfileFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(Object listener) {
        switch (kind) {
            // storage permission result
            case 0: {
                Boolean result = (Boolean) listener;
                ProfileFragment fragment = this.fragment;
                if (!result && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    Snackbar snackbar = Snackbar.make((DrawerLayout) fragment.activity.binding.drawerLayout, fragment.activity.getString(StringResourceIds.profile_profile_image_storage_permission), Snackbar.LENGTH_SHORT);
                    snackbar.setAction(fragment.activity.getString(StringResourceIds.profile_profile_image_storage_permission_open_settings), new SettingsClickListener(fragment, 0));
                    snackbar.show();
                } else
                    fragment.launchCropper();
            }
            // Ends the permission case so it does not fall through into the crop handling.
            break;
            // cropped image result
            default: {
                CropImageView.CropResult result = (CropImageView.CropResult) listener;
                ProfileFragment fragment = this.fragment;
                // A crop that reports an error, a finishing or destroyed activity, or a torn-down
                // view with binding null ends the callback without a message.
                if (result.getError() == null && !fragment.activity.isFinishing() && !fragment.activity.isDestroyed() && fragment.binding != null) {
                    final Uri imageUri = result.getUriContent();
                    // The size check below allows at most 1024 * 1024 * 10 = 10,485,760 bytes; a
                    // file of exactly that size passes, and one byte more gets the too-big toast.
                    if (imageUri == null) {
                        AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_image_problem, fragment.activity, Toast.LENGTH_SHORT);
                        ((ProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                    } else if (FileUtils.getFileSize(fragment.activity.getContentResolver(), imageUri) <= 1024 * 1024 * 10) {
                        // preload decodes into Glide's cache without a target; unlike the two
                        // failure branches, this path does not hide the progress bar.
                        Glide.with(fragment.activity).load(imageUri).centerCrop().listener(new ImageLoadListener(fragment, imageUri)).preload();
                    } else {
                        ((ProgressBar) fragment.binding.progressBar).setVisibility(View.GONE);
                        AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_image_file_size_too_big, fragment.activity, Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }
}
