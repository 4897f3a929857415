// Stands in for the GMA next-gen SDK's banner ad view (ads_mobile_sdk, not served): an empty frame that never gets a creative.
package yj;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends FrameLayout {
    public boolean paused;
    public boolean destroyed;

    public b_2(Context context) {
        super(context);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
