// Stands in for a shrunk empty-value holder (not served in that form).
package hm;

public final class u_2 {
    /** The shared empty value. */
    public static final Object b = new Object();

    private u_2() {
    }
}
