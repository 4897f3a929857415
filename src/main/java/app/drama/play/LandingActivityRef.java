package app.drama.play;

import com.cytevel.ui.activities.LandingActivity;

/**
 * Holds a reference to the landing activity.
 */
public final class LandingActivityRef {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final LandingActivity activity;

    public LandingActivityRef(LandingActivity activity) {
        this.activity = activity;
    }
}
