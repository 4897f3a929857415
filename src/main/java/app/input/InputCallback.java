package app.input;

/**
 * Receives one input.
 */
public interface InputCallback<T> {
    void input(T input);
}
