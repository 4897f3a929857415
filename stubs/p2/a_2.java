// Stands in for Compose's precondition helpers as a shrunk build names them (not served in that form).
package p2;

public final class a_2 {
    private a_2() {
    }

    /** Fails with the message (a broken precondition). */
    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
