/*
 * Returns one id per installation. It reads the id from private preferences, and only when none is
 * stored does it make a new one and store it, so later calls get the same value.
 */
package logging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** A random id for this installation, made once and kept in preferences. */
public final class DeviceIdentity {
    private static final String PREFS = "device_identity";
    private static final String KEY = "anonymous_device_guid";

    private DeviceIdentity() {
    }

    /**
     * Synchronized so that two threads calling before any id is stored cannot each make and return
     * a different id.
     */
    public static synchronized String anonymousDeviceGuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            // The id is the fixed prefix followed by a random UUID's text; apply() saves it
            // without blocking the caller.
            id = "XZ" + UUID.randomUUID();
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
