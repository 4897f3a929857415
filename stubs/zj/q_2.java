// Stands in for the GMA next-gen SDK's base request options (ads_mobile_sdk, not served).
package zj;

public interface q_2 {
}
