/*
 * Typed getters and setters over one named, app-private SharedPreferences file. Each getter goes
 * through getPrefs and each setter through getEditor, so the null-context rule sits in one place.
 * Setters commit synchronously and report the outcome, so false means either no context or a
 * failed write. The int overloads that put the value before the key only forward to the key-first
 * forms.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file. A null context reads the default and writes nothing.
 */
public final class PrefsStore {

    public final String name;

    public PrefsStore(String name) {
        this.name = name;
    }

    public final SharedPreferences getPrefs(Context context) {
        // Returns null instead of throwing, so every caller here checks for null before use.
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A null prefs object, which comes only from a null context, also yields a null editor.
        return prefs == null ? null : prefs.edit();
    }

    public final String getString(Context context, String key, String defValue) {
        SharedPreferences prefs = getPrefs(context);
        // For example, getString(null, "lang", "en") returns "en" without touching storage.
        return prefs == null ? defValue : prefs.getString(key, defValue);
    }

    public final boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public final long getLong(Context context, String key, long defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs == null ? defValue : prefs.getLong(key, defValue);
    }

    public final int getInt(Context context, String key, int defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs == null ? defValue : prefs.getInt(key, defValue);
    }

    public final boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        // The && short-circuits, so commit runs only when an editor exists; a null context returns
        // false and writes nothing.
        return editor != null && editor.putString(key, value).commit();
    }

    public final boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putBoolean(key, value).commit();
    }

    public final boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putLong(key, value).commit();
    }

    public final boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        return editor != null && editor.putInt(key, value).commit();
    }

    /** The form most callers use: the default (or value) comes before the key. */
    public final int getInt(Context context, int defValue, String key) {
        // Behaves exactly like getInt(context, key, defValue), including the default on a null
        // context.
        return getInt(context, key, defValue);
    }

    /**
     * Same result as putInt(context, key, value): false for a null context or a failed commit.
     */
    public final boolean putInt(Context context, int value, String key) {
        return putInt(context, key, value);
    }

    public final float getFloat(Context context, String key, float defValue) {
        SharedPreferences prefs = getPrefs(context);
        return prefs == null ? defValue : prefs.getFloat(key, defValue);
    }

    public final boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = getEditor(context);
        // Like the other setters, this commits synchronously and returns false when there is no
        // editor.
        return editor != null && editor.putFloat(key, value).commit();
    }

    /**
     * Marks a change made to this store. The file's own listeners hear of each commit already and
     * the app keeps no copy of these values, so there is nothing more to tell.
     */
    public final void notifyChanged(Context context) {
    }
}
