package app.params;

import java.util.HashMap;

/**
 * The parameters of one analytics event, by name; values is the map handed to
 * EventTracker.trackEvent. The number puts take the value first, then the name.
 */
public final class EventParams {

    public final int kind;
    public final HashMap<String, Object> values = new HashMap<>();
    /** The same map under the name the install referrer reader uses. */
    public final HashMap<String, Object> map = values;
    /** The same map under the name the For You player listener reads. */
    public final HashMap<String, Object> params = values;

    public EventParams(int kind) {
        this.kind = kind;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putLong(long value, String key) {
        values.put(key, value);
    }

    public void putInt(int value, String key) {
        values.put(key, value);
    }
}
