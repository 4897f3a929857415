/*
 * Holds one cue's WebVTT settings as plain public fields, which CueTextParser.parseSettings fills
 * in. toCueBuilder then resolves an unset position and position anchor from the text alignment,
 * maps the alignment to a Layout alignment and clamps the size so the box fits inside the frame.
 * The text is handed to the returned CueBuilder, which applies it when built.
 */
package app.media.webvtt;

import android.text.Layout;

import androidx.media3.common.text.Cue;

import app.media.cue.CueBuilder;

/**
 * Collects one WebVTT cue's text and settings and turns them into a cue builder. Unset values
 * follow the WebVTT defaults for the cue's alignment.
 */
public final class CueInfoBuilder {
    public static final int ALIGN_START = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_END = 3;
    public static final int ALIGN_LEFT = 4;
    public static final int ALIGN_RIGHT = 5;

    public CharSequence text;
    /**
     * The fields start at the WebVTT defaults: centered text, an automatic line (DIMEN_UNSET),
     * full width (size 1.0), and no explicit position or position anchor.
     */
    public int textAlignment = ALIGN_CENTER;
    public float line = Cue.DIMEN_UNSET;
    public int lineType = Cue.LINE_TYPE_NUMBER;
    public int lineAnchor = Cue.ANCHOR_TYPE_START;
    public float position = Cue.DIMEN_UNSET;
    public int positionAnchor = Cue.TYPE_UNSET;
    public float size = 1.0f;
    public int verticalType = Cue.TYPE_UNSET;

    public final CueBuilder toCueBuilder() {
        // An unset position and anchor come from the alignment. Left gives 0.0 with a start anchor
        // and right gives 1.0 with an end anchor. Center gives 0.5 with a middle anchor. Start and
        // end keep 0.5 but are anchored at the start or the end.
        float pos = position != Cue.DIMEN_UNSET ? position : defaultPosition(textAlignment);
        int posAnchor = positionAnchor != Cue.TYPE_UNSET ? positionAnchor : defaultPositionAnchor(textAlignment);
        Cue.Builder builder = new Cue.Builder()
                .setTextAlignment(layoutAlignment(textAlignment))
                .setLine(line, lineType)
                .setLineAnchor(lineAnchor)
                .setPosition(pos)
                .setPositionAnchor(posAnchor)
                .setSize(Math.min(size, maxSize(posAnchor, pos)))
                .setVerticalType(verticalType);
        CueBuilder cueBuilder = new CueBuilder(builder);
        cueBuilder.setText(text);
        return cueBuilder;
    }

    private static float defaultPosition(int alignment) {
        switch (alignment) {
            case ALIGN_LEFT:
                return 0.0f;
            case ALIGN_RIGHT:
                return 1.0f;
            default:
                return 0.5f;
        }
    }

    private static int defaultPositionAnchor(int alignment) {
        switch (alignment) {
            case ALIGN_START:
            case ALIGN_LEFT:
                return Cue.ANCHOR_TYPE_START;
            case ALIGN_END:
            case ALIGN_RIGHT:
                return Cue.ANCHOR_TYPE_END;
            default:
                return Cue.ANCHOR_TYPE_MIDDLE;
        }
    }

    private static Layout.Alignment layoutAlignment(int alignment) {
        switch (alignment) {
            case ALIGN_START:
            case ALIGN_LEFT:
                return Layout.Alignment.ALIGN_NORMAL;
            case ALIGN_END:
            case ALIGN_RIGHT:
                return Layout.Alignment.ALIGN_OPPOSITE;
            default:
                return Layout.Alignment.ALIGN_CENTER;
        }
    }

    // The box may not run past either edge of the frame from its anchored position.
    private static float maxSize(int anchor, float position) {
        switch (anchor) {
            case Cue.ANCHOR_TYPE_START:
                return 1.0f - position;
            case Cue.ANCHOR_TYPE_END:
                return position;
            default:
                // A middle anchor spreads the box half each way, so the nearer edge decides:
                // position 0.3 allows 0.6, and position 0.8 allows 0.4.
                return position <= 0.5f ? position * 2 : (1.0f - position) * 2;
        }
    }
}
