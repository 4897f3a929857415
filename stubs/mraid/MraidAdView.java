// Stands in for the MRAID ad view of an ad SDK (not served): its load/show state and the listener
// told of its failures.
package mraid;

import java.util.concurrent.atomic.AtomicBoolean;

import errors.WebViewErrorReport;

public class MraidAdView {
    public static int defaultCode = 0;

    public final AtomicBoolean loaded = new AtomicBoolean(false);
    public final AtomicBoolean shown = new AtomicBoolean(false);
    public final LifecycleListener lifecycleListener;

    public MraidAdView(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public interface LifecycleListener {
        void onLoadFailed(MraidAdView view, WebViewErrorReport error);

        void onShowFailed(MraidAdView view, WebViewErrorReport error);

        void onShownError(MraidAdView view, WebViewErrorReport error);
    }
}
