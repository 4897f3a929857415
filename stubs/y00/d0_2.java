/* Stand-in for an obfuscated class of the Moloco SDK build (not served): a playback event kind. */
package y00;

public enum d0_2 {
    OnComplete
}
