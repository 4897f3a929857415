// Stands in for an obfuscated media3 video-track candidate (app's own media3 build, not in the served jar): its
// constraint flags (f within the limits, i within the renderer's support, z preferred, v/x bitrate known, w
// preferred codec) and its values (k bitrate, l pixel count, y frame rate).
package androidx.media3.exoplayer.trackselection;

import comparison.CompareChain;

public class o {
    public boolean f;
    public boolean i;
    public boolean z;
    public boolean v;
    public boolean x;
    public boolean w;
    public int k;
    public int l;
    public int y;

    /** Orders by the constraints alone: within the renderer's support first, then within the limits. */
    public static int c(o first, o second) {
        return CompareChain.START.compareFlags(first.i, second.i).compareFlags(first.f, second.f).result();
    }
}
