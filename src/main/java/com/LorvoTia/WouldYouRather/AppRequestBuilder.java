/*
 * Request builder subclass whose overrides each return AppRequestBuilder instead of the base type,
 * so chained calls keep this class. Most call the same-named superclass method and cast the
 * result. Some route elsewhere: clone and e_3 both use J_4, a uses G_4, load(Object) and
 * load(String) use S, and A and h call C and w with fixed arguments. l sets the inherited flag p
 * itself. AppRequestManager.as creates these builders.
 */
package com.LorvoTia.WouldYouRather;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class AppRequestBuilder extends com.bumptech.glide.RequestBuilder {

    /**
     * Passes the Glide instance, owning request manager, resource class and context unchanged to
     * the base builder.
     */
    public AppRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public final K1.a_2 A(C1.j_2 transformation) {
        // Passes true as the second argument to C; no other override here adds a fixed flag of its
        // own.
        return (AppRequestBuilder) C(transformation, true);
    }

    @Override
    public final K1.a_2 a(K1.a_2 options) {
        // Both a and G_4 end in super.G_4, so options given through either take the same path.
        return (AppRequestBuilder) super.G_4(options);
    }

    @Override
    public final K1.a_2 c() {
        return (AppRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone returns what J_4 returns, cast to this class, instead of using Object.clone; e_3
        // below does the same.
        return (AppRequestBuilder) super.J_4();
    }

    @Override
    public final K1.a_2 e_3() {
        return (AppRequestBuilder) super.J_4();
    }

    @Override
    public final K1.a_2 E() {
        return (AppRequestBuilder) super.E();
    }

    @Override
    public final K1.a_2 f(Class cls) {
        return (AppRequestBuilder) super.f(cls);
    }

    @Override
    public final K1.a_2 g(v1.j_2 strategy) {
        return (AppRequestBuilder) super.g(strategy);
    }

    @Override
    public final K1.a_2 h(C1.o_2 downsample) {
        // Stores the downsample value through w under the fixed option C1.o_2.g.
        return (AppRequestBuilder) w(C1.o_2.g, downsample);
    }

    @Override
    public final K1.a_2 i() {
        return (AppRequestBuilder) super.i();
    }

    @Override
    public final K1.a_2 l() {
        // Sets p on this builder and returns it without calling the superclass.
        this.p = true;
        return this;
    }

    @Override
    public final K1.a_2 m() {
        return (AppRequestBuilder) super.m();
    }

    @Override
    public final K1.a_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public final K1.a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    @Override
    public final K1.a_2 q(int width, int height) {
        return (AppRequestBuilder) super.q(width, height);
    }

    @Override
    public final K1.a_2 r(int value) {
        return (AppRequestBuilder) super.r(value);
    }

    @Override
    public final K1.a_2 s(O0.e_2 value) {
        return (AppRequestBuilder) super.s(value);
    }

    @Override
    public final K1.a_2 t() {
        return (AppRequestBuilder) super.t();
    }

    @Override
    public final K1.a_2 w(t1.h option, Object value) {
        return (AppRequestBuilder) super.w(option, value);
    }

    @Override
    public final K1.a_2 x(t1.e_2 key) {
        return (AppRequestBuilder) super.x(key);
    }

    @Override
    public final K1.a_2 y() {
        return (AppRequestBuilder) super.y();
    }

    @Override
    public final K1.a_2 z(Resources.Theme theme) {
        return (AppRequestBuilder) super.z(theme);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder F(K1.f_2 listener) {
        return (AppRequestBuilder) super.F(listener);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder G_4(K1.a_2 options) {
        return (AppRequestBuilder) super.G_4(options);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder J_4() {
        return (AppRequestBuilder) super.J_4();
    }

    @Override
    public final com.bumptech.glide.RequestBuilder M(K1.f_2 listener) {
        return (AppRequestBuilder) super.M(listener);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(Drawable drawable) {
        // Drawable, Uri and Integer loads keep the superclass path and only cast the result.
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
        // Object and String loads both go through S instead of the superclass load.
        return (AppRequestBuilder) S(obj);
    }

    @Override
    public final com.bumptech.glide.RequestBuilder load(String str) {
        return (AppRequestBuilder) S(str);
    }
}
