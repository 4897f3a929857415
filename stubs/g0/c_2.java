// Stands in for a shrunk Compose bring-into-view parent built on a node (not in the served Compose AARs): b is the node.
package g0;

public final class c_2 implements a_2 {
    public final Object b;

    public c_2(Object node) {
        this.b = node;
    }
}
