package crashutil;

import android.os.Looper;

/** Checks that code runs where it must. */
public final class ThreadChecks {
    private ThreadChecks() {
    }

    /** Fails on the main thread, where blocking work would stall the app. */
    public static void verify() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
