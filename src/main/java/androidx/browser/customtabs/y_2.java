package androidx.browser.customtabs;

import java.util.HashMap;

import org.json.JSONObject;

import jsonparse.SettingsParser;

/**
 * Holds c according to kind: kind 4 collects event parameters in a HashMap (p, r, k and m put a
 * value under a key), kind 5 is a lookup table filled through G, and the (target, kind)
 * constructor wraps the object a callback works for.
 */
public class y_2 {
    public final int kind;
    public final Object c;

    public y_2(int kind) {
        this.kind = kind;
        this.c = new HashMap<String, Object>();
    }

    public y_2(int kind, boolean unused) {
        this.kind = kind;
        this.c = new HashMap<Object, Object>();
    }

    public y_2(Object target, int kind) {
        this.kind = kind;
        this.c = target;
    }

    @SuppressWarnings("unchecked")
    private HashMap<Object, Object> map() {
        return (HashMap<Object, Object>) c;
    }

    /** Puts a string value. */
    public void p(String key, Object value) {
        map().put(key, value);
    }

    /** Puts a boolean value. */
    public void r(String key, boolean value) {
        map().put(key, value);
    }

    /** Puts an int value. */
    public void k(int value, String key) {
        map().put(key, value);
    }

    /** Puts a long value. */
    public void m(long value, String key) {
        map().put(key, value);
    }

    /** Adds a table row. */
    public void G(Object key, Object value) {
        map().put(key, value);
    }

    /** Parses fetched settings JSON, as the settings parser does. */
    public SettingsParser.Settings E(JSONObject json) {
        return new SettingsParser().parse(json);
    }
}
