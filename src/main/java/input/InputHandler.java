package input;

/** Handles one kind of input. */
public interface InputHandler<T> {
    void handle(T input);
}
