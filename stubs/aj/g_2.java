// Stands in for a shrunk media3 flag set (not served in that form): set bits by index.
package aj;

import java.util.BitSet;

public class g_2 {
    public final BitSet flags = new BitSet();
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    public void a(int index) {
        flags.set(index);
    }
}
