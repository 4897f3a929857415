/*
 * Accepts only http and https URIs and opens them through UrlChecks.openUri, passing the outcome
 * to the callback when there is one.
 */
package app.urihandler;

import android.content.Context;
import android.net.Uri;

import app.holder.MultiTypeHolder;
import app.url.LinkRouter;
import app.url.UriCallback;
import app.url.UrlChecks;

/** Opens web links (http and https) in the app that handles them. */
public final class HttpUriHandler implements UriHandler {
    public final Object tracker;
    public final MultiTypeHolder dispatcher;

    public HttpUriHandler() {
        this(null, null);
    }

    public HttpUriHandler(Object tracker, MultiTypeHolder dispatcher) {
        this.tracker = tracker;
        this.dispatcher = dispatcher;
    }

    @Override
    public boolean canHandle(Uri uri) {
        // This comparison is case-sensitive, so a scheme written as HTTP is not accepted here,
        // unlike in UrlChecks.isRedirectTarget.
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    @Override
    public void handle(Context context, Uri uri, UriCallback callback) {
        LinkRouter.notifyResult(UrlChecks.openUri(context, uri.toString()), callback);
    }
}
