/*
 * Holds a cue's text and placement, and makes a SubtitleCue from them on each build.
 */
package cue;

/** Builds a cue from its text and placement. */
public final class SubtitleCueBuilder {

    private CharSequence text = "";
    /**
     * Float.MIN_VALUE marks a placement value as unset, matching what SubtitleCue expects.
     */
    public float line = Float.MIN_VALUE;
    public float position = Float.MIN_VALUE;
    public float size = Float.MIN_VALUE;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    /**
     * Copies the current fields, so one builder can make several cues.
     */
    public SubtitleCue build() {
        return new SubtitleCue(text, line, position, size);
    }
}
