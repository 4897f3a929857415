package ts;

/**
 * Collects one section of a transport stream for the consumer that reads it.
 */
public class SectionBuffer {
    public final SectionConsumer consumer;

    public SectionBuffer(SectionConsumer consumer) {
        this.consumer = consumer;
    }
}
