// Stands in for the GMA next-gen SDK's request validation error codes (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public enum fb1 {
    INVALID_REQUEST
}
