package linking;

import androidx.browser.customtabs.y_2;

import app.core3.AppLogger;
import app.deeplink.DeepLinkTracker;
import attribution.AttributionRoute;
import com.zenvovia.application.MainApplication;

/**
 * Reports legacy deep link targets once the router is configured: coordinator is set by
 * DeepLinkRouter.configure and holds the application the send counters live in.
 */
public final class DeepLinkReporter {
    public static final AppLogger log = DeepLinkTracker.logger;
    public static DeepLinkReporter coordinator;
    public final MainApplication application;

    public DeepLinkReporter(MainApplication application) {
        this.application = application;
    }

    public static void putTrace(y_2 params, AttributionRoute trace) {
        DeepLinkTracker.addFlowParams(params, trace);
    }
}
