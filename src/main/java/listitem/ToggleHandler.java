package listitem;

/** Marks what a toggle button reports its changes to. */
public interface ToggleHandler {
}
