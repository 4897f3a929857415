package oggseek;

/** The stream input a StreamSeeker reads from while it looks for a seek position. */
public interface ExtractorInputSource {
}
