/*
 * Holds segment evaluation settings: mode (count or duration), the impression threshold, the
 * duration in ms, the mediation name and the segment list in items. isValid needs a non-empty mode
 * and at least one segment.
 */
package cymerix;

import android.text.TextUtils;

import app.draw.CanvasDrawScope;

import java.util.ArrayList;

import layout.LayoutDirection;

public final class SegmentConfig {
    public String mode;
    public int threshold;
    public long durationMillis;
    public final Object items;
    public String mediation;

    public SegmentConfig(int kind) {
        switch (kind) {
            case 1: {
                // Drawing-state variant: holds no segment list
                LayoutDirection layoutDirection = LayoutDirection.Ltr;
                durationMillis = 0L;
                threshold = 0;
                // Here items is not a list. isValid still returns false, because the null mode
                // stops it before the list cast, but casts of items to ArrayList elsewhere would
                // throw.
                items = new CanvasDrawScope();
                return;
            }
            default:
                items = new ArrayList<Segment>();
                mode = null;
                threshold = 0;
                durationMillis = 0L;
                mediation = null;
                return;
        }
    }

    public SegmentConfig(String mode, int threshold, String mediation, long duration) {
        this.items = new ArrayList<Segment>();
        this.mode = mode;
        this.threshold = threshold;
        this.durationMillis = duration;
        this.mediation = mediation;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mode) && !((ArrayList) items).isEmpty();
    }
}
