package constraints;

/**
 * Holds work until the device is charging.
 */
public final class PowerConnectedController {
    public static final String tag = "WM-BatteryChrgTracker";

    private PowerConnectedController() {
    }
}
