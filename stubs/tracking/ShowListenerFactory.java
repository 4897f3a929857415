// Stands in for the Moloco SDK's ad publisher factory (SDK not served); mask is the Kotlin default-argument mask.
package tracking;

import com.moloco.sdk.internal.publisher.b_2;
import com.moloco.sdk.publisher.AdShowListener;

public final class ShowListenerFactory {
    private ShowListenerFactory() {
    }

    public static b_2 create(AdShowListener adShowListener, Object appLifecycleTrackerService,
            Object customUserEventBuilderService, Object provideSdkEvents, Object provideBUrlData, Object adType,
            Object metricsRecorder, Object adContentRendererView, int mask) {
        return new b_2(adShowListener, appLifecycleTrackerService, customUserEventBuilderService, provideSdkEvents,
                provideBUrlData, null, null, adType, metricsRecorder, null, adContentRendererView);
    }
}
