// Stands in for facebook-applinks' deferred app link (not served): the link's target and the callback told of a fetch.
package com.facebook.applinks;

import android.net.Uri;

public class AppLinkData {
    /** Told once a deferred link fetch ends; null when there is none. */
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    public AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
