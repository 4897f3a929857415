/* Stand-in for a Jetpack Compose ui internal as the code names it (Compose is not on the class path and a renderer is not rebuilt): the surface composable; nothing is drawn, the call only opens and closes its group. */
package app.surface;

import app.shapes.RecentSearchViewHolder;
import runtime.UiComposer;

public final class BackgroundSurface {
    private BackgroundSurface() {}

    public static void draw(Object modifier, RecentSearchViewHolder shape, long color, long contentColor, float elevation,
            Object content, UiComposer composer, int changed) {
        composer.startRestartGroup(0);
        composer.endRestartGroup();
    }
}
