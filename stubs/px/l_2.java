/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): Extractor. */
package px;

public interface l_2 {
}
