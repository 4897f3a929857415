package playback.media;

/**
 * One episode of a drama in the playlist, with the second to start playing from (0 from the start).
 */
public class DramaEpisode {
    public final String dramaId;
    public final int episode;
    public final int startSec;

    public DramaEpisode(String dramaId, int episode) {
        this(dramaId, episode, 0);
    }

    public DramaEpisode(String dramaId, int episode, int startSec) {
        this.dramaId = dramaId;
        this.episode = episode;
        this.startSec = startSec;
    }
}
