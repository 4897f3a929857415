// Stands in for Google Analytics measurement's worker thread (play-services-measurement, not served): one background thread.
package com.google.android.gms.measurement.internal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class zzhz {
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /** Checks the caller may touch worker state; the stand-in has no thread check. */
    public final void h0() {
    }

    public final void q0(Runnable task) {
        worker.execute(task);
    }
}
