package media;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the current network type code (0 unknown, 1 offline, 2 wifi, 3 2G, 4 3G, 5 4G, 6 cellular
 * of unknown generation, 7 ethernet, 8 other, 9 5G SA, 10 5G NSA) and tells its listeners when
 * it changes.
 */
public class NetworkStateTracker {
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public volatile int networkType;

    public static void update(int networkType, NetworkStateTracker tracker) {
        if (tracker.networkType == networkType) {
            return;
        }
        tracker.networkType = networkType;
        for (Listener listener : tracker.listeners) {
            listener.onNetworkTypeChanged(networkType);
        }
    }

    public interface Listener {
        void onNetworkTypeChanged(int networkType);
    }
}
