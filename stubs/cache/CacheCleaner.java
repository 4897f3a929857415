// Stand-in for an SDK-internal file cache cleaner (renamed; not served in this form): it tells its handler each file it drops.
package cache;

/** Drops cached files and tells onFileDiscarded the name of each one. */
public class CacheCleaner {
    /** Told of each discarded file. */
    public interface DiscardHandler {
        void handle(CacheCleaner cleaner, String fileName);
    }

    public DiscardHandler onFileDiscarded;

    public CacheCleaner(DiscardHandler onFileDiscarded) {
        this.onFileDiscarded = onFileDiscarded;
    }
}
