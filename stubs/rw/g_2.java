/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): registers a listener on a subject. */
package rw;

public interface g_2 {
    void g(Object subject, ow.k_2 listener);
}
