// Stands in for a DASH media presentation description (the MPD of a DASH player library, not served in this form).
package dashmanifest;

import android.net.Uri;

import java.util.List;

public final class StreamManifest {
    public final boolean dynamic;
    public final long publishTimeMs;
    public final Uri location;
    public final UtcTiming utcTiming;
    public final List<Period> periods;

    public StreamManifest(boolean dynamic, long publishTimeMs, Uri location, UtcTiming utcTiming, List<Period> periods) {
        this.dynamic = dynamic;
        this.publishTimeMs = publishTimeMs;
        this.location = location;
        this.utcTiming = utcTiming;
        this.periods = periods;
    }

    public Period getPeriod(int index) {
        return periods.get(index);
    }

    /** One period of the presentation and where it starts. */
    public static final class Period {
        public final String id;
        public final long startMs;

        public Period(String id, long startMs) {
            this.id = id;
            this.startMs = startMs;
        }
    }

    /** How the client gets the server's clock: a scheme and its value. */
    public static final class UtcTiming {
        public final String schemeIdUri;
        public final String value;

        public UtcTiming(String schemeIdUri, String value) {
            this.schemeIdUri = schemeIdUri;
            this.value = value;
        }
    }
}
