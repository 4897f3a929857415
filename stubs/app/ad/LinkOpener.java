// Stands in for the BidMachine SDK's click-link opener (not served): opens links with the system's VIEW intent.
package app.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import q00.LaunchError;
import q00.LaunchReporter;
import q00.LinkUtils;
import t3.LaunchCallback;
import xz.UrlRouter;

public final class LinkOpener {
    /** Links that are not web pages (store, intent, app schemes). */
    public static final UrlRouter router = new ViewRouter(false);
    /** Web pages. */
    public static final UrlRouter httpHandler = new ViewRouter(true);

    private LinkOpener() {
    }

    public static void openUri(Context context, Uri uri, Object callback) {
        LaunchCallback launchCallback = callback instanceof LaunchCallback ? (LaunchCallback) callback : null;
        if (context == null || uri == null) {
            LaunchReporter.reportFailure(LaunchError.GENERIC, launchCallback);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            LaunchReporter.reportSuccess(launchCallback);
        } catch (ActivityNotFoundException e) {
            LaunchReporter.reportFailure(LaunchError.NO_ACTIVITY, launchCallback);
        }
    }

    public static void openUrl(Context context, String url, Object callback) {
        openUri(context, LinkUtils.parseUriOrNull(url), callback);
    }

    static final class ViewRouter implements UrlRouter {
        private final boolean web;

        ViewRouter(boolean web) {
            this.web = web;
        }

        @Override
        public boolean canHandle(Uri uri) {
            String scheme = uri.getScheme();
            boolean isWeb = "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
            return web == isWeb;
        }

        @Override
        public void open(Context context, Uri uri, Object callback) {
            openUri(context, uri, callback);
        }
    }
}
