/*
 * Tracks an ad's load state and its queue of load phases. Removing a phase or destroying the
 * controller sets the affected phases' status to Destroyed. The load outcome reaches the listener
 * only through ListenerRelay.
 */
package adload;

import adevents.AdLoadError;
import adstate.AdStatus;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Loads an ad through its phases and tells the listener relay when all have loaded or one failed.
 */
public class AdController {
    public final String logTag;
    public final Config config;
    public final ListenerRelay listenerRelay;
    public final LoadState loadState = new LoadState();
    public final ConcurrentLinkedQueue<AdPhase> phases = new ConcurrentLinkedQueue<>();
    /**
     * Set only by destroy and never cleared here.
     */
    public boolean destroyed;

    public AdController(String logTag, Config config, ListenerRelay listenerRelay) {
        this.logTag = logTag;
        this.config = config;
        this.listenerRelay = listenerRelay;
    }

    public void removeAndDestroyPhase(AdPhase phase) {
        phases.remove(phase);
        phase.loadState.a(AdStatus.Destroyed);
    }

    /**
     * Sets the loaded flag directly instead of going through LoadState.d, so finished stays unset
     * and a later d(...) call still counts as the first outcome.
     */
    public void markLoaded() {
        loadState.loaded.set(true);
        loadState.a(AdStatus.Loaded);
    }

    /**
     * Each queued phase is marked Destroyed before the queue is cleared, because after clear it
     * can no longer be reached; the controller's own status is set last.
     */
    public void destroy() {
        destroyed = true;
        for (AdPhase phase : phases) {
            phase.loadState.a(AdStatus.Destroyed);
        }
        phases.clear();
        loadState.a(AdStatus.Destroyed);
    }

    /** How loaded ads are cached. */
    public static final class Config {
        public final String cacheType;

        public Config(String cacheType) {
            this.cacheType = cacheType;
        }
    }

    /** Passes the controller's load outcome to the listener, held weakly. */
    public static class ListenerRelay {
        /**
         * The host is held weakly so the relay does not keep it alive, while the listener that is
         * actually notified is a strong reference.
         */
        public final WeakReference<Object> listenerRef;
        public Listener listener;

        public ListenerRelay(Object host, Listener listener) {
            this.listenerRef = new WeakReference<>(host);
            this.listener = listener;
        }

        public void notifyLoaded(AdController controller) {
            if (listener != null) {
                listener.onLoaded(controller);
            }
        }

        public void notifyLoadFailed(AdController controller, AdLoadError error) {
            if (listener != null) {
                listener.onLoadFailed(controller, error);
            }
        }
    }

    public interface Listener {
        void onLoaded(AdController controller);

        void onLoadFailed(AdController controller, AdLoadError error);
    }
}
