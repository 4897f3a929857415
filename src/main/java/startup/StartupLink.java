package startup;

import android.net.Uri;

import attribution.AttributionRoute;
import data.AdEventData;

/**
 * A startup intent's link as a page reads it: the intent's uri, the target it names (null for
 * none), the startup route it came by and whether it came from a deep link.
 */
public final class StartupLink {
    public final Uri uri;
    public final AdEventData target;
    public final AttributionRoute trace;
    public final boolean fromDeepLink;

    public StartupLink(Uri uri, AdEventData target, AttributionRoute trace, boolean fromDeepLink) {
        this.uri = uri;
        this.target = target;
        this.trace = trace;
        this.fromDeepLink = fromDeepLink;
    }
}
