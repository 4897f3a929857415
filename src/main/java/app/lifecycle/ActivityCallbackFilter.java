package app.lifecycle;

import android.app.Activity;

/**
 * Told by BackToFrontAppOpenAdController when coming back to the front opens no app-open ad over
 * the current activity (null when none is started).
 */
public interface ActivityCallbackFilter {

    void onSkipped(Activity activity);
}
