package shared;

/** The bottom sheet whose insets are being applied. */
public class SheetInsetsState {
    public final Object behavior;
    /** The bottom gesture inset is recorded on the behavior. */
    public boolean useGestureInsets;

    public SheetInsetsState(Object behavior) {
        this.behavior = behavior;
    }
}
