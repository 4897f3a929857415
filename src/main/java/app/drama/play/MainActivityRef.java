package app.drama.play;

import com.zenvovia.activities.MainActivity;

/**
 * Holds a reference to the main activity.
 */
public final class MainActivityRef {
    /**
     * Set once in the constructor and never reassigned.
     */
    public final MainActivity activity;

    public MainActivityRef(MainActivity activity) {
        this.activity = activity;
    }
}
