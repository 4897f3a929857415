/*
 * Used with removeIf to drop missing-episode numbers the catalog no longer has, comparing each
 * Integer with a fixed episode count.
 */
package app.player;

import java.util.function.Predicate;

public final class EpisodeAvailabilityPredicate implements Predicate {
    public final int episodeCount;

    public EpisodeAvailabilityPredicate(int episodeCount) {
        this.episodeCount = episodeCount;
    }

    // Matches episode numbers beyond the catalog's episode count.
    @Override
    public final boolean test(Object obj) {
        // Elements must be Integer; any other type throws ClassCastException.
        Integer episode = (Integer) obj;
        return episode.intValue() > this.episodeCount;
    }
}
