// Stands in for the GMA next-gen SDK's native ad types (ads_mobile_sdk, not served).
package gk;

public enum b_2 {
    NATIVE, CUSTOM_NATIVE
}
