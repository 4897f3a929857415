/*
 * Finishes the remaining-adapter initialization step. It stops the given trace, logs and reports
 * the elapsed time under th_admob_remaining_adapters_init, and then posts the stored AdsMainTask
 * through AppContextHolder. The report is made before the task is posted.
 */
package admob.adapter;

import ads_mobile_sdk.va_2;

import android.os.SystemClock;

import ads3.AdsMainTask;

import com.google.firebase.perf.metrics.Trace;

import app.core3.AppContextHolder;
import initialization.AdapterInitListener;

public final class RemainingAdaptersInitCallback implements AdapterInitListener {
    public final Trace trace;
    public final long startTimeMillis;
    public final AdsMainTask callback;
    public RemainingAdaptersInitCallback(final AdmobAdapter admobAdapter,
                                         final Trace trace, final long startTimeMillis,
                                         final AdsMainTask callback) {
        this.trace = trace;
        this.startTimeMillis = startTimeMillis;
        this.callback = callback;
    }
    @Override
    public final void onInitialized(final va_2 status) {
        final Trace trace = this.trace;
        final long startTimeMillis = this.startTimeMillis;
        final AdsMainTask callback = this.callback;
        trace.stop();
        // The duration is elapsedRealtime minus the captured start; for example, 10000 to 10450
        // gives 450ms.
        final long duration = SystemClock.elapsedRealtime() - startTimeMillis;
        AdmobAdapter.logger.debug("Admob remaining adapters initialize complete, used: " + duration + "ms");
        AdmobAdapter.reportAdapterStatus("th_admob_remaining_adapters_init", status, duration);
        // The task is posted rather than run here, so it does not execute inside this listener
        // call.
        AppContextHolder.post(callback);
    }
}
