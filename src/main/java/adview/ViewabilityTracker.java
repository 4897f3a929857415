/*
 * Reports an ad's load failure to its measurement session as a generic error and logs it. Nothing
 * is reported until adSession is set.
 */
package adview;

import android.util.Log;

import aderrors.AdError;
import com.iab.omid.library.appodeal.adsession.AdSession;
import com.iab.omid.library.appodeal.adsession.ErrorType;
import observers.AdObserver;

/**
 * Reports an ad's viewability to its measurement session.
 */
public final class ViewabilityTracker implements AdObserver {
    public AdSession adSession;

    public static void logEvent(String event) {
        Log.d("ViewabilityTracker", "omid event: " + event);
    }

    public final void onLoadError(AdError error) {
        if (adSession != null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            adSession.error(ErrorType.GENERIC, String.valueOf(error.message));
            logEvent("error");
        }
    }
}
