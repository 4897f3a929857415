/*
 * Per-stream sample access: a readiness check, error rethrow, reading into a decoder buffer, and
 * skipping ahead.
 */
package playback.media;

import app.extractor.ImageCallback;
import decoder.DecoderInputBuffer;

public interface SampleStream {

    boolean isReady();

    void maybeThrowError();

    int readData(ImageCallback formatHolder, DecoderInputBuffer buffer, int readFlags);

    int skipData(long positionUs);
}
