// Stands in for the GMA next-gen SDK's ad event callback (ads_mobile_sdk, not served).
package zj;

public interface e_2 {
    /** An event the ad reports by name. */
    void a(String name);
}
