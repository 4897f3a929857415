/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): an analytics listener. */
package ww;

public class b_2 {
}
