/*
 * Interstitial presenter that shows an ad in an activity for a scene.
 */
package ads3;

import android.app.Activity;

/**
 * An interstitial ad presenter
 */
public interface InterstitialAdPresenter extends AdPresenter {

    void showAd(Activity activity, String scene, FullScreenAdListener listener);
}
