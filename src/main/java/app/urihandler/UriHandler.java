package app.urihandler;

import android.content.Context;
import android.net.Uri;

import app.url.UriCallback;

/** Opens the URIs it accepts and tells the callback how that went. */
public interface UriHandler {
    boolean canHandle(Uri uri);

    void handle(Context context, Uri uri, UriCallback callback);
}
