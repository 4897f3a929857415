/* Stand-in for an obfuscated class of the Moloco SDK build (not served): applies MRAID orientation properties. */
package gr;

public final class i_2 {
    private i_2() {}

    /** Orientation properties are not applied: no MRAID ad is ever shown, as the ad SDK is absent. */
    public static void A(Object target, y00.z0_2 params) {
    }
}
