/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): materializerOf, which turns a
 * modifier into the lambda that sets it on the node. */
package layouts;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import nodes.NodeSetters;
import runtime.UiComposer;

public final class LayoutMaterializer {
    private LayoutMaterializer() {}

    public static Function3<Object, Object, Object, Unit> materializerOf(Object modifier) {
        return (updater, composer, changed) -> {
            Object node = ((UiComposer) composer).currentNode;
            if (node instanceof NodeSetters.Node) {
                Map<String, Object> values = ((NodeSetters.Node) node).values;
                values.put("modifier", modifier);
            }
            return Unit.INSTANCE;
        };
    }
}
