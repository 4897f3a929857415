// Stands in for the GMA next-gen SDK's full-screen content callback (ads_mobile_sdk, not served).
package zj;

public interface a0_2 {
}
