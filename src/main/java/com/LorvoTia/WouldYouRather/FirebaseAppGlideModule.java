package com.LorvoTia.WouldYouRather;

import android.content.Context;

import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

public class FirebaseAppGlideModule extends w3.b_2 {

    @Override
    public final void A(Context context, com.bumptech.glide.Glide glide, com.bumptech.glide.Registry registry) {
        // Lets Glide load a StorageReference as an InputStream.
        registry.a(StorageReference.class, InputStream.class, new n3.e_2(25));
    }
}
