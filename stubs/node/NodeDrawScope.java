/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): the scope a node draws in: its canvas, and the content drawn under it. */
package node;

import android.graphics.Canvas;

public interface NodeDrawScope {
    Canvas getCanvas();

    void drawContent();
}
