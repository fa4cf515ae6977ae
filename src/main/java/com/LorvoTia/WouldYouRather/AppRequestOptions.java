/*
 * Options subclass whose overrides return AppRequestOptions, so chained option calls keep this
 * type. Most call the same-named superclass method and cast the result. Exceptions: clone and e_3
 * both use super.e_3, A calls C with true, h stores the downsample through w under C1.o_2.g, and l
 * sets p directly. applyFrom is a typed entry to a that AppRequestManager.v uses to copy other
 * options into this class.
 */
package com.LorvoTia.WouldYouRather;

import android.content.res.Resources;

public final class AppRequestOptions extends K1.g_2 {

    @Override
    public final K1.a_2 A(C1.j_2 transformation) {
        return (AppRequestOptions) C(transformation, true);
    }

    @Override
    public final K1.a_2 a(K1.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    /**
     * Calls super.a on this instance with the given options and returns the result typed as this
     * class; AppRequestManager.v relies on it when it receives options of another class.
     */
    public final AppRequestOptions applyFrom(K1.g_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public final K1.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public final Object clone() {
        // clone returns super.e_3 cast to this class instead of using Object.clone, matching e_3
        // below.
        return (AppRequestOptions) super.e_3();
    }

    @Override
    public final K1.a_2 e_3() {
        return (AppRequestOptions) super.e_3();
    }

    @Override
    public final K1.a_2 E() {
        return (AppRequestOptions) super.E();
    }

    @Override
    public final K1.a_2 f(Class cls) {
        return (AppRequestOptions) super.f(cls);
    }

    @Override
    public final K1.a_2 g(v1.j_2 strategy) {
        return (AppRequestOptions) super.g(strategy);
    }

    @Override
    public final K1.a_2 h(C1.o_2 downsample) {
        return (AppRequestOptions) w(C1.o_2.g, downsample);
    }

    @Override
    public final K1.a_2 l() {
        // Sets p and returns this without calling the superclass.
        this.p = true;
        return this;
    }

    @Override
    public final K1.a_2 m() {
        return (AppRequestOptions) super.m();
    }

    @Override
    public final K1.a_2 n() {
        return (AppRequestOptions) super.n();
    }

    @Override
    public final K1.a_2 o() {
        return (AppRequestOptions) super.o();
    }

    @Override
    public final K1.a_2 q(int width, int height) {
        return (AppRequestOptions) super.q(width, height);
    }

    @Override
    public final K1.a_2 r(int value) {
        return (AppRequestOptions) super.r(value);
    }

    @Override
    public final K1.a_2 s(O0.e_2 value) {
        return (AppRequestOptions) super.s(value);
    }

    @Override
    public final K1.a_2 t() {
        return (AppRequestOptions) super.t();
    }

    @Override
    public final K1.a_2 w(t1.h option, Object value) {
        return (AppRequestOptions) super.w(option, value);
    }

    @Override
    public final K1.a_2 x(t1.e_2 key) {
        return (AppRequestOptions) super.x(key);
    }

    @Override
    public final K1.a_2 y() {
        return (AppRequestOptions) super.y();
    }

    @Override
    public final K1.a_2 z(Resources.Theme theme) {
        return (AppRequestOptions) super.z(theme);
    }
}
