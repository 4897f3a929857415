package pointer;

/** Whether a touch gesture goes to the wrapped view, decided on ACTION_DOWN. */
public enum TouchDispatchState {
    Unknown, Dispatching, NotDispatching
}
