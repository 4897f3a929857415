package input;

/** A user input event. */
public class InputEvent {
}
