package compat;

import android.window.SurfaceSyncGroup;

/**
 * Creates the sync groups that keep a surface view's content in step with its window.
 */
public final class SurfaceSyncCompat {
    private SurfaceSyncCompat() {
    }

    public static SurfaceSyncGroup newSyncGroup() {
        return new SurfaceSyncGroup("exo-sync-b-334901521");
    }
}
