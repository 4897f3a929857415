/*
 * Turns both attribution outcomes into the same main-thread step: the error code and the deep link
 * are ignored, and each call posts a kind 1 DeferredRunnable, which re-checks whether the query
 * can start.
 */
package app.deeplink;

import app.threading.AttributionCallback;

public final class StartupCallback implements AttributionCallback {
    public final DeepLinkCoordinator owner;

    public StartupCallback(DeepLinkCoordinator owner) {
        this.owner = owner;
    }

    @Override // app.threading.AttributionCallback
    public final void onError(int startTime) {
        DeepLinkCoordinator owner = this.owner;
        owner.mainHandler.post(new DeferredRunnable(owner, 1));
    }

    @Override // app.threading.AttributionCallback
    public final void onResult(String deepLink) {
        DeepLinkCoordinator owner = this.owner;
        owner.mainHandler.post(new DeferredRunnable(owner, 1));
    }

}
