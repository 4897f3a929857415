package foreground;

import ads3.AppStateController;

/** Holds the one listener a refresher has registered for app-foreground events. */
public final class ForegroundListenerSlot {
    public Object listener;

    public synchronized void unregister() {
        if (listener != null) {
            AppStateController.getInstance().listeners.remove(listener);
            listener = null;
        }
    }
}
