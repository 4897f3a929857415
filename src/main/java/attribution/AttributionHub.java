package attribution;

import app.deeplink.DeepLinkRouter;

/**
 * Process-wide access to the startup deep link router: the first instance() builds the
 * DeepLinkRouter for the configured application (DeepLinkRouter.configure must have run).
 * The player reads its pending links and blocking state, ends the startup flow through report and
 * registers a runnable that the router posts on each flushCallbacks.
 */
public final class AttributionHub {
    private static AttributionHub hub;

    public final Object router;

    private AttributionHub(DeepLinkRouter router) {
        this.router = router;
    }

    public static synchronized AttributionHub instance() {
        if (hub == null) {
            DeepLinkRouter router = DeepLinkRouter.instance;
            if (router == null) {
                router = DeepLinkRouter.instance = new DeepLinkRouter(DeepLinkRouter.application);
            }
            hub = new AttributionHub(router);
        }
        return hub;
    }

    /** Ends the route's flow with the given status and reason; a null route does nothing. */
    public void report(AttributionRoute route, String status, String reason, String source) {
        ((DeepLinkRouter) router).endFlow(route, status, reason, source);
    }

    public void addListener(Runnable listener) {
        ((DeepLinkRouter) router).listeners.add(listener);
    }
}
