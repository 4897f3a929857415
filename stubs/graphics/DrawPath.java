/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a path to draw. */
package graphics;

import android.graphics.Path;

public class DrawPath {
    public final Path path = new Path();
}
