/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): a container extractor. */
package ux;

public final class c_2 implements px.l_2 {
}
