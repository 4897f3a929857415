// Stands in for the obfuscated base request options of the app's Glide build (renamed, not served in this form): every option goes into a Glide RequestOptions.
package ub;

import android.content.res.Resources;

import app.request.BaseImageLoadOptions;

import com.bumptech.glide.k_2;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2 extends BaseImageLoadOptions implements Cloneable {
    /** The options as Glide takes them. */
    public RequestOptions options = new RequestOptions();
    /** Locked. */
    public boolean o;

    public a_2 A(Resources.Theme theme) {
        options = options.theme(theme);
        return this;
    }

    public a_2 B(cb.n transformation) {
        return C(transformation, true);
    }

    public a_2 C(cb.n transformation, boolean required) {
        Transformation t = (Transformation) transformation.instance;
        options = required ? options.transform(t) : options.optionalTransform(t);
        return this;
    }

    public a_2 F(cb.n[] transformations) {
        Transformation[] ts = new Transformation[transformations.length];
        for (int i = 0; i < ts.length; i++) {
            ts[i] = (Transformation) transformations[i].instance;
        }
        options = options.transform(ts);
        return this;
    }

    public a_2 G() {
        options = options.useAnimationPool(true);
        return this;
    }

    public a_2 a(a_2 other) {
        options = options.apply(other.options);
        return this;
    }

    public a_2 c() {
        options = options.centerCrop();
        return this;
    }

    @Override
    public Object clone() {
        return f_4();
    }

    public a_2 e() {
        options = options.circleCrop();
        return this;
    }

    public a_2 f_4() {
        try {
            a_2 copy = (a_2) super.clone();
            copy.options = options.clone();
            copy.o = false;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public a_2 g(Class resourceClass) {
        options = options.decode(resourceClass);
        return this;
    }

    public a_2 h(eb.k_2 strategy) {
        options = options.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public a_2 i() {
        options = options.dontAnimate();
        return this;
    }

    public a_2 j(lb.m_2 strategy) {
        return x(lb.m_2.g, strategy);
    }

    public a_2 k(int resourceId) {
        options = options.error(resourceId);
        return this;
    }

    // Locking here only sets o, and no method in this stub checks it, so every setter still
    // changes the options after n(). Glide's own request options instead throw
    // IllegalStateException on any change once locked, until a clone is taken.
    public a_2 n() {
        o = true;
        return this;
    }

    public a_2 o() {
        options = options.optionalCenterCrop();
        return this;
    }

    public a_2 p() {
        options = options.optionalCenterInside();
        return this;
    }

    public a_2 q() {
        options = options.optionalFitCenter();
        return this;
    }

    public a_2 s(int width, int height) {
        options = options.override(width, height);
        return this;
    }

    public a_2 t(int resourceId) {
        options = options.placeholder(resourceId);
        return this;
    }

    public a_2 u(k_2 priority) {
        options = options.priority(priority.glide());
        return this;
    }

    @Override
    public BaseImageLoadOptions priority(k_2 priority) {
        return u(priority);
    }

    public a_2 x(cb.i_2 option, Object value) {
        Object v = value instanceof lb.m_2 ? ((lb.m_2) value).strategy : value;
        options = options.set((Option) option.option, v);
        return this;
    }

    public a_2 y(cb.f_2 signature) {
        options = options.signature(signature);
        return this;
    }

    public a_2 z() {
        options = options.skipMemoryCache(true);
        return this;
    }
}
