// Stands in for Okio's Path as an ad SDK's shaded copy names it (Okio is not served in that form).
package w40;

import java.io.File;

public class y_2 {
    /** The platform's directory separator. */
    public static final String c = File.separator;

    public final h_2 b;

    public y_2(h_2 bytes) {
        this.b = bytes;
    }

    /** volumeLetter: the drive letter of a Windows path such as "C:\x", else null. */
    public Character f() {
        byte[] data = b.a;
        if (data.length >= 2 && data[1] == ':' && Character.isLetter((char) data[0])) {
            return (char) data[0];
        }
        return null;
    }

    @Override
    public String toString() {
        return b.B();
    }
}
