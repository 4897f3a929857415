/* Stand-in for a Jetpack Compose ui internal as the app's compose copy names it (Compose is not on the class path; a renderer is not rebuilt): a layer's graphics parameters; zIndex orders siblings. */
package modifier;

public class GraphicsParams {
    public float zIndex;
}
