package screen;

import java.util.Timer;
import updates.ListenerRegistry;

/**
 * Watches the screen: screen off stops the pending timer; unlock and other screen broadcasts are
 * reported to the listener.
 */
public class ScreenStateMonitor {
    public static final ListenerRegistry.Logger logger = new ListenerRegistry.Logger("ScreenStateMonitor");

    public Timer timer;
    public Listener listener;
    public boolean userPresent;

    public void onUserPresent() {
        userPresent = true;
    }

    public void reportState(String state) {
        if (listener != null) {
            listener.onScreenState(state);
        }
    }

    public interface Listener {
        void onScreenState(String state);
    }
}
