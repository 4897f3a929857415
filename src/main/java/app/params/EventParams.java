package app.params;

import androidx.browser.customtabs.y_2;

import java.util.HashMap;

/**
 * The parameters of one analytics event, by name; values is the map handed to
 * EventTracker.trackEvent. The number puts take the value first, then the name. It is the kind 4
 * y_2 (c is values), so the startup tracker's addFlowParams and logStageWithParams take it.
 */
@SuppressWarnings("unchecked")
public final class EventParams extends y_2 {

    public final HashMap<String, Object> values = (HashMap<String, Object>) c;
    /** The same map under the name the install referrer reader uses. */
    public final HashMap<String, Object> map = values;
    /** The same map under the name the For You player listener reads. */
    public final HashMap<String, Object> params = values;

    public EventParams(int kind) {
        super(kind);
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
