// Stands in for the media3 TS section payload reader shaded into the BidMachine SDK (not served).
package xy;

import c7.TrackIdGenerator;
import px.ExtractorSink;
import rw.ParsableBytes;
import rw.TimestampClock;

public interface SectionReader {
    void init(TimestampClock clock, ExtractorSink output, TrackIdGenerator idGenerator);

    void onProgressUpdate(ParsableBytes data);
}
