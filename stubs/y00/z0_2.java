/* Stand-in for an obfuscated class of the Moloco SDK build (not served): MRAID orientation properties. */
package y00;

public final class z0_2 {
}
