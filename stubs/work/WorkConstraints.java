// Stands in for the constraints of androidx.work as bundled (relocated) in the app: what a unit of work needs before it runs.
package work;

import android.net.NetworkRequest;

public final class WorkConstraints {
    /** No requirement at all. */
    public static final WorkConstraints NONE = new WorkConstraints(null, 0, false, false, false, false, -1L, -1L, null);

    public final NetworkRequest networkRequest;
    public final int requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long triggerContentUpdateDelay;
    public final long triggerMaxContentDelay;
    public final Object contentUriTriggers;

    public WorkConstraints(NetworkRequest networkRequest, int requiredNetworkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long triggerContentUpdateDelay, long triggerMaxContentDelay, Object contentUriTriggers) {
        this.networkRequest = networkRequest;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.triggerContentUpdateDelay = triggerContentUpdateDelay;
        this.triggerMaxContentDelay = triggerMaxContentDelay;
        this.contentUriTriggers = contentUriTriggers;
    }

    /** The network the work needs, or null when it needs none. */
    public NetworkRequest requiredNetworkRequest() {
        return networkRequest;
    }
}
