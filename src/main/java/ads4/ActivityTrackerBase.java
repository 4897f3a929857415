package ads4;

import ads3.AdsManager;

/**
 * Base of the listeners a banner presenter reports to.
 */
public abstract class ActivityTrackerBase {

    /** Told when no banner presenter can be made (ads not set up for banners, or not allowed). */
    public static void onBannerUnavailable() {
        AdsManager.LOG.debug("Banner ad is unavailable");
    }

    /** The same notice under the name the Max banner provider and its listener call. */
    public static void reportFailure() {
        onBannerUnavailable();
    }
}
