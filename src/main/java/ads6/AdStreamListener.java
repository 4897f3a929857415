package ads6;

import adcommon.ErrorResult;

/** Told when one phase of an ad (a phase controller's load) has loaded or failed to load. */
public interface AdStreamListener {
    void onAdPhaseLoaded(AdEventHandler phase);

    void onAdPhaseFailToLoad(AdEventHandler phase, ErrorResult error);
}
