package app.profile;

import android.graphics.drawable.Drawable;

import engine.GlideResource;

import request.ImageRequestListener;

import target.ImageTarget;

/**
 * Caches the profile photo in the parent fragment so later views can reuse it without reloading.
 */
public final class ProfileImageLoadListener implements ImageRequestListener {

    public final ProfileFragment fragment;

    public ProfileImageLoadListener(final ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadFailed(GlideResource e, ImageTarget target) {
    }

    @Override
    public boolean onImageReady(Object resource, Object model, ImageTarget target, int dataSource) {
        // cache the loaded photo in the parent fragment
        Drawable drawable = (Drawable) resource;
        fragment.parentFragment.profileDrawable = drawable;
        // Returning false lets Glide still put the drawable into the target view.
        return false;
    }
}
