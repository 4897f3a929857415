// Stands in for the media3 Util SDK level shaded into the BidMachine SDK (not served).
package rw;

import android.os.Build;

public final class Platform {
    public static final int version = Build.VERSION.SDK_INT;

    private Platform() {
    }
}
