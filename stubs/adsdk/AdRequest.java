// Stands in for the GMA next-gen SDK's base ad request (ads_mobile_sdk, not served).
package adsdk;

public class AdRequest {
}
