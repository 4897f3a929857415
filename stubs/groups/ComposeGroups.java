/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the group ends a Box layout
 * emits after its content: the replaceable groups (one per flag that is false), the node, and its group. */
package groups;

import runtime.UiComposer;

public final class ComposeGroups {
    private ComposeGroups() {}

    public static void endGroups(UiComposer composer, boolean a, boolean b, boolean endNode, boolean c) {
        composer.end(a);
        composer.end(b);
        if (endNode) {
            composer.end(true);
        }
        composer.end(c);
    }
}
