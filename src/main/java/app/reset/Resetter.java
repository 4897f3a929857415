package app.reset;

import app.bytes.ByteReader;
import app.dispatch.TimestampAdjuster;
import app.extractor.ExtractorOutput;
import app.ids.TrackIdGenerator;

/** Reads one kind of stream section: opened on its track, then handed each section's bytes. */
public interface Resetter {
    void openTrack(TimestampAdjuster adjuster, ExtractorOutput output, TrackIdGenerator descriptor);

    void writeSampleData(ByteReader data);
}
