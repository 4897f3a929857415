/*
 * Handles the end of Mobile Ads initialization for an AdmobAdapter. It stops the start-up trace,
 * logs the elapsed time, and marks the adapter started and initialized. It then applies the
 * adapter's muted and test-device settings, reports adapter status, and posts the pending
 * InitCompleteTask through AppContextHolder. The owner's flags are set before the task is posted.
 */
package admob.adapter;

import ads_mobile_sdk.fb0;
import ads_mobile_sdk.gt0;
import ads_mobile_sdk.qq2;
import ads_mobile_sdk.va_2;

import android.os.SystemClock;

import com.google.firebase.perf.metrics.Trace;

import app.core3.AppContextHolder;
import app.core3.AppLogger;
import initialization.AdapterInitListener;
import app.ads3.MobileAdsInitializer;
import app.storage.InitCompleteTask;

public final class InitCompleteCallback implements AdapterInitListener {
    public final AdmobAdapter owner;
    public final Trace trace;
    public final long startTimeMillis;
    public final InitCompleteTask callback;
    public InitCompleteCallback(final AdmobAdapter owner,
                                final Trace trace, final long startTimeMillis,
                                final InitCompleteTask callback) {
        this.owner = owner;
        this.trace = trace;
        this.startTimeMillis = startTimeMillis;
        this.callback = callback;
    }
    @Override
    public final void onInitialized(final va_2 status) {
        final AdmobAdapter owner = this.owner;
        final Trace trace = this.trace;
        final long startTimeMillis = this.startTimeMillis;
        final InitCompleteTask callback = this.callback;
        trace.stop();
        // startTimeMillis must come from SystemClock.elapsedRealtime for this difference to hold.
        // For example, a start at 5000 and completion at 6200 logs 1200ms.
        final long duration = SystemClock.elapsedRealtime() - startTimeMillis;
        final AppLogger logger = AdmobAdapter.logger;
        logger.debug("Admob initialize complete, used: " + duration + "ms");
        owner.started = true;
        owner.initialized = true;
        // muted and testDevice are read from the owner at this moment, so changes made to them
        // after this call are not applied here.
        if (owner.muted) {
            MobileAdsInitializer.setAppMuted(true);
        }
        if (owner.testDevice) {
            MobileAdsInitializer.setRequestConfiguration(owner.buildRequestConfiguration());
            final StringBuilder append = new StringBuilder("isTestDevice: ");
            if (gt0.b) {
                throw new IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.");
            }
            logger.debug(append.append(((qq2) ((fb0) gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.")).a1
                    .get()).a().a(owner.appContext)).toString());
        }
        // Status is reported under th_admob_mediation_init together with the measured duration.
        AdmobAdapter.reportAdapterStatus("th_admob_mediation_init", status, duration);
        // The task is wrapped in ActionRunnable mode 1 and posted, so execute runs through
        // AppContextHolder rather than inside this listener call.
        AppContextHolder.post(new ActionRunnable(owner, callback, 1));
    }
}
