package webvtt;

import androidx.media3.common.util.ParsableByteArray;
import android.text.TextUtils;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads WebVTT cues: a timing line, then text lines up to a blank line.
 */
public final class CueParser {
    /** Start time, end time and the cue settings after them. */
    public static final Pattern CUE_HEADER_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    private CueParser() {
    }

    /**
     * Builds the cue whose timing line the matcher matched, reading its text from the buffer; null
     * when a timestamp is malformed.
     */
    public static CueInfo parseCue(String id, Matcher timing, ParsableByteArray buffer, List<CssStyle> styles) {
        long startTimeUs;
        long endTimeUs;
        try {
            startTimeUs = WebvttUtil.parseTimestampUs(timing.group(1));
            endTimeUs = WebvttUtil.parseTimestampUs(timing.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
        String settings = timing.group(3) == null ? "" : timing.group(3).trim();
        StringBuilder text = new StringBuilder();
        String line = buffer.readLine(StandardCharsets.UTF_8);
        while (!TextUtils.isEmpty(line)) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(line.trim());
            line = buffer.readLine(StandardCharsets.UTF_8);
        }
        return new CueInfo(id, startTimeUs, endTimeUs, text.toString(), settings);
    }
}
