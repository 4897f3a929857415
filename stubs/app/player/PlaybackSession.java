// Stand-in for media3's DASH media source (the DASH engine is not rebuilt): the server time offset and a manifest refresh count.
package app.player;

public class PlaybackSession {
    /** The server time offset in ms, or C.TIME_UNSET. */
    public long referenceTime = -9223372036854775807L;
    public int updates;
    public boolean scheduleRefresh;

    /** Reprocesses the manifest with the current time offset. */
    public void update(boolean scheduleRefresh) {
        this.scheduleRefresh = scheduleRefresh;
        updates++;
    }
}
