/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): a container extractor. */
package w5;

public final class a_2 implements v5.k_2 {
}
