package app.completion;

import analytics.FacebookDeepLinkHelper;
import app.core3.AppContextHolder;
import app.deeplink.StartupDeepLinkManager;

import com.facebook.applinks.AppLinkData;

/**
 * Kind 20: keeps the deferred Facebook app link's target for the landing screen, which consumes it
 * once. A fetch that found no link leaves the pending link as it is. Either way the startup
 * deep-link manager hears that this input has been read.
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
        StartupDeepLinkManager.onInputRead(AppContextHolder.context, "facebook_deferred_link");
    }
}
