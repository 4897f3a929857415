package shared;

/** The bottom sheet whose insets are being applied. */
public class SheetInsetsState {
    public final Object behavior;

    public SheetInsetsState(Object behavior) {
        this.behavior = behavior;
    }
}
