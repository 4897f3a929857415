package transition;

import android.app.Activity;

/** Turns off an activity's open and close animations the Android 14 (API 34) way. */
public final class TransitionHelper {

    private TransitionHelper() {
    }

    public static void overrideOpenTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0);
    }

    public static void overrideCloseTransition(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0);
    }
}
