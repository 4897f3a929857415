package app.subtitle;

/**
 * A piece of subtitle text and where it goes. line is the line position, or LINE_UNSET; lineType
 * says whether it is a fraction (0) or a line number (1).
 */
public final class Cue {
    public static final float LINE_UNSET = -3.4028235E38f;

    public final CharSequence text;
    public final float line;
    public final int lineType;

    public Cue(CharSequence text, float line, int lineType) {
        this.text = text;
        this.line = line;
        this.lineType = lineType;
    }

    public Builder buildUpon() {
        Builder builder = new Builder();
        builder.text = text;
        builder.line = line;
        builder.lineType = lineType;
        return builder;
    }

    public static final class Builder {
        public CharSequence text;
        public float line = LINE_UNSET;
        public int lineType = Integer.MIN_VALUE;

        public Cue build() {
            return new Cue(text, line, lineType);
        }
    }
}
