/*
 * Immutable page entry holding a drama id and a 1-based episode number for DramaPagerAdapter.
 */
package app.drama.play;

public final class EpisodeItem implements PagerItem {
    public final String dramaId;
    public final int episodeNumber;

    public EpisodeItem(String dramaId, int episodeNumber) {
        this.dramaId = dramaId;
        this.episodeNumber = episodeNumber;
    }
}
