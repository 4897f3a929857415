package audio;

import java.util.concurrent.ExecutorService;

/**
 * Shared state of the background AudioTrack releases: the executor that runs them and how many
 * are still pending. The last release to finish shuts the executor down.
 */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();

    public static int pendingReleases;

    public static ExecutorService releaseExecutor;

    private AudioTrackReleaser() {
    }
}
