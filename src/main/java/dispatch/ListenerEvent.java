package dispatch;

/**
 * An event that is handed to each registered listener in turn.
 */
public interface ListenerEvent<T> {
    void invoke(T listener);
}
