// Stands in for media3's network type observer callback (a media player internal, not served in this form): the
// tracker it reports to and where it reads the network type.
package media;

import java.lang.ref.WeakReference;

public final class StatusCallback {
    public final WeakReference<Object> trackerRef;
    public final Source source;

    public StatusCallback(Object tracker, Source source) {
        this.trackerRef = new WeakReference<>(tracker);
        this.source = source;
    }

    /** Gives the current network type (0 unknown, 1 offline, 2 wifi ...). */
    public interface Source {
        int networkType();
    }
}
