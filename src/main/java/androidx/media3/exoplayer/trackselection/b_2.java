package androidx.media3.exoplayer.trackselection;

/**
 * Not in the served media3 jars (a name from another build of the library). Here: the holder of
 * one resource id (a title-bar icon, a native-ad layout) that the callers construct and read as a.
 */
public final class b_2 {
    public final int a;

    public b_2(int a) {
        this.a = a;
    }
}
