package seeking;

import java.io.IOException;

import app.extractor.SeekMap;
import oggseek.ExtractorInputSource;

/** Finds seek positions in a stream that has no index: reads ahead, then gives the stream's seek map. */
public interface StreamSeeker {

    /** Reads from the input; a position of -1 means no seek is pending. */
    long read(ExtractorInputSource input) throws IOException;

    SeekMap createSeekMap();

    void startSeek(long timeUs);
}
