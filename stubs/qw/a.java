/* Stand-in for an obfuscated class of the Moloco SDK build (not served): an MRAID presenter. */
package qw;

public interface a {
    void m0(ow.b_2 error);
}
