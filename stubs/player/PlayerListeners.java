/* Stand-in for media3's ListenerSet of ExoPlayerImpl (not public in the served media3 jar). */
package player;

import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each event, with its event flag, to every listener added. */
public class PlayerListeners {
    public interface Listener {
        void onEvent(int eventFlag, Object event);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void sendEvent(int eventFlag, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventFlag, event);
        }
    }
}
