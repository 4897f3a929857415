package preview;

import app.core3.AppLogger;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads what the preview carousel shows: the play data of previewed episodes and each drama's
 * preview state. requestSeq numbers the state requests, so only the latest one is applied.
 */
public class PreviewDataLoader {
    public static final AppLogger LOG = new AppLogger("PreviewDataLoader");

    public final Cache cache = new Cache();
    public volatile boolean loaded;
    public volatile int requestSeq;
    public Runnable onDataChanged;

    public void reset() {
        cache.previewStates.clear();
    }

    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    /** Play data by "dramaId#episode" and preview states by drama id. */
    public static final class Cache {
        public final ConcurrentHashMap<String, Object> playDataCache = new ConcurrentHashMap<>();
        public final ConcurrentHashMap<Object, Object> previewStates = new ConcurrentHashMap<>();

        public Object find(int episode, String dramaId) {
            return playDataCache.get(dramaId + "#" + episode);
        }
    }
}
