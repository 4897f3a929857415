/*
 * Extends q_2 so that the builders it hands out are DramaImageRequestBuilder instances. b creates
 * them, and f reaches b through b(Drawable.class), while the other factory overrides cast what the
 * superclass returns. r ensures the stored options are a GlideRequestOptions.
 */
package app.drama2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.o;
import com.bumptech.glide.q_2;

import com.bumptech.glide.manager.RequestManagerTreeNode;

public final class DramaImageRequestManager extends q_2 {
    public DramaImageRequestManager(com.bumptech.glide.c_2 glide, com.bumptech.glide.manager.Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final o b(Class resourceClass) {
        return new DramaImageRequestBuilder(this.b, this, resourceClass, this.c);
    }

    @Override
    public final o d() {
        return (DramaImageRequestBuilder) super.d();
    }

    @Override
    public final o f() {
        return (DramaImageRequestBuilder) b(Drawable.class);
    }

    @Override
    public final o l(Uri uri) {
        return (DramaImageRequestBuilder) super.l(uri);
    }

    @Override
    public final o m(Integer resourceId) {
        return (DramaImageRequestBuilder) super.m(resourceId);
    }

    @Override
    public final o n(Object model) {
        return (DramaImageRequestBuilder) super.n(model);
    }

    @Override
    public final o o(String model) {
        return (DramaImageRequestBuilder) super.o(model);
    }

    @Override
    public final void r(ub.g_2 requestOptions) {
        if (requestOptions instanceof GlideRequestOptions) {
            super.r(requestOptions);
        } else {
            super.r((new GlideRequestOptions()).withOptions(requestOptions));
        }
    }
}
