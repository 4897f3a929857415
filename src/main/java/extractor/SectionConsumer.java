package extractor;

import app.bytes.ByteReader;
import app.bytes.TimeAdjuster;
import app.ids.TrackIdGenerator;
import app.tracks.TrackProvider;

/** Takes the sections of one program stream table. */
public interface SectionConsumer {
    void setUp(TimeAdjuster adjuster, TrackProvider output, TrackIdGenerator idGenerator);

    void parseTsPackets(ByteReader reader);
}
