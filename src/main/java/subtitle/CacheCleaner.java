package subtitle;

/**
 * Which parsed cues to hand on: those that end after startTimeUs, or all when outputAllCues is
 * set.
 */
public class CacheCleaner {
    public final long startTimeUs;
    public final boolean outputAllCues;

    public CacheCleaner(long startTimeUs, boolean outputAllCues) {
        this.startTimeUs = startTimeUs;
        this.outputAllCues = outputAllCues;
    }
}
