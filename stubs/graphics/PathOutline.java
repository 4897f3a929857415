/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a shape's outline given as a path. */
package graphics;

public class PathOutline {
    public final DrawPath path;

    public PathOutline(DrawPath path) {
        this.path = path;
    }
}
