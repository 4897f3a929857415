package listeners;

/** Told each message an adapter receives. */
public interface MessageListener {
    void onMessage(Object message);
}
