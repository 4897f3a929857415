package playback;

import app.core3.AppLogger;

/**
 * State of one Tencent VOD play: the episode playing, who hears its events, and the first-frame
 * and lag bookkeeping the player's event handler keeps.
 */
public class VodPlayer {
    public static final AppLogger LOG = new AppLogger("VodPlayer");

    /** The episode playing; null when none. */
    public Episode episode;
    public Listener listener;
    public boolean firstFrameShown;
    /** Elapsed realtime when loading started, 0 when not loading. */
    public long loadingStartTime;
    /** Elapsed realtime of the last counted lag, 0 when none. */
    public long lastLagTime;
    public int lagCount;

    /** Tells the listener the play failed with the code (1 release the episode, 2 keep it). */
    public void reportFailure(int code) {
        Episode current = episode;
        Listener target = listener;
        if (current != null && target != null) {
            target.onFailure(current, code);
        }
    }

    /** An episode as the player sees it. */
    public interface Episode {
        String episodeId();

        /** Whether a failed play releases the episode. */
        boolean shouldRelease();
    }

    /** Hears the play events of the current episode. */
    public interface Listener {
        void onFirstFrame(Episode episode);

        void onPlayEnd(Episode episode, boolean endedEarly);

        void onLoading(Episode episode);

        void onLag(Episode episode, int lagCount);

        void onProgress(Episode episode, int progressMs, int durationMs);

        void onFailure(Episode episode, int code);
    }
}
