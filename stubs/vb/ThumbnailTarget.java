// Stands in for the obfuscated preload target of the app's Glide build (renamed, not served in this form): loads at full size into no view, then frees the resource.
package vb;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.q_2;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ThumbnailTarget extends CustomTarget<Object> {
    private final q_2 requestManager;

    public ThumbnailTarget(q_2 requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public void onResourceReady(Object resource, Transition<? super Object> transition) {
        // Cleared after the callback returns, as the resource is still in use until then.
        new Handler(Looper.getMainLooper()).post(() -> requestManager.glide().clear(this));
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
