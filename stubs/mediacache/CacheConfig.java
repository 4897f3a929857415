// Stands in for an ad SDK's media cache settings (SDK internals, not served): whether old files are cleaned up first, and the download timeout.
package mediacache;

public final class CacheConfig {
    public final Cleanup cleanup;
    public final Download download;

    public CacheConfig(Cleanup cleanup, Download download) {
        this.cleanup = cleanup;
        this.download = download;
    }

    public static final class Cleanup {
        public final boolean enabled;

        public Cleanup(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class Download {
        /** The timeout as a kotlin.time.Duration's raw value. */
        public final long timeout;

        public Download(long timeout) {
            this.timeout = timeout;
        }
    }
}
