/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): ExtractorsFactory. */
package px;

public interface o {
    l_2[] createExtractors();
}
