package ads.loading;

import ads.events.AdEventData;
import app.core3.AppLogger;

/**
 * Loads from a list of ad units in turn (ads.runnables.MultiTask kind 6); each unit's load counts
 * down the latch its AdEventData carries.
 */
public abstract class MultiAdLoader {
    public static final AppLogger logger = new AppLogger("MultiAdLoader");

    public abstract void loadUnit(AdUnitConfig unit, AdEventData loadParam);

    public abstract boolean isAdLoaded();
}
