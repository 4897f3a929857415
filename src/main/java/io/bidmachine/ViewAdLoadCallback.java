/*
 * Load callback that attaches a loaded view to its ViewAdObject and reports success to the process
 * callback, or reports failure if the ad object is gone.
 */
package io.bidmachine;

import android.view.View;

import java.lang.ref.WeakReference;

import callbacks.AdInterface;
import app.adclick.AdError2;
import listeners.ViewLoadListener;

public final class ViewAdLoadCallback extends AdInterface implements ViewLoadListener {

    /**
     * Held weakly so this callback does not keep the ad object alive; if the object is collected
     * first, handleViewLoaded fails with "ViewAdObject is null".
     */
    public final WeakReference<ViewAdObject> adObjectRef;

    public ViewAdLoadCallback(ViewAdObject adObject, AdProcessCallback callback) {
        super(callback);
        this.adObjectRef = new WeakReference<>(adObject);
    }

    public final void handleViewLoaded(View adView) {
        AdProcessCallback callback = (AdProcessCallback) this.callback;
        ViewAdObject adObject = adObjectRef.get();
        if (adObject != null) {
            // The view is set before success is reported, so success handlers can already use it.
            adObject.setAdView(adView);
            callback.processLoadSuccess();
            return;
        }
        callback.processLoadFail(AdError2.withMessage("ViewAdObject is null"));
    }

}
