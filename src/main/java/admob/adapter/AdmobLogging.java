package admob.adapter;

import app.core3.AppLogger;

/**
 * The logger of the AdMob banner callbacks.
 */
public final class AdmobLogging {
    public static final AppLogger logger = new AppLogger("AdmobBannerAdProvider");

    private AdmobLogging() {
    }
}
