// Stands in for facebook-applinks' deferred app link fetch (not served; its Graph API server can't be had): the fetch finds no deferred link.
package app.links;

import android.content.Context;

import com.facebook.applinks.AppLinkData;

public final class DeferredAppLinkTask implements Runnable {
    public final Context context;
    public final String applicationId;
    public final AppLinkData.CompletionHandler handler;
    public final int kind;

    public DeferredAppLinkTask(Context context, String applicationId, AppLinkData.CompletionHandler handler, int kind) {
        this.context = context;
        this.applicationId = applicationId;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        handler.onDeferredAppLinkDataFetched(null);
    }
}
