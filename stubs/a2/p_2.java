// Stands in for shrunk Compose node lookups (not in the served Compose AARs): modifier-local values (none are provided here) and the view hosting a node.
package a2;

import android.view.View;

public final class p_2 {
    private p_2() {
    }

    public static Object f(Object node, Object key) {
        return null;
    }

    public static View o(Object node) {
        View view = ((c0.y_2) node).a;
        if (view == null) {
            throw new IllegalStateException("Cannot get View because the Modifier node is not attached.");
        }
        return view;
    }
}
