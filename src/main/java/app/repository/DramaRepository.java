package app.repository;

import app.collection.FlagDefaults;
import app.source.DataSource;
import app.source.ListSource;
import playback.media.DramaEpisode;

/**
 * Tracks the playlist of the playing drama: the items, the first, selected and current episode
 * and the state of the source they came from.
 */
public class DramaRepository {
    public Object items;
    public Object firstEpisode;
    public Object selectedEpisode;
    public Object currentEpisode;
    public Object dataSource;
    public Object sourceState;

    /**
     * The episode playing now: the one the data source plays if the list holds it, else the first.
     */
    public static DramaEpisode findCurrentEpisode(ListSource source, FlagDefaults items, DramaEpisode first,
            DataSource dataSource) {
        if (dataSource != null && items.contains(dataSource.source)) {
            return (DramaEpisode) dataSource.source;
        }
        return first;
    }

    public void updateSource(Object state) {
        sourceState = state;
    }
}
