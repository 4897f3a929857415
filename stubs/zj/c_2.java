// Stands in for the GMA next-gen SDK's AdChoices icon placement (ads_mobile_sdk, not served).
package zj;

public enum c_2 {
    TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT
}
