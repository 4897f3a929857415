/*
 * A process-wide table mapping an episode's id and version to a cached URL. Reads lock the map
 * itself, so any code that writes to it has to lock the same object.
 */
package app.player;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.content.model.ContentSummary;

public abstract class EpisodeCache {

    public static final LinkedHashMap<String, String> episodes;

    static {
        new AtomicLong();
        episodes = new LinkedHashMap<>();
    }

    public static String getCachedUrl(ContentSummary episode) {
        LinkedHashMap<String, String> map = episodes;
        // For id "abc" and version 3 the key is "abc_3". A missing key returns null.
        String key = episode.getCombinedId() + "_" + episode.getVersion();
        synchronized (map) {
            String url = map.get(key);
            return url;
        }
    }

    /** The id preload and play logs share for an episode: "abc#3" for id "abc", version 3. */
    public static String traceId(ContentSummary episode) {
        return episode.getCombinedId() + "#" + episode.getVersion();
    }
}
