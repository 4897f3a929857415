// Stands in for shrunk Compose modifier-local keys (not in the served Compose AARs): p is the bring-into-view parent's key.
package g0;

public final class b_2 {
    public static final Object p = new Object();

    private b_2() {
    }
}
