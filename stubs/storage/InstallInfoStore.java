// Stands in for BidMachine's preference helpers (BidMachine SDK, not served): plain SharedPreferences writes.
package storage;

import android.content.SharedPreferences;

public final class InstallInfoStore {
    private InstallInfoStore() {
    }

    public static void remove(SharedPreferences prefs, String key) {
        prefs.edit().remove(key).apply();
    }

    public static void putInt(SharedPreferences prefs, String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public static void writeString(SharedPreferences.Editor editor, String key, String value) {
        editor.putString(key, value);
    }

    public static void writeLong(SharedPreferences.Editor editor, String key, long value) {
        editor.putLong(key, value);
    }
}
