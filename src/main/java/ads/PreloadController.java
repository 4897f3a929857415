package ads;

import app.core3.AppLogger;

/** Preloads ads of one unit; the start time of the preload in flight is 0 when none runs. */
public class PreloadController {
    public static final AppLogger logger = new AppLogger("AdmobPreloadController");
    public long preloadStartTime;
}
