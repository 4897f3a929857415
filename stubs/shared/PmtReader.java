// Stands in for the program map table reader of a media library build (not served in this form).
package shared;

import app.bytes.ByteReader;
import app.bytes.TimeAdjuster;
import app.ids.TrackIdGenerator;
import app.tracks.TrackProvider;

import extractor.SectionConsumer;
import extractor.TsExtractor;

public class PmtReader implements SectionConsumer {
    public final TsExtractor extractor;
    public final int pid;

    public PmtReader(TsExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }

    @Override
    public void setUp(TimeAdjuster adjuster, TrackProvider output, TrackIdGenerator idGenerator) {
    }

    /** A program's table is read: one fewer to wait for. */
    @Override
    public void parseTsPackets(ByteReader reader) {
        extractor.remainingPmts--;
    }
}
