/*
 * An AdPresenter that can also show itself in an activity for a named scene.
 */
package ads3;

import android.app.Activity;

public interface InterstitialAd2 extends AdPresenter {

    void show(Activity activity, String scene, FullScreenAdListener listener);

}
