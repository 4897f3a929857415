package cue;

/** One subtitle cue: its text and where it sits (fractions of the viewport; unset values are Float.MIN_VALUE). */
public final class SubtitleCue {

    public final CharSequence text;
    public final float line;
    public final float position;
    public final float size;

    public SubtitleCue(CharSequence text, float line, float position, float size) {
        this.text = text;
        this.line = line;
        this.position = position;
        this.size = size;
    }
}
