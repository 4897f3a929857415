/*
 * Stores and reads the user id as the uuid entry of the user_id_store preferences, reached through
 * the app-wide context in AppContextHolder.
 */
package app.user;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.AppContextHolder;

/** Keeps the user's id across launches. */
public final class UserIdStore {
    public static final String PREFS = "user_id_store";
    public static final String KEY = "uuid";

    private UserIdStore() {
    }

    public static SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void save(String uuid) {
        // apply writes to disk in the background, but a later load in the same process sees the
        // new value at once.
        prefs().edit().putString(KEY, uuid).apply();
    }

    /** Null before the first save. */
    public static String load() {
        return prefs().getString(KEY, null);
    }
}
