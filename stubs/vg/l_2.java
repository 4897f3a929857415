// Stands in for datatransport's EncodedPayload as an ad SDK's shaded copy names it (not served in that form).
package vg;

public final class l_2 {
    public final sg.c_2 a;
    public final byte[] b;

    public l_2(sg.c_2 encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.a = encoding;
        this.b = bytes;
    }
}
