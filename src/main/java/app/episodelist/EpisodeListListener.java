package app.episodelist;

/**
 * Hands episode list clicks to the screen that shows the list (target).
 */
public final class EpisodeListListener {
    public final Object target;

    public EpisodeListListener(Object target) {
        this.target = target;
    }
}
