/*
 * Subclass of ub.g_2 that keeps the GlideRequestOptions type through chained calls: each override
 * calls the superclass method and casts, except where noted. DramaImageRequestManager.r converts
 * any other options into this class through withOptions, so the manager's stored options are
 * always of this class. Each cast holds only while the superclass returns an instance of this
 * class.
 */
package app.drama2;

import android.content.res.Resources;

import cb.n;

public final class GlideRequestOptions extends ub.g_2 {

    @Override
    public final ub.a_2 A(Resources.Theme theme) {
        return (GlideRequestOptions) super.A(theme);
    }

    @Override
    public final ub.a_2 B(n transformation) {
        return (GlideRequestOptions) C(transformation, true);
    }

    @Override
    public final ub.a_2 F(n[] transformations) {
        throw null;
    }

    @Override
    public final ub.a_2 G() {
        return (GlideRequestOptions) super.G();
    }

    /**
     * Applies the given options through super.a and returns the result cast to this class.
     * DramaImageRequestManager.r calls it on a fresh instance.
     */
    public final GlideRequestOptions withOptions(ub.g_2 requestOptions) {
        return (GlideRequestOptions) super.a(requestOptions);
    }

    @Override
    public final ub.a_2 a(ub.a_2 options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public final ub.a_2 c() {
        return (GlideRequestOptions) super.c();
    }

    @Override
    public final Object clone() {
        return (GlideRequestOptions) super.f_4();
    }

    @Override
    public final ub.a_2 f_4() {
        return (GlideRequestOptions) super.f_4();
    }

    @Override
    public final ub.a_2 g(Class resourceClass) {
        return (GlideRequestOptions) super.g(resourceClass);
    }

    @Override
    public final ub.a_2 h(eb.k_2 strategy) {
        return (GlideRequestOptions) super.h(strategy);
    }

    @Override
    public final ub.a_2 j(lb.m_2 strategy) {
        return (GlideRequestOptions) x(lb.m_2.g, strategy);
    }

    @Override
    public final ub.a_2 k(int resourceId) {
        return (GlideRequestOptions) super.k(resourceId);
    }

    @Override
    public final ub.a_2 n() {
        o = true;
        return this;
    }

    @Override
    public final ub.a_2 o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public final ub.a_2 p() {
        return (GlideRequestOptions) super.p();
    }

    @Override
    public final ub.a_2 q() {
        return (GlideRequestOptions) super.q();
    }

    @Override
    public final ub.a_2 s(int width, int height) {
        return (GlideRequestOptions) super.s(width, height);
    }

    @Override
    public final ub.a_2 t(int resourceId) {
        return (GlideRequestOptions) super.t(resourceId);
    }

    @Override
    public final ub.a_2 u(com.bumptech.glide.k_2 priority) {
        return (GlideRequestOptions) super.u(priority);
    }

    @Override
    public final ub.a_2 x(cb.i_2 option, Object value) {
        return (GlideRequestOptions) super.x(option, value);
    }

    @Override
    public final ub.a_2 y(cb.f_2 signature) {
        return (GlideRequestOptions) super.y(signature);
    }

    @Override
    public final ub.a_2 z() {
        return (GlideRequestOptions) super.z();
    }
}
