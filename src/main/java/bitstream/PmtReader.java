package bitstream;

import androidx.media3.common.util.ParsableByteArray;
import app.bytes.TimeAdjuster;
import app.ids.TrackIdGenerator;
import output.OutputSink;
import ts.SectionConsumer;
import ts.TransportStreamExtractor;

/**
 * Reads the program map table of one PID: once it has arrived, one fewer table is awaited.
 */
public class PmtReader implements SectionConsumer {
    public final TransportStreamExtractor extractor;
    public final int pid;

    public PmtReader(TransportStreamExtractor extractor, int pid) {
        this.extractor = extractor;
        this.pid = pid;
    }

    @Override
    public void initialize(TimeAdjuster timeAdjuster, OutputSink output, TrackIdGenerator idGenerator) {
    }

    @Override
    public void parsePatTable(ParsableByteArray sectionData) {
        // table id 2 is a program map table
        if (sectionData.readUnsignedByte() != 2) {
            return;
        }
        if (extractor.mode != 2) {
            extractor.remainingPmtCount--;
        }
    }
}
