/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the skippable updater a
 * layout's content lambda receives after its view settings are set. */
package updaters;

import runtime.NodeUpdater;
import runtime.UiComposer;

public final class NodeUpdaters {
    private NodeUpdaters() {}

    public static UiComposer applyViewSettings(UiComposer composer, Object viewSettings, Object setter, UiComposer target) {
        NodeUpdater.set(viewSettings, setter, target);
        return composer;
    }
}
