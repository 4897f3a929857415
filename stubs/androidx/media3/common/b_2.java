// Stands in for an obfuscated media3 format of the app's own media3 build (not in the served jar): j is its bitrate, o its sample MIME type.
package androidx.media3.common;

public class b_2 {
    public int j;
    public String o;

    public b_2(int bitrate) {
        this.j = bitrate;
    }
}
