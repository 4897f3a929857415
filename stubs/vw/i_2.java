/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): ExoPlaybackException. */
package vw;

/** A playback error: its type, cause and error code. */
public final class i_2 extends Exception {
    public final int type;
    public final int errorCode;

    public i_2(int type, Throwable cause, int errorCode) {
        super(cause);
        this.type = type;
        this.errorCode = errorCode;
    }
}
