/*
 * Runs when Glide finishes decoding the picked photo and turns a successful decode into an upload.
 * It opens the same uri again as a stream, keeps it on the fragment, shows the image and starts
 * the Storage write. Both callbacks return false, so Glide still delivers the result or the error
 * to its target as usual.
 */
package app.upload;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.profile.ProfileFragment;
import app.tasks2.QuestionWriteListener;

import com.LorvoTia.WouldYouRather.AppUtils;
import com.LorvoTia.WouldYouRather.StringResourceIds;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnCompleteListener;

import java.io.IOException;

import uploads.UploadCallback;

/**
 * Glide listener of the cropped profile photo (ProfileResultCallback preloads it). Once the image
 * decodes, it is shown, and the file is uploaded to the user's photo in Storage
 * (users/images/{uid}.jpg); UploadCallback and QuestionWriteListener finish the change.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {

    public final ProfileFragment fragment;
    public final Uri uri;

    public ImageLoadListener(ProfileFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
        // The progress reset and the message happen only while the view exists.
        if (fragment.binding != null) {
            fragment.binding.progressBar.setVisibility(View.GONE);
            AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_image_cant_open, fragment.activity, Toast.LENGTH_SHORT);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
        // Without a view or a signed-in user, nothing is uploaded; the decoded image is still
        // handed to the target.
        if (fragment.binding == null || fragment.activity.user == null) {
            return false;
        }
        try {
            fragment.stream = fragment.activity.getContentResolver().openInputStream(uri);
        } catch (IOException e) {
            Log.e("FragmentProfile", "An error occurred", e);
        }
        // A null stream, which openInputStream can return, stops here with the same message as a
        // failed decode.
        if (fragment.stream == null) {
            fragment.binding.progressBar.setVisibility(View.GONE);
            AppUtils.showToastWithResource(fragment.activity, StringResourceIds.profile_profile_image_cant_open, fragment.activity, Toast.LENGTH_SHORT);
            return false;
        }
        fragment.binding.profileImage.setImageDrawable(resource);
        // The image is shown at once, and the progress bar stays visible while the upload runs.
        fragment.binding.progressBar.setVisibility(View.VISIBLE);
        fragment.parentFragment.isSaving = false;
        UploadCallback uploadCallback = new UploadCallback(fragment);
        // The success listener and the completion listener share one UploadCallback.
        // QuestionWriteListener in mode 8 also receives the drawable and the uri to finish the
        // change.
        fragment.activity.getUserStorageReference(fragment.activity.user.getUid())
                .putStream(fragment.stream)
                .addOnSuccessListener(uploadCallback)
                .addOnCompleteListener((OnCompleteListener) new QuestionWriteListener(uploadCallback, resource, uri, 8));
        return false;
    }
}
