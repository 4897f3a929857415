package preview;

/**
 * What a drama's preview starts with: the episode and offset to play, how many episodes the user
 * has watched and whether they watched any.
 */
public class PreviewState {
    public final int episode;
    public final int offset;
    public final int watchedCount;
    public final boolean watched;

    public PreviewState(int episode, int offset, int watchedCount, boolean watched) {
        this.episode = episode;
        this.offset = offset;
        this.watchedCount = watchedCount;
        this.watched = watched;
    }
}
