// Stand-in for the Storage server's download URLs: the app loads other users' photos and question
// images with Glide by their download URL (https://firebasestorage.googleapis.com/v0/b/<bucket>/o/
// <escaped path>?alt=media). There is no server here, so this Glide module serves those URLs from
// the Storage stand-in's bytes, through FirebaseUI's loader stand-in.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.LibraryGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;

import java.io.InputStream;

@GlideModule
public final class DownloadUrlGlideModule extends LibraryGlideModule {
    static final String PREFIX = "https://firebasestorage.googleapis.com/v0/b/";

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.prepend(String.class, InputStream.class, new ModelLoaderFactory<String, InputStream>() {
            @NonNull
            @Override
            public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
                return new UrlLoader();
            }

            @Override
            public void teardown() {
            }
        });
    }

    static final class UrlLoader implements ModelLoader<String, InputStream> {
        private final FirebaseImageLoader storage = new FirebaseImageLoader();

        @Override
        public boolean handles(@NonNull String url) {
            return url.startsWith(PREFIX) && url.contains("/o/");
        }

        @Override
        public LoadData<InputStream> buildLoadData(@NonNull String url, int width, int height, @NonNull Options options) {
            // getPath() drops the query, including alt and any token, so the object is found by
            // its path alone.
            String path = Uri.decode(Uri.parse(url).getPath().replaceFirst("^.*?/o/", ""));
            return storage.buildLoadData(FirebaseStorage.getInstance().getReference().child(path), width, height, options);
        }
    }
}
