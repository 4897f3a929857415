package output;

/**
 * Where an extractor's tracks go once the stream's programs are known.
 */
public interface OutputSink {
}
