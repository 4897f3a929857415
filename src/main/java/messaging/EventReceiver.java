package messaging;

/**
 * Receives events sent through a channel: a code and its payload.
 */
public interface EventReceiver {
    void onEvent(int code, Object payload);
}
