package launch;

import android.net.Uri;

/** The launch intent's link while no router has taken it yet; DeepLinkRouter takes and clears it. */
public final class LaunchUriHolder {
    public static Uri pendingUri;

    private LaunchUriHolder() {
    }
}
