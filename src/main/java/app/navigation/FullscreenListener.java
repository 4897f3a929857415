package app.navigation;

import android.content.Context;
import android.net.Uri;

import app.url.ClickHandler;
import app.url.LinkRouter;
import app.url.UriCallback;
import app.url.UrlChecks;

/**
 * Watches the opening of a click's redirect target. When the redirect could not be followed or
 * opened, the link the user clicked is opened as it is; the caller's callback gets the outcome.
 */
public final class FullscreenListener implements UriCallback {
    public final Context context;
    public final Uri uri;
    public final UriCallback callback;

    public FullscreenListener(Context context, Uri uri, UriCallback callback) {
        this.context = context;
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    public void onResult(ClickHandler result) {
        if (result == ClickHandler.success) {
            LinkRouter.notifyResult(result, callback);
            return;
        }
        LinkRouter.notifyResult(UrlChecks.openUri(context, uri.toString()), callback);
    }
}
