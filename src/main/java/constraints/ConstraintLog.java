package constraints;

/** The log tag of the network constraint controller. */
public final class ConstraintLog {
    public static final String TAG = "WM-NetworkRequestConstr";

    private ConstraintLog() {
    }
}
