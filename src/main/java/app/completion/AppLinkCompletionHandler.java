package app.completion;

import analytics.FacebookDeepLinkHelper;

import com.facebook.applinks.AppLinkData;

/**
 * Kind 20: keeps the deferred Facebook app link's target for the landing screen, which consumes it
 * once. A fetch that found no link leaves the pending link as it is.
 */
public final class AppLinkCompletionHandler implements AppLinkData.CompletionHandler {
    public final int kind;

    public AppLinkCompletionHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        FacebookDeepLinkHelper.LOG.info("onDeferredAppLinkDataFetched, appLinkData: " + appLinkData);
        if (appLinkData != null) {
            FacebookDeepLinkHelper.deepLinkUri = appLinkData.getTargetUri();
        }
    }
}
