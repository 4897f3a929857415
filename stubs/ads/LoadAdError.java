// Stands in for the GMA next-gen SDK's response info (ads_mobile_sdk, not served): which response an ad came from.
package ads;

public class LoadAdError extends mobileads.AdLoadError {

    private final String responseId;

    public LoadAdError(String responseId) {
        super(0, null, new mobileads.AdResponseInfo(responseId));
        this.responseId = responseId;
    }

    public String responseId() {
        return responseId;
    }
}
