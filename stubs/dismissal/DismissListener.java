// Stands in for the GMA next-gen SDK's ad failure callback (ads_mobile_sdk, not served).
package dismissal;

public interface DismissListener {
    void onAdFailed();
}
