// Stands in for media3's MediaCodecAdapter.Configuration as an ad SDK's shaded copy names it (not served in that form).
package cm;

public class k_2 {
    /** Codec info, media format, surface, crypto and loudness controller. */
    public final Object c;
    public final Object d;
    public final Object f;
    public final Object g;
    public final Object h;

    public k_2(Object codecInfo, Object mediaFormat, Object surface, Object crypto, Object loudnessController) {
        this.c = codecInfo;
        this.d = mediaFormat;
        this.f = surface;
        this.g = crypto;
        this.h = loudnessController;
    }
}
