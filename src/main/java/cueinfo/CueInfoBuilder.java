package cueinfo;

import cue.SubtitleCueBuilder;

/** The settings and text of a WebVTT cue as parsed, before they become a cue. */
public final class CueInfoBuilder {

    private CharSequence text;
    /** Line, position and size as fractions (0..1); Float.MIN_VALUE when not given. */
    public float line = Float.MIN_VALUE;
    public float position = Float.MIN_VALUE;
    public float size = 1.0f;

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text;
    }

    public SubtitleCueBuilder toCueBuilder() {
        SubtitleCueBuilder builder = new SubtitleCueBuilder();
        if (text != null) {
            builder.setText(text);
        }
        builder.line = line;
        builder.position = position;
        builder.size = size;
        return builder;
    }
}
