/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): an HTTP method. */
package lw;

public enum e_2 {
    Get,
    Post
}
