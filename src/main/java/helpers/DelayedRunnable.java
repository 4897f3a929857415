package helpers;

import com.zenvovia.activities.LandingActivity;

/** Landing work run after a delay. 1: start the main screen and close the landing screen. */
public final class DelayedRunnable implements Runnable {
    public final LandingActivity activity;
    public final int kind;

    public DelayedRunnable(LandingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.startMainActivityAndFinish();
    }
}
