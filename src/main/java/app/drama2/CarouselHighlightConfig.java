/*
 * Caches the carousel highlight map parsed from the "CarouselHighlightConfig" remote config
 * string, and parses again only when the raw string changes. The config namespace comes from
 * getConfigServerName, which switches to the test one when the "use_staging_server" preference is
 * set. Readers compare against the volatile fields without locking, and parsing happens only under
 * the class lock.
 */
package app.drama2;

import android.content.SharedPreferences;
import android.text.TextUtils;

import highlight.CarouselHighlight;

import app.core3.AppContextHolder;
import app.remoteconfig.RemoteConfig;

import java.util.Collections;
import java.util.Map;

public abstract class CarouselHighlightConfig {

    public static Map defaultHighlights = Collections.EMPTY_MAP;
    public static volatile String lastRawConfig = "";
    public static volatile Map highlightCache = defaultHighlights;


    public static Map getCarouselHighlights() {
        String rawConfig = RemoteConfig.getInstance().getString(getConfigServerName(), "CarouselHighlightConfig", "");

        if (TextUtils.equals(rawConfig, lastRawConfig)) {
            return highlightCache;
        }

        // The second check under the class lock makes concurrent callers holding the same new
        // string parse it only once. highlightCache is written before lastRawConfig, so an
        // unlocked reader that matches the new string already sees the new map.
        synchronized (CarouselHighlightConfig.class) {
            if (TextUtils.equals(rawConfig, lastRawConfig)) {
                return highlightCache;
            }

            highlightCache = CarouselHighlight.parseMap(rawConfig);
            lastRawConfig = rawConfig;

            return highlightCache;
        }
    }

    public static String lastCarouselKey = "";

    /** The last "ForYouEpisodeConfig" text read and its parsed map, drama id to episode config. */
    public static String cachedJson = "";
    public static Map episodeConfigs = defaultHighlights;

    public static String getConfigServerName() {
        // Missing preferences count as not staging, so the name falls back to "app".
        SharedPreferences preferences = AppContextHolder.context.getSharedPreferences("framework_config", 0);
        boolean useTestServer = preferences != null && preferences.getBoolean("use_staging_server", false);
        return useTestServer ? "test_app" : "app";
    }
}
