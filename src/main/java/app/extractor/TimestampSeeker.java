package app.extractor;

import java.io.IOException;

/** Searches an input for the position of a timestamp. */
public interface TimestampSeeker {
    TimestampSearchResult searchForTimestamp(SeekableInput input, long targetTimestamp) throws IOException;

    void onSeekFinished();
}
