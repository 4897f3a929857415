// Stands in for the obfuscated request builder of the app's Glide build (renamed, not served in this form): gathers the model, options and listeners, then hands the request to Glide.
package com.bumptech.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import ub.a_2;
import ub.f_2;

@SuppressWarnings({"rawtypes", "unchecked"})
public class o extends a_2 {
    public final c_2 glide;
    /** The request manager that made this builder. */
    public final q_2 u;
    public final Class resourceClass;
    public final Context context;
    private Object model;
    private List<RequestListener> listeners = new ArrayList<>();
    private o thumbnail;
    private o error;
    private nb.c_2 transition;

    public o(c_2 glide, q_2 requestManager, Class resourceClass, Context context) {
        this.glide = glide;
        this.u = requestManager;
        this.resourceClass = resourceClass;
        this.context = context;
        if (requestManager.requestOptions != null) {
            super.a(requestManager.requestOptions);
        }
    }

    public o H(f_2 listener) {
        return H((RequestListener) listener);
    }

    public o H(RequestListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    public o I_3(a_2 options) {
        super.a(options);
        return this;
    }

    /** Applies options built with Glide's own API. */
    public o I_3(BaseRequestOptions<?> options) {
        this.options = this.options.apply(options);
        return this;
    }

    public o L_3() {
        o copy = (o) super.f_4();
        copy.listeners = new ArrayList<>(listeners);
        if (thumbnail != null) {
            copy.thumbnail = thumbnail.L_3();
        }
        if (error != null) {
            copy.error = error.L_3();
        }
        return copy;
    }

    @Override
    public a_2 f_4() {
        return L_3();
    }

    public o M(o other) {
        error = other;
        return this;
    }

    public ViewTarget<ImageView, Object> N(ImageView view) {
        return build(this).into(view);
    }

    /** The executor is not handed on: Glide delivers to the main thread, as the callers ask. */
    public Target O(Target target, f_2 listener, a_2 options, Executor executor) {
        RequestBuilder request = build(options);
        if (listener != null) {
            request = request.addListener(listener);
        }
        return request.into(target);
    }

    public o P(f_2 listener) {
        return P((RequestListener) listener);
    }

    public o P(RequestListener listener) {
        listeners.clear();
        return H(listener);
    }

    public o Q(Uri uri) {
        return U(uri);
    }

    public o R(Integer resourceId) {
        // The id is kept as a plain model and later passed to Glide's load(Object), so in this
        // stub no resource signature is applied, unlike Glide, whose load(Integer) also applies a
        // signature tied to the app's resources.
        return U(resourceId);
    }

    public o S(Object model) {
        return U(model);
    }

    public o T(String model) {
        return U(model);
    }

    public o U(Object model) {
        this.model = model;
        return this;
    }

    public o V(o other) {
        thumbnail = other;
        return this;
    }

    public o W(nb.c_2 transitionOptions) {
        transition = transitionOptions;
        return this;
    }

    private RequestBuilder build(a_2 with) {
        RequestBuilder request = u.glide().as(resourceClass).load(model).apply(with.options);
        if (transition != null) {
            request = request.transition(transition.options);
        }
        for (RequestListener listener : listeners) {
            request = request.addListener(listener);
        }
        if (thumbnail != null) {
            request = request.thumbnail(thumbnail.build(thumbnail));
        }
        if (error != null) {
            request = request.error(error.build(error));
        }
        return request;
    }
}
