// Stands in for a DASH player library's media source (not served in this form): the manifest state its load callback updates.
package dash;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.IOException;

import dashmanifest.StreamManifest;
import loading.CompanionAdRenderer;
import playback.media.VastRenderConfig;

public class DashStreamSource {
    public final Events eventDispatcher = new Events();
    public final RetryPolicy loadErrorPolicy = new RetryPolicy();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object manifestUriLock = new Object();
    public final Runnable refreshManifestRunnable = () -> manifestLoadPending = true;
    public StreamManifest manifest;
    public Uri manifestUri;
    public IOException manifestFatalError;
    public boolean manifestLoadPending;
    public long manifestLoadStartTimestampMs;
    public long manifestLoadEndTimestampMs;
    public long elapsedRealtimeOffsetMs = -9223372036854775807L;
    public long expiredManifestPublishTimeUs = -9223372036854775807L;
    public int staleManifestReloadAttempt;
    public int firstPeriodId;
    public int processedManifests;

    public DashStreamSource(Uri manifestUri) {
        this.manifestUri = manifestUri;
    }

    /** Takes the device clock as the server's when no timing element can be used. */
    public void loadNtpTimeOffset() {
        elapsedRealtimeOffsetMs = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        processManifest(true);
    }

    public void processManifest(boolean scheduleRefresh) {
        processedManifests++;
    }

    public void onUtcTimestampResolutionError(IOException error) {
        loadNtpTimeOffset();
    }

    /** No HTTP time server is asked here: the device clock stands in. */
    public void resolveUtcTimingElementHttp(StreamManifest.UtcTiming timing, Object parser) {
        loadNtpTimeOffset();
    }

    public void onManifestLoadCanceled(CompanionAdRenderer loadable, long loadDurationMs) {
        eventDispatcher.last = new VastRenderConfig(loadable.dataSource.lastResponseHeaders, loadDurationMs);
    }

    /** Keeps the last load event. */
    public static final class Events {
        public VastRenderConfig last;
        public IOException lastError;

        public void loadStarted(VastRenderConfig info, int dataType, int trackType, Object format, int reason,
                Object data, long startTimeUs, long endTimeUs, int retryCount) {
            last = info;
        }

        public void loadCompleted(VastRenderConfig info, int dataType, int trackType, Object format, int reason,
                Object data, long startTimeUs, long endTimeUs) {
            last = info;
        }

        public void loadError(VastRenderConfig info, int dataType, IOException error, boolean wasCanceled) {
            last = info;
            lastError = error;
        }
    }

    /** How often a failed load of a data type is retried before it is fatal. */
    public static final class RetryPolicy {
        public int minRetryCount(int dataType) {
            return dataType == 7 ? 6 : 3;
        }
    }
}
