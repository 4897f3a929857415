package host;

import java.util.HashSet;

/**
 * Process-wide set of the ThinkActivity instances between their onCreate and onDestroy.
 */
public final class AdsManagerRunnable {

    private static final AdsManagerRunnable INSTANCE = new AdsManagerRunnable();

    public final HashSet<Object> activities = new HashSet<>();

    public static AdsManagerRunnable getInstance() {
        return INSTANCE;
    }
}
