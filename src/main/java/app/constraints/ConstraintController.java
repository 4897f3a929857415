package app.constraints;

/** Names the network constraint controller in logs. */
public final class ConstraintController {
    public static final String TAG = "NetworkRequestConstraintController";

    private ConstraintController() {
    }
}
