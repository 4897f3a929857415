/*
 * Reads and writes long and boolean values in one named, app-private SharedPreferences file that
 * is opened again on each call from the context passed in. Each write commits at once and returns
 * whether it was stored. A non-null context is required.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** A named preferences file read and written through the given context. */
public class PrefStore {
    public final String name;

    public PrefStore(String name) {
        this.name = name;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public boolean putLong(Context context, String key, long value) {
        // commit() writes synchronously, so a caller that reads right after sees the new value.
        return prefs(context).edit().putLong(key, value).commit();
    }

    public boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public boolean putBoolean(Context context, String key, boolean value) {
        return prefs(context).edit().putBoolean(key, value).commit();
    }
}
