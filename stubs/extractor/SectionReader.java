// Stands in for the PSI section reader of a media library build (not served in this form): hands
// each whole section to its consumer.
package extractor;

public class SectionReader {
    public final SectionConsumer consumer;

    public SectionReader(SectionConsumer consumer) {
        this.consumer = consumer;
    }
}
