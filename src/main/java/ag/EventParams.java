package ag;

/**
 * The callbacks the feedback controller is initialised with: component gives the feedback screens
 * the application (a DebugComponent).
 */
public final class EventParams {
    public final Object component;

    public EventParams(Object component) {
        this.component = component;
    }
}
