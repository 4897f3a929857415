// Stands in for media3's bandwidth meter (a media player internal, not served in this form): its estimate restarts
// when the network type changes.
package bandwidth;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class NetworkStateTracker {
    public final Meter meter;

    public NetworkStateTracker(Context context) {
        this.meter = new Meter(context);
    }

    /** The bandwidth estimate and the transfer samples it is built from. */
    public static final class Meter {
        public final Context context;
        public final SlidingPercentile slidingPercentile = new SlidingPercentile();
        public int networkType;
        public boolean resetOnNetworkChange = true;
        public String countryCode;
        public long bitrateEstimate;
        public int streamCount;
        public long sampleStartTimeMs;
        public long sampleBytesTransferred;
        public long totalBytesTransferred;
        public long totalElapsedTimeMs;
        public long lastReportedBitrateEstimate;

        public Meter(Context context) {
            this.context = context;
        }

        /** The starting estimate for a network type, in bits per second. */
        public long initialBitrateEstimate(int networkType) {
            switch (networkType) {
                case 2:
                case 9:
                    return 6_000_000L;
                case 5:
                    return 1_000_000L;
                case 6:
                case 10:
                    return 2_000_000L;
                case 4:
                    return 300_000L;
                case 3:
                    return 100_000L;
                default:
                    return 1_000_000L;
            }
        }

        public void notifyBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
            if (elapsedMs == 0 && bytesTransferred == 0 && bitrateEstimate == lastReportedBitrateEstimate) {
                return;
            }
            lastReportedBitrateEstimate = bitrateEstimate;
        }
    }

    /** Weighted samples whose percentile gives the estimate. */
    public static final class SlidingPercentile {
        public final List<Object> samples = new ArrayList<>();
        public int currentSortOrder = -1;
        public int nextSampleIndex;
        public int totalWeight;
    }
}
