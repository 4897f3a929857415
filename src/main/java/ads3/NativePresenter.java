/*
 * Contract for a native ad: a readiness check, rendering into a parent view, and destruction.
 */
package ads3;

import android.view.ViewGroup;

public interface NativePresenter {

    boolean isReady();

    void destroy();

    void renderAd(ViewGroup parent, androidx.media3.exoplayer.trackselection.b_2 adSize, String scene, BannerAdListener listener);
}
