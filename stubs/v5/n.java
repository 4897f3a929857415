/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): ExtractorsFactory of a second copy. */
package v5;

public interface n {
    k_2[] createExtractors_2();
}
