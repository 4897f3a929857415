package surface;

import android.window.SurfaceSyncGroup;

/**
 * Holds the sync group of the latest surface change.
 */
public final class SurfaceSyncHelper {
    public SurfaceSyncGroup syncGroup;
}
