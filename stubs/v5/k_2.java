/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): Extractor of a second copy. */
package v5;

public interface k_2 {
}
