package constraints;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks one device condition from broadcasts: state 0 power connected, 1 battery not low, any
 * other value storage not low. publish records the condition and tells the listeners when it
 * changed.
 */
public class BatteryStateHandler {
    public final int state;
    public final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    public Boolean value;

    public BatteryStateHandler(int state) {
        this.state = state;
    }

    public void publish(boolean newValue) {
        if (value != null && value == newValue) {
            return;
        }
        value = newValue;
        for (Listener listener : listeners) {
            listener.onConstraintChanged(newValue);
        }
    }

    public interface Listener {
        void onConstraintChanged(boolean met);
    }
}
