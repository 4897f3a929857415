/*
 * Four ad kinds: UNSPECIFIED plus interstitial, rewarded and banner formats.
 */
package app.ad2;

public enum AdType {
    UNSPECIFIED,
    INTERSTITIAL,
    REWARDED,
    BANNER
}
