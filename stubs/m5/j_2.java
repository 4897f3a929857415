// Stands in for media3's MediaCodecInfo as an ad SDK's shaded copy names it (not served in that form).
package m5;

public class j_2 {
    /** The codec name. */
    public final String a;
    /** Whether the codec can be configured without a surface. */
    public final boolean h;

    public j_2(String name, boolean detachedSurfaceSupported) {
        this.a = name;
        this.h = detachedSurfaceSupported;
    }
}
