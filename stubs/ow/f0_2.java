/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): the player core. */
package ow;

/** The player core: l adds a listener, r stops with an error, and it hears the first rendered frame. */
public interface f0_2 {
    void l(e0_2 listener);

    void r(vw.i_2 error);

    void onRenderedFirstFrame();
}
