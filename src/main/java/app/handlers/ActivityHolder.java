package app.handlers;

import android.app.Activity;

/** The screen a billing query was started from, for its listeners to report back to. */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
