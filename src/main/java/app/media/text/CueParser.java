package app.media.text;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleParser;

/**
 * Parses one sample of subtitle data into cues.
 */
public interface CueParser {
    void parseCues(byte[] data, int offset, int length, SubtitleParser.OutputOptions options, Consumer<CuesWithTiming> consumer);
}
