// Stands in for an obfuscated name of the player library build the app bundles (the served media3-exoplayer has no such class): the data of one media load.
package androidx.media3.exoplayer.source;

public final class d0_2 {
    /** What was loaded (media, manifest ...). */
    public final int a;
    /** The track type the load is for, or -1. */
    public final int b;
    /** The format of the track, when known. */
    public final Object c;

    public d0_2(int dataType, int trackType, Object trackFormat) {
        this.a = dataType;
        this.b = trackType;
        this.c = trackFormat;
    }
}
