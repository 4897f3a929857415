package ads;

import app.core3.AppLogger;

/** Preloads ads of one unit; the start time of the preload in flight is 0 when none runs. */
public class PreloadManager {
    public static final AppLogger logger = new AppLogger("AdmobPreloadManager");
    public long preloadStartTime;
}
