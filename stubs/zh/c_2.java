/* Stand-in for media3's DecoderInputBuffer as the shrunk ad SDK names it (obfuscated, not served). */
package zh;

import java.nio.ByteBuffer;

/** One buffer handed to a decoder: e the data, flags the buffer flags (e.g. Integer.MIN_VALUE: decode only). */
public class c_2 {
    public ByteBuffer e;
    public int flags;

    /** True when every bit of flag is set. */
    public boolean f(int flag) {
        return (flags & flag) == flag;
    }
}
