/*
 * Fans one default-network callback out to every registered request. On a capabilities change or a
 * loss it updates the shared fields and copies the request map under LOCK. Then, outside the lock,
 * it invokes each key as a Kotlin Function1 with ConstraintsMet or with a ConstraintsNotMetEvent
 * carrying stop reason 7.
 */
package constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * One default-network callback (API 30 and up) shared by every tracked network request. requests
 * maps each state callback to its request; the last capabilities seen are kept for new callbacks.
 * Everything is guarded by LOCK.
 */
public final class SharedNetworkCallback extends ConnectivityManager.NetworkCallback {
    public static final SharedNetworkCallback INSTANCE = new SharedNetworkCallback();
    public static final Object LOCK = new Object();
    public static final Map<Object, NetworkRequest> requests = new LinkedHashMap<>();
    public static NetworkCapabilities capabilities;
    public static boolean capabilitiesKnown;

    private SharedNetworkCallback() {
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        List<Map.Entry<Object, NetworkRequest>> entries;
        synchronized (LOCK) {
            capabilities = networkCapabilities;
            capabilitiesKnown = true;
            // The copy lets callbacks run without holding LOCK, and lets requests change during
            // notification without disturbing the loop.
            entries = new ArrayList<>(requests.entrySet());
        }
        for (Map.Entry<Object, NetworkRequest> entry : entries) {
            // Each request is judged against the capabilities passed in, not the static field,
            // which another thread may already have replaced.
            boolean met = entry.getValue().canBeSatisfiedBy(networkCapabilities);
            notify(entry.getKey(), met ? ConstraintsMet.INSTANCE : new ConstraintsNotMetEvent(7));
        }
    }

    @Override
    public void onLost(Network network) {
        List<Object> callbacks;
        synchronized (LOCK) {
            // A lost network satisfies no request, so every callback gets not-met with the same
            // reason.
            capabilities = null;
            callbacks = new ArrayList<>(requests.keySet());
        }
        for (Object callback : callbacks) {
            notify(callback, new ConstraintsNotMetEvent(7));
        }
    }

    /**
     * Every key in requests must be a Function1 that takes the state, or this cast throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static void notify(Object callback, Object state) {
        ((Function1<Object, ?>) callback).invoke(state);
    }
}
