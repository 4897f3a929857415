package cues;

import java.util.List;

/**
 * The cues parsed from one subtitle file, in file order. Kind 1 is a WebVTT batch.
 */
public class CueBatch {
    public final List<?> cues;
    public final int kind;

    public CueBatch(List<?> cues, int kind) {
        this.cues = cues;
        this.kind = kind;
    }
}
