package metrics;

import android.graphics.Rect;

/** The screen, the largest ad size and the ad's current and default positions. */
public class ScreenMetrics {
    public final Rect screenRect = new Rect();
    public final Rect maxSizeRect = new Rect();
    public final Rect currentPositionRect = new Rect();
    public final Rect defaultPositionRect = new Rect();
}
