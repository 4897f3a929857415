/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): a listener holder. */
package ow;

/** A player listener as the player core keeps it. */
public final class e0_2 {
    public final k_2 listener;

    public e0_2(k_2 listener) {
        this.listener = listener;
    }
}
