package mobileads;

/**
 * What the ad server answered a request with: its response id and the network that filled it.
 */
public class ResponseDetails {
    private final String responseId;
    public final String adSourceName;
    public final String networkClassName;

    public ResponseDetails(String responseId, String adSourceName, String networkClassName) {
        this.responseId = responseId;
        this.adSourceName = adSourceName;
        this.networkClassName = networkClassName;
    }

    public String getResponseId() {
        return responseId;
    }
}
