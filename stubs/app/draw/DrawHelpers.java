/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the draw-scope helpers. */
package app.draw;

import graphics.DrawPath;
import graphics.PaintBrush;
import node.NodeDrawScope;

public final class DrawHelpers {
    private DrawHelpers() {
    }

    /**
     * Draws the path with the brush. Bit 2 of defaults set means the alpha is the default (fully
     * opaque); otherwise alpha (0 to 1) scales the brush's opacity.
     */
    public static void drawPath(NodeDrawScope scope, DrawPath path, PaintBrush brush, float alpha, Object style, int defaults) {
        android.graphics.Paint paint = new android.graphics.Paint(brush.paint);
        if ((defaults & 4) == 0) {
            paint.setAlpha(Math.round(paint.getAlpha() * Math.max(0f, Math.min(1f, alpha))));
        }
        scope.getCanvas().drawPath(path.path, paint);
    }
}
