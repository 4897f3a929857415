// Stands in for an obfuscated media3 format of the app's own media3 build (not in the served jar): j is its bitrate.
package androidx.media3.common;

public class b_2 {
    public int j;

    public b_2(int bitrate) {
        this.j = bitrate;
    }
}
