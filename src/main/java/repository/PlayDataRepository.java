package repository;

import app.core3.AppLogger;

import java.util.HashSet;

/**
 * Process-wide holder of the play-data refreshes in flight: refreshingKeys holds one key per
 * drama, episode and play token, so that concurrent refreshes of the same episode are coalesced.
 * Guarded by its own monitor.
 */
public final class PlayDataRepository {
    public static final AppLogger logger = new AppLogger("PlayDataRepository");
    private static volatile PlayDataRepository instance;

    public final HashSet<String> refreshingKeys = new HashSet<>();

    public static PlayDataRepository getInstance() {
        if (instance == null) {
            synchronized (PlayDataRepository.class) {
                if (instance == null) {
                    instance = new PlayDataRepository();
                }
            }
        }
        return instance;
    }
}
