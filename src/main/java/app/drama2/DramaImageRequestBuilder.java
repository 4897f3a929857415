/*
 * Extends o from the Glide package, and each override returns a DramaImageRequestBuilder, so a
 * chain of calls started from DramaImageRequestManager keeps this type. Most overrides call the
 * same superclass method and cast the result, and the few that route to a different inherited
 * method are noted where they occur. The constructor passes its four arguments straight to the
 * superclass and adds no state of its own. Each cast needs the superclass to return an instance of
 * this class.
 */
package app.drama2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import cb.n;

import com.bumptech.glide.o;
import com.bumptech.glide.q_2;

public final class DramaImageRequestBuilder extends o {
    public DramaImageRequestBuilder(com.bumptech.glide.c_2 glide, q_2 requestManager, Class resourceClass, Context context) {
        super(glide, requestManager, resourceClass, context);
    }

    @Override
    public final ub.a_2 A(Resources.Theme theme) {
        return (DramaImageRequestBuilder) super.A(theme);
    }

    /**
     * Calls the inherited C with true as its second argument instead of super.B, then casts as the
     * other overrides do.
     */
    @Override
    public final ub.a_2 B(n transformation) {
        return (DramaImageRequestBuilder) C(transformation, true);
    }

    @Override
    public final ub.a_2 G() {
        return (DramaImageRequestBuilder) super.G();
    }

    @Override
    public final o H(ub.f_2 listener) {
        return (DramaImageRequestBuilder) super.H(listener);
    }

    @Override
    public final o I_3(ub.a_2 options) {
        return (DramaImageRequestBuilder) super.I_3(options);
    }

    @Override
    public final o L_3() {
        return (DramaImageRequestBuilder) super.L_3();
    }

    @Override
    public final o M(o other) {
        return (DramaImageRequestBuilder) super.M(other);
    }

    @Override
    public final o P(ub.f_2 listener) {
        return (DramaImageRequestBuilder) super.P(listener);
    }

    @Override
    public final o Q(Uri uri) {
        return (DramaImageRequestBuilder) super.Q(uri);
    }

    @Override
    public final o R(Integer resourceId) {
        return (DramaImageRequestBuilder) super.R(resourceId);
    }

    /**
     * S and T both route through the inherited U, so an object model and a string model take the
     * same path.
     */
    @Override
    public final o S(Object model) {
        return (DramaImageRequestBuilder) U(model);
    }

    @Override
    public final o T(String model) {
        return (DramaImageRequestBuilder) U(model);
    }

    @Override
    public final o V(o other) {
        return (DramaImageRequestBuilder) super.V(other);
    }

    @Override
    public final o W(nb.c_2 transitionOptions) {
        return (DramaImageRequestBuilder) super.W(transitionOptions);
    }

    /**
     * Delegates to super.I_3 rather than super.a, so a and I_3 behave the same here.
     */
    @Override
    public final ub.a_2 a(ub.a_2 options) {
        return (DramaImageRequestBuilder) super.I_3(options);
    }

    /**
     * clone, f_4 and L_3 all end in super.L_3 cast to this class.
     */
    @Override
    public final Object clone() {
        return (DramaImageRequestBuilder) super.L_3();
    }

    @Override
    public final ub.a_2 e() {
        return (DramaImageRequestBuilder) super.e();
    }

    @Override
    public final ub.a_2 f_4() {
        return (DramaImageRequestBuilder) super.L_3();
    }

    @Override
    public final ub.a_2 g(Class resourceClass) {
        return (DramaImageRequestBuilder) super.g(resourceClass);
    }

    @Override
    public final ub.a_2 h(eb.k_2 strategy) {
        return (DramaImageRequestBuilder) super.h(strategy);
    }

    @Override
    public final ub.a_2 i() {
        return (DramaImageRequestBuilder) super.i();
    }

    /**
     * Stores the strategy through x under the fixed key lb.m_2.g instead of calling super.j.
     */
    @Override
    public final ub.a_2 j(lb.m_2 strategy) {
        return (DramaImageRequestBuilder) x(lb.m_2.g, strategy);
    }

    @Override
    public final ub.a_2 k(int resourceId) {
        return (DramaImageRequestBuilder) super.k(resourceId);
    }

    /**
     * Sets the inherited flag o directly and returns this, with no superclass call.
     */
    @Override
    public final ub.a_2 n() {
        o = true;
        return this;
    }

    @Override
    public final ub.a_2 o() {
        return (DramaImageRequestBuilder) super.o();
    }

    @Override
    public final ub.a_2 p() {
        return (DramaImageRequestBuilder) super.p();
    }

    @Override
    public final ub.a_2 q() {
        return (DramaImageRequestBuilder) super.q();
    }

    @Override
    public final ub.a_2 s(int width, int height) {
        return (DramaImageRequestBuilder) super.s(width, height);
    }

    @Override
    public final ub.a_2 t(int resourceId) {
        return (DramaImageRequestBuilder) super.t(resourceId);
    }

    @Override
    public final ub.a_2 u(com.bumptech.glide.k_2 priority) {
        return (DramaImageRequestBuilder) super.u(priority);
    }

    @Override
    public final ub.a_2 x(cb.i_2 option, Object value) {
        return (DramaImageRequestBuilder) super.x(option, value);
    }

    @Override
    public final ub.a_2 y(cb.f_2 signature) {
        return (DramaImageRequestBuilder) super.y(signature);
    }

    @Override
    public final ub.a_2 z() {
        return (DramaImageRequestBuilder) super.z();
    }
}
