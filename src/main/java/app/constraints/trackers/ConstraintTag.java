package app.constraints.trackers;

/** Names the constraint trackers in logs. */
public final class ConstraintTag {
    public static final String TAG = "ConstraintTracker";

    private ConstraintTag() {
    }
}
