/* Stand-in for a Jetpack Compose runtime/ui internal as an ad SDK's copy names it (Compose is not on the class path and a renderer is not rebuilt): the layout node factory and
 * the setters that copy composed values onto a node. */
package nodes;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NodeSetters {
    /** A layout node: the values set on it by name. */
    public static final class Node {
        public final Map<String, Object> values = new HashMap<>();
    }

    public static final Function0<Object> factory = Node::new;
    public static final Function2<Object, Object, Unit> setMeasurePolicy = setter("measurePolicy");
    public static final Function2<Object, Object, Unit> setDensity = setter("density");
    public static final Function2<Object, Object, Unit> setLayoutDirection = setter("layoutDirection");
    public static final Function2<Object, Object, Unit> setViewSettings = setter("viewSettings");

    private NodeSetters() {}

    private static Function2<Object, Object, Unit> setter(String name) {
        return (node, value) -> {
            ((Node) node).values.put(name, value);
            return Unit.INSTANCE;
        };
    }
}
