package constraints;

/**
 * Holds work until the battery is not low.
 */
public final class BatteryNotLowController {
    public static final String tag = "WM-BatteryNotLowTracker";

    private BatteryNotLowController() {
    }
}
