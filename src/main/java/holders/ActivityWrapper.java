package holders;

import android.app.Activity;

/**
 * Holds the activity a task refreshes; null once it is gone.
 */
public class ActivityWrapper {
    public Activity activity;

    public ActivityWrapper(Activity activity) {
        this.activity = activity;
    }
}
