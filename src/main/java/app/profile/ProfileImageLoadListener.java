/*
 * Watches the Glide load of the profile photo and, on success, keeps the drawable on the parent
 * FragmentUserProfile so ProfileFragment can show it on later views without a new request.
 */
package app.profile;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;

public final class ProfileImageLoadListener implements RequestListener<Drawable> {

    public final ProfileFragment fragment;

    public ProfileImageLoadListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide go on and show the error drawable set on the request.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // cache the loaded photo in the parent fragment
        Drawable drawable = (Drawable) resource;
        fragment.parentFragment.profileDrawable = drawable;
        // Returning false leaves it to Glide to put the drawable into the image view; the listener
        // only keeps a reference.
        return false;
    }
}
