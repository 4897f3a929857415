/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): ExoTimeoutException. */
package androidx.fragment.app;

/** A timeout of a player operation (kind: which one). */
public final class a0_2 extends RuntimeException {
    public final int kind;

    public a0_2(String message, int kind) {
        super(message);
        this.kind = kind;
    }
}
