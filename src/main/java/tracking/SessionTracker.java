package tracking;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.appodeal.adsession.AdSession;

/**
 * The measurement session of a shown ad, with the view and container it measures.
 */
public final class SessionTracker {
    public AdSession adSession;
    public View view;
    public ViewGroup container;

    public final void logEvent(String event) {
        Log.d("SessionTracker", "omid event: " + event);
    }

    /** Time to wait after the session finished before the ad's views go away. */
    public final long getDestroyDelay() {
        return adSession != null ? 1000L : 0L;
    }
}
