package input;

/**
 * Triggered when input arrives.
 */
public interface InputCallback {
    void trigger();
}
