// Stands in for the GMA next-gen SDK's ad shown callback (ads_mobile_sdk, not served).
package adevents;

public interface AdShowListener {
    void onAdShowed();
}
