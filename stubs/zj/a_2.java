// Stands in for the GMA next-gen SDK's loaded ad (ads_mobile_sdk, not served).
package zj;

public interface a_2 {
}
