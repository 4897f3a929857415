package app.drama.model;

/**
 * One episode chip of the episode lists: its number, whether it is the chosen or playing one, and
 * whether it is locked.
 */
public final class EpisodeItem {
    public int number;
    public boolean selected;
    public boolean playing;
    public boolean locked;

    /** The locked flag as the episode click handler reads it. */
    public boolean isLocked() {
        return locked;
    }
}
