package playback.media;

/**
 * One episode of a drama in the playlist.
 */
public class DramaEpisode {
    public final String dramaId;
    public final int episode;

    public DramaEpisode(String dramaId, int episode) {
        this.dramaId = dramaId;
        this.episode = episode;
    }
}
