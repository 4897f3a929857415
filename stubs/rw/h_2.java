/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): an error callback. */
package rw;

public interface h_2 {
    void onException(Exception exception);
}
