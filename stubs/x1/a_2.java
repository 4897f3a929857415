// Stands in for a shrunk Compose helper that throws an IllegalStateException (not in the served Compose AARs).
package x1;

public final class a_2 {
    private a_2() {
    }

    public static void b(String message) {
        throw new IllegalStateException(message);
    }
}
