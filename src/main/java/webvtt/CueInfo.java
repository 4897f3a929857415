package webvtt;

/**
 * One WebVTT cue: its optional identifier, when it shows and its text.
 */
public class CueInfo {
    public final String id;
    public final long startTimeUs;
    public final long endTimeUs;
    public final String text;
    public final String settings;

    public CueInfo(String id, long startTimeUs, long endTimeUs, String text, String settings) {
        this.id = id;
        this.startTimeUs = startTimeUs;
        this.endTimeUs = endTimeUs;
        this.text = text;
        this.settings = settings;
    }
}
