/*
 * Wraps one process-wide SharedPreferences that is filled in lazily, off the calling thread.
 * getInstance creates the singleton with a single-thread executor, initPrefs queues a setup task
 * on it, and each put method first asks for that setup. Because setup is asynchronous, a put that
 * still finds prefs null after asking writes nothing. Every write uses apply, so saving to disk is
 * asynchronous as well.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core3.AppLogger;

import com.google.firebase.FirebaseApp;

import dispatch.TaskRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class PreferenceStore {
    public static final AppLogger LOG = AppLogger.forClass(PreferenceStore.class);
    public static PreferenceStore instance;
    /**
     * Volatile so that a value assigned on the executor thread is seen by callers on other threads
     * without locking.
     */
    public volatile SharedPreferences prefs;
    public final ExecutorService executor;

    public final synchronized void initPrefs(final Context context) {
        // Does nothing when prefs is already set or no Context is available; repeated calls made
        // before setup finishes can each queue a task.
        if (this.prefs == null && context != null) {
            this.executor.execute(new TaskRunnable(7, this, context));
        }
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(Executors.newSingleThreadExecutor());
        }
        return instance;
    }

    public PreferenceStore(ExecutorService executorService) {
        this.executor = executorService;
    }

    public static Context getContext() {
        try {
            // The first call only probes: an IllegalStateException means the app instance is
            // unavailable, and null is returned instead of a Context.
            FirebaseApp.getInstance();
        } catch (IllegalStateException unused) {
            return null;
        }
        return FirebaseApp.getInstance().getApplicationContext();
    }

    /**
     * The long is stored under the key passed as val.
     */
    public final void putLong2(long now, String val) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putLong(val, now).apply();
    }

    public final void putDouble(String key, double val) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        // Stores the raw IEEE 754 bits, so reading back needs getLong plus
        // Double.longBitsToDouble; for example 1.0 is stored as 4607182418800017408.
        this.prefs.edit().putLong(key, Double.doubleToRawLongBits(val)).apply();
    }

    public final void putString2(String str, String val) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        // A null value removes the key instead of storing null.
        if (val == null) {
            this.prefs.edit().remove(str).apply();
        } else {
            this.prefs.edit().putString(str, val).apply();
        }
    }

    public final void putBoolean2(String val, boolean key) {
        if (this.prefs == null) {
            initPrefs(getContext());
            if (this.prefs == null) {
                return;
            }
        }
        this.prefs.edit().putBoolean(val, key).apply();
    }
}
