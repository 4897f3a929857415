// Stands in for a shrunk byte-array pool's limit (not served in that form).
package q30;

public final class d_2 {
    /** The most bytes the pool keeps. */
    public static final int a = 65536;

    private d_2() {
    }
}
