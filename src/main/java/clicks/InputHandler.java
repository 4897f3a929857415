package clicks;

/** Handles a value handed to it (a click outcome). */
public interface InputHandler {
    void handle(Object value);
}
