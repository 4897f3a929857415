package ts;

import androidx.media3.common.util.ParsableByteArray;
import app.bytes.TimeAdjuster;
import app.ids.TrackIdGenerator;
import output.OutputSink;

/**
 * Reads the payload of a transport stream section (a PAT or PMT table).
 */
public interface SectionConsumer {
    void initialize(TimeAdjuster timeAdjuster, OutputSink output, TrackIdGenerator idGenerator);

    void parsePatTable(ParsableByteArray sectionData);
}
