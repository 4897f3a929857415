// Stands in for the GMA next-gen SDK's load error codes (ads_mobile_sdk, not served).
package zj;

public enum w_2 {
    INTERNAL_ERROR,
    INVALID_REQUEST,
    NETWORK_ERROR,
    NO_FILL
}
