package app.subtitles;

/** One subtitle cue; EMPTY marks a time with nothing shown. */
public class SubtitleCue {
    public static final SubtitleCue EMPTY = new SubtitleCue("");

    public final CharSequence text;

    public SubtitleCue(CharSequence text) {
        this.text = text;
    }
}
