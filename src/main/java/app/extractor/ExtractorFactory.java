package app.extractor;

@SuppressWarnings("SpellCheckingInspection")
public interface ExtractorFactory {

    /**
     * Creates an extractor holder for the given source.
     */
    ExtractorHolder createExtractor(ExtractorInput source, long id);

    default void reset() {
    }

}
