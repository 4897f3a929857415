package consumers;

/** Takes the values handed to it one at a time. */
public interface ValueConsumer {
    void accept(Object value);
}
