/* Stand-in for an obfuscated class of the BidMachine SDK build (not served): the callback an MRAID ad view reports to. */
package e10;

public interface f_2 {
}
