/*
 * Glide module that registers FirebaseImageLoader's factory so Glide can load StorageReference
 * models as InputStreams. Using append leaves any loaders already registered for that pair in
 * place and ahead of this one.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Context;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

@GlideModule
public class FirebaseAppGlideModule extends AppGlideModule {

    @Override
    public final void registerComponents(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
        registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
    }
}
