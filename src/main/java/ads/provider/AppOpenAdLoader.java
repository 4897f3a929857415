/*
 * Common load and show contract that lets the app-open provider drive the Admob and Max loaders
 * interchangeably.
 */
package ads.provider;

import android.app.Activity;

import app.ads.core.AdRouter;
import app.util4.MultiTypeHolder;

public interface AppOpenAdLoader {
    void loadAd(MultiTypeHolder listener, String appOpenAdUnitId);

    void showAd(Activity activity, String scene, String impressionId, AdRouter listener);
}
