// Stands in for a shrunk byte-array pool (not served in that form).
package q30;

import java.util.ArrayDeque;

public final class e_2 {
    public static final e_2 c = new e_2();

    public final ArrayDeque<byte[]> a = new ArrayDeque<>();
    /** Bytes counted as pooled. */
    public int b;
}
