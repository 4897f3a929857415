// Stands in for the obfuscated request manager of the app's Glide build (renamed, not served in this form): hands out builders, which load through Glide's own request manager for the context.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import ub.g_2;

public class q_2 {
    public final c_2 b;
    public final Context c;
    public final Lifecycle d;
    public final RequestManagerTreeNode treeNode;
    /** The options every builder starts from. */
    public g_2 requestOptions;

    public q_2(c_2 glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        this.b = glide;
        this.d = lifecycle;
        this.treeNode = treeNode;
        this.c = context;
        r(new g_2());
    }

    /** Glide's request manager for this context; it follows the context's lifecycle. */
    public RequestManager glide() {
        return Glide.with(c);
    }

    public o b(Class resourceClass) {
        return new o(b, this, resourceClass, c);
    }

    public o d() {
        return b(Bitmap.class);
    }

    public o f() {
        return b(Drawable.class);
    }

    public o l(Uri uri) {
        return f().Q(uri);
    }

    public o m(Integer resourceId) {
        return f().R(resourceId);
    }

    public o n(Object model) {
        return f().S(model);
    }

    public o o(String model) {
        return f().T(model);
    }

    public void r(g_2 options) {
        requestOptions = (g_2) options.f_4();
    }
}
