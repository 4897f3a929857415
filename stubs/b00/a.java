/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a video event holder. */
package b00;

/** Holds the tracker b that playback events are reported to. */
public final class a {
    public final Tracker b;

    public a(Tracker b) {
        this.b = b;
    }

    public interface Tracker {
        void e(y00.d0_2 event);
    }
}
