package adcallbacks;

import adload.LoadError;
import ads_mobile_sdk.hr1;

/** Told when a native ad loads or fails to. */
public interface AdLoadCallback {
    void onLoaded(hr1 ad);

    void onFailed(LoadError error);
}
