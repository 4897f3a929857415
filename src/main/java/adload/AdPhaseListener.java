package adload;

import adevents.AdLoadError;

/**
 * Told when a load phase has loaded or failed.
 */
public interface AdPhaseListener {
    void onPhaseLoaded(AdPhase phase);

    void onPhaseFailedToLoad(AdPhase phase, AdLoadError error);
}
