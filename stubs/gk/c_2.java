// Stands in for the GMA next-gen SDK's native media orientation (ads_mobile_sdk, not served).
package gk;

public enum c_2 {
    ANY, LANDSCAPE, PORTRAIT
}
