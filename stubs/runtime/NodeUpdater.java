/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): Updater.set. */
package runtime;

import kotlin.jvm.functions.Function2;

public final class NodeUpdater {
    private NodeUpdater() {}

    /** Applies the setter to the composer's current node when the value is new or the node is being inserted. */
    @SuppressWarnings("unchecked")
    public static void set(Object value, Object setter, UiComposer composer) {
        if (composer.inserting || composer.changed(value)) {
            ((Function2<Object, Object, ?>) setter).invoke(composer.currentNode, value);
        }
    }
}
