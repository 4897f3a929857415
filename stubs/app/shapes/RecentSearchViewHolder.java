/* Stand-in for a Jetpack Compose ui internal as the code names it (Compose is not on the class path and a renderer is not rebuilt): the shape a surface is clipped to. */
package app.shapes;

public class RecentSearchViewHolder {
}
