/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the Moloco countdown button
 * composable; nothing is drawn, the call only opens and closes its group. */
package buttons;

import runtime.UiComposer;

public final class CountdownButtons {
    private CountdownButtons() {}

    public static void render(Object part, Object modifier, Object colors, Object content, UiComposer composer,
            int changed, int defaults) {
        composer.startRestartGroup(0);
        composer.endRestartGroup();
    }
}
