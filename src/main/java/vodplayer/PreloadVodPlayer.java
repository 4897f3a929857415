package vodplayer;

import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;

import app.core3.AppLogger;
import playback.VodPlayer;

/**
 * A VOD play that may start from a preloaded URL and falls back once to the file-id play
 * (playInfoParams) when that fails.
 */
public class PreloadVodPlayer extends VodPlayer {
    public static final AppLogger LOG = new AppLogger("PreloadVodPlayer");

    public final TXVodPlayer txPlayer;
    public boolean startedByPreloadedUrl;
    public boolean fallbackTried;
    /** The file-id play to fall back to; null when none is saved. */
    public TXPlayInfoParams playInfoParams;

    public PreloadVodPlayer(TXVodPlayer txPlayer) {
        this.txPlayer = txPlayer;
    }

    /** "ep=" and the episode id, or "ep=null". */
    public static String describe(Episode episode) {
        return "ep=" + (episode == null ? null : episode.episodeId());
    }
}
