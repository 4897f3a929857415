// Stands in for a shrunk pooled-buffer holder (not served in that form).
package q30;

import java.nio.ByteBuffer;

public class j_2 {
    public final ByteBuffer c;

    public j_2(ByteBuffer buffer) {
        this.c = buffer;
    }
}
