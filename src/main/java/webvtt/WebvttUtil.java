/*
 * Checks that WebVTT input starts with its WEBVTT header line, and turns cue timestamps into
 * microseconds. Both are static helpers with no shared state.
 */
package webvtt;

import androidx.media3.common.util.ParsableByteArray;
import java.nio.charset.StandardCharsets;
import parsing.ParsingException;

/**
 * WebVTT header and timestamp checks.
 */
public final class WebvttUtil {
    private WebvttUtil() {
    }

    /** Reads the first line, which must start with WEBVTT. */
    public static void validateHeader(ParsableByteArray input) throws ParsingException {
        int start = input.getPosition();
        String line = input.readLine(StandardCharsets.UTF_8);
        if (line == null || !line.startsWith("WEBVTT")) {
            // Rewinds to where the header read began, so a failed check leaves the caller's read
            // position unchanged.
            input.setPosition(start);
            throw new ParsingException("Expected WEBVTT. Got " + line);
        }
    }

    /** Parses [hh:]mm:ss.ttt into microseconds. */
    public static long parseTimestampUs(String timestamp) {
        long value = 0;
        // For 01:02.500 the groups fold to 62 seconds, times 1000 gives 62000, plus 500 gives
        // 62500 ms, and 62500000 microseconds are returned. An empty group, as in "1::2", reaches
        // Long.parseLong and throws NumberFormatException.
        String[] parts = timestamp.split("\\.", 2);
        for (String group : parts[0].split(":", -1)) {
            value = value * 60 + Long.parseLong(group);
        }
        value *= 1000;
        if (parts.length == 2) {
            value += Long.parseLong(parts[1]);
        }
        return value * 1000;
    }
}
