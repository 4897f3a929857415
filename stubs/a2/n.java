// Stands in for shrunk Compose layout coordinates (not in the served Compose AARs): with no layout tree here, a node's coordinates sit at the root.
package a2;

public class n {
    public boolean o_2;

    /** The coordinates of a node, attached while the node is. */
    public static n d(Object node, int kind) {
        n coordinates = new n();
        coordinates.o_2 = ((c0.y_2) node).b.o_2;
        return coordinates;
    }

    public n B0() {
        return this;
    }

    /** A local offset in root coordinates. */
    public long m(long offset) {
        return offset;
    }
}
