package events;

import java.util.concurrent.CopyOnWriteArrayList;

import adcore.PlayerEvent;

/** Tells its listeners of player events, in the order they were added. */
public class EventEmitter {
    public interface Listener {
        void onEvent(PlayerEvent event, Object... args);
    }

    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void emit(PlayerEvent event, Object... args) {
        for (Listener listener : listeners) {
            listener.onEvent(event, args);
        }
    }
}
