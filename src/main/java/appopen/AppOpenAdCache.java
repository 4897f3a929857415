package appopen;

import app.core3.AppLogger;
import appopenad.AppOpenAd;

/** The app open ad loaded last, its ad unit and when it loaded (elapsed realtime). */
public final class AppOpenAdCache {
    public static final AppLogger logger = new AppLogger("AppOpenAdCache");

    public AppOpenAd ad;
    public String adUnitId;
    public long loadedAt;
}
