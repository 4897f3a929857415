/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): a container extractor. */
package vx;

public final class b_2 implements px.l_2 {
}
