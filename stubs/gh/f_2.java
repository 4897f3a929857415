/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): Bundleable. */
package gh;

public interface f_2 {
}
