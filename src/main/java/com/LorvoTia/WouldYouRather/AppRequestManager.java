/*
 * Request manager that returns its builders typed as AppRequestBuilder. as creates one from the
 * inherited fields b and c plus this manager, k asks as for Drawable, and the other overrides cast
 * the superclass result. v makes sure only AppRequestOptions reach the superclass, copying any
 * other options into a new instance first.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class AppRequestManager extends com.bumptech.glide.RequestManager {

    public AppRequestManager(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle, com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder as(Class cls) {
        // b and c go into the first and fourth constructor slots, which AppRequestBuilder passes
        // on as the Glide instance and the context.
        return new AppRequestBuilder(this.b, this, cls, this.c);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder k() {
        return (AppRequestBuilder) as(Drawable.class);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder g() {
        return (AppRequestBuilder) super.g();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Drawable drawable) {
        return (AppRequestBuilder) super.load(drawable);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Object obj) {
        return (AppRequestBuilder) super.load(obj);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(String str) {
        return (AppRequestBuilder) super.load(str);
    }

    @Override
    public final void v(K1.g_2 options) {
        // Options already of this type pass through unchanged; others are copied by applyFrom into
        // a fresh AppRequestOptions, so super.v always receives this subclass.
        if (options instanceof AppRequestOptions) {
            super.v(options);
        } else {
            super.v(new AppRequestOptions().applyFrom(options));
        }
    }
}
