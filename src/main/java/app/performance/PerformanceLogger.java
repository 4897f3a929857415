/*
 * Writes formatted messages to the Android log under the tag "FirebasePerformance", and only while
 * enabled is true. The logger is a lazily created, process-wide singleton. Its constructor also
 * creates or reuses a shared ExecutorHolder under that class's lock. Because enabled starts false,
 * every method drops its message until a caller sets the flag.
 */
package app.performance;

import android.util.Log;

import java.util.Locale;

public final class PerformanceLogger {
    public final ExecutorHolder delegate;
    public boolean enabled = false;
    /**
     * volatile lets the double-checked lock below publish a fully constructed instance to other
     * threads.
     */
    public static volatile PerformanceLogger instance;

    public static PerformanceLogger getInstance() {
        if (instance == null) {
            synchronized (PerformanceLogger.class) {
                // The second check inside the lock stops two racing threads from each creating an
                // instance.
                if (instance == null) {
                    instance = new PerformanceLogger();
                }
            }
        }
        return instance;
    }

    public PerformanceLogger() {
        ExecutorHolder holder;
        // Locking on ExecutorHolder.class makes every logger share the one holder instance.
        synchronized (ExecutorHolder.class) {
            if (ExecutorHolder.instance == null) {
                ExecutorHolder.instance = new ExecutorHolder(0);
            }
            holder = ExecutorHolder.instance;
        }
        this.delegate = holder;
    }

    public final void debugFormatted(String str, Object... objArr) {
        if (this.enabled) {
            // Locale.ENGLISH fixes number formatting regardless of device locale, so a %.1f
            // argument of 1.5 prints "1.5", never "1,5".
            String format = String.format(Locale.ENGLISH, str, objArr);
            // The getClass call only dereferences delegate; its result is discarded and does not
            // affect what gets logged.
            this.delegate.getClass();
            Log.d("FirebasePerformance", format);
        }
    }

    public final void infoFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String format = String.format(Locale.ENGLISH, str, objArr);
            this.delegate.getClass();
            Log.i("FirebasePerformance", format);
        }
    }

    public final void errorFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String format = String.format(Locale.ENGLISH, str, objArr);
            this.delegate.getClass();
            Log.e("FirebasePerformance", format);
        }
    }

    public final void warnFormatted(String str, Object... objArr) {
        if (this.enabled) {
            String format = String.format(Locale.ENGLISH, str, objArr);
            this.delegate.getClass();
            Log.w("FirebasePerformance", format);
        }
    }

    /**
     * Unlike the formatted variants, the message is logged as given, so percent signs need no
     * escaping.
     */
    public final void warn(String str) {
        if (this.enabled) {
            this.delegate.getClass();
            Log.w("FirebasePerformance", str);
        }
    }

    public final void debug(String str) {
        if (this.enabled) {
            this.delegate.getClass();
            Log.d("FirebasePerformance", str);
        }
    }
}
