/* Stand-in for an obfuscated class of the media3/ExoPlayer build an SDK ships (not served): a player listener. */
package ow;

public interface k_2 {
}
