/*
 * Sends crash reports through an AdRouter and keeps a congestion level between 0 and 100. The
 * constructor takes the rate, decay factor and interval from SendSettings and sizes a bounded
 * queue from the rate. updateLevel compares that queue's fill against its capacity over elapsed
 * intervals. sendReport wraps each report in a highest-priority event and passes the router a
 * callback that carries the report, the task source and whether the send came early in this
 * object's life.
 */
package app.crashreport;

import app.ads.core.AdRouter;

import ads3.TaggedHolder;

import android.os.SystemClock;
import android.util.Log;

import androidx.media3.exoplayer.trackselection.f_2;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import report.SessionReport;

import settings.SendSettings;

import transport.EventPriority;
import transport.TransportEvent;

public final class ReportTransport {
    public final double ratePerMinute;
    public final double decayFactor;
    public final long intervalMs;

    public final ArrayBlockingQueue queue;
    public final ThreadPoolExecutor executor;
    public final AdRouter transport;
    public int level;
    public final int maxQueueSize;
    public final TaggedHolder timeSource;
    public long lastUpdateMs;
    public final long startedAtMs;

    public ReportTransport(AdRouter adRouter, SendSettings sendSettings, TaggedHolder taggedHolder) {
        double d = sendSettings.ratePerMinute;
        this.ratePerMinute = d;
        double d2 = sendSettings.decayFactor;
        this.decayFactor = d2;
        // intervalSeconds is scaled to milliseconds, so updateLevel can divide wall-clock
        // differences by it directly.
        this.intervalMs = sendSettings.intervalSeconds * 1000L;
        this.transport = adRouter;
        this.timeSource = taggedHolder;
        this.startedAtMs = SystemClock.elapsedRealtime();
        // The rate is truncated toward zero to give the queue capacity, for example 7.9 gives 7
        // slots; maxQueueSize keeps the same value so updateLevel can test for a full queue.
        int i = (int) d;
        this.maxQueueSize = i;
        this.queue = new ArrayBlockingQueue(i);
        // A single-thread executor uses this same bounded queue as its work queue, so queue.size()
        // reflects tasks waiting behind the running one.
        this.executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue);
        this.level = 0;
        this.lastUpdateMs = 0L;
    }

    // Raises the level while the queue is full and lowers it otherwise, one step per elapsed interval.
    public final int updateLevel() {
        // On the first call the reference time is set to now, so zero intervals have elapsed and
        // the level stays unchanged.
        if (this.lastUpdateMs == 0) {
            this.lastUpdateMs = System.currentTimeMillis();
        }
        int min;
        // Integer division counts only whole intervals; with intervalMs 60000 and 150000 ms
        // elapsed, elapsedIntervals is 2.
        int elapsedIntervals = (int) ((System.currentTimeMillis() - this.lastUpdateMs) / this.intervalMs);
        int n = this.queue.size();
        int n2 = this.maxQueueSize;
        if (n == n2) {
            min = Math.min(100, this.level + elapsedIntervals);
        } else {
            min = Math.max(0, this.level - elapsedIntervals);
        }
        // The timestamp moves only when the level changes, so partial intervals keep adding up
        // across calls until a whole step is reached.
        if (this.level != min) {
            this.level = min;
            this.lastUpdateMs = System.currentTimeMillis();
        }
        return min;
    }

    public final void sendReport(SessionReport sessionReport, TaskCompletionSource taskCompletionSource) {
        String string = (new StringBuilder()).append("Sending report through Google DataTransport: ").append(sessionReport.reportId).toString();
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", string, null);
        }
        // Events sent within 2000 ms of construction, measured on the monotonic clock, are flagged
        // for the callback.
        boolean urgent = SystemClock.elapsedRealtime() - this.startedAtMs < 2000L;
        TransportEvent transportEvent = new TransportEvent(sessionReport.report, EventPriority.HIGHEST, null);
        f_2 onRetry = new f_2(urgent, this, taskCompletionSource, sessionReport);
        transport.sendTransportEvent(transportEvent, onRetry);
    }
}
