package constraints;

/**
 * Holds work until storage is not low.
 */
public final class StorageNotLowController {
    public static final String tag = "WM-StorageNotLowTracker";

    private StorageNotLowController() {
    }
}
